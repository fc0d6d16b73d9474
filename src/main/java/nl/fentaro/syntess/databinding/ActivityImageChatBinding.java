/*
 * Holds typed references to the views of the activity_image_chat layout, so callers reach them
 * without repeated lookups. Either inflate method builds the view tree and passes its root to
 * bind, which finds each required child by ID. bind stops at the first absent view with a
 * NullPointerException that names it; otherwise it hands every view to the private constructor.
 * The root must be a CoordinatorLayout, and it also fills the imagecontainer field. Every public
 * field is final and set once, so each one keeps the view that bind found.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.views.DragFrame;

import androidx.viewbinding.ViewBindings;

public final class ActivityImageChatBinding {
  /**
   * Root of the inflated tree, kept private so callers reach it through getRoot or getRootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatTextView customprofilename;

  @NonNull
  public final TextView customuserlastseen;

  @NonNull
  public final ImageView download;

  @NonNull
  public final DragFrame imageDrag;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final CoordinatorLayout imagecontainer;

  @NonNull
  public final PhotoView photoview;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument arrives null.
   */
  private ActivityImageChatBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatTextView customprofilename, @NonNull TextView customuserlastseen,
      @NonNull ImageView download, @NonNull DragFrame imageDrag,
      @NonNull CoordinatorLayout imagecontainer, @NonNull PhotoView photoview,
      @NonNull ImageView share, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.back = back;
    this.customprofilename = customprofilename;
    this.customuserlastseen = customuserlastseen;
    this.download = download;
    this.imageDrag = imageDrag;
    this.imagecontainer = imagecontainer;
    this.photoview = photoview;
    this.share = share;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root widened to View; it is the same instance getRootLayout returns.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityImageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and the root is added afterwards, so the binding wraps
   * the layout's own root rather than the parent. The parent still supplies layout parameters
   * during inflation. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityImageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageChatBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming exactly the view
    // that was not found, and later views are not checked. For example, if back is present but
    // customprofilename is not, the block is left with id equal to R.id.customprofilename.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.customprofilename;
      AppCompatTextView customprofilename = ViewBindings.findChildViewById(rootView, id);
      if (customprofilename == null) {
        break missingId;
      }

      id = R.id.customuserlastseen;
      TextView customuserlastseen = ViewBindings.findChildViewById(rootView, id);
      if (customuserlastseen == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.imageDrag;
      DragFrame imageDrag = ViewBindings.findChildViewById(rootView, id);
      if (imageDrag == null) {
        break missingId;
      }

      // The root is the imagecontainer view, so it is cast here rather than looked up among its
      // descendants. Because the cast sits between lookups, a root of another type throws
      // ClassCastException after imageDrag is found and before photoview is searched.
      CoordinatorLayout imagecontainer = (CoordinatorLayout) rootView;

      id = R.id.photoview;
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all eight child lookups returned views.
      return new ActivityImageChatBinding((CoordinatorLayout) rootView, back, customprofilename,
          customuserlastseen, download, imageDrag, imagecontainer, photoview, share, toolBar);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message ends with something like :id/customprofilename instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
