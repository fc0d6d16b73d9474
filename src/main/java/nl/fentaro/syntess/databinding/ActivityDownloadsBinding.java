/*
 * Binds the downloads layout, whose ConstraintLayout root holds a badge card, a toolbar, a
 * RecyclerView and an empty-state block made of a container, an image and a text. Callers either
 * inflate the layout or pass an existing root to bind. bind resolves six children by id, reuses
 * the root as overlaybookmarkcontent, and returns an immutable binding whose fields are all
 * non-null. A missing child stops construction with a NullPointerException that carries the
 * child's resource name.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/** Binding class for layout/activity_downloads.xml */
public final class ActivityDownloadsBinding {
  @NonNull
  private final ConstraintLayout rootView;
 /** Bind to view R.id.badgecard */
  @NonNull
  public final CardView badgecard;
 /** Bind to view R.id.bookmarkemptyimage */
  @NonNull
  public final ImageView bookmarkemptyimage;
 /** Bind to view R.id.bookmarkemptyinfo */
  @NonNull
  public final RelativeLayout bookmarkemptyinfo;
 /** Bind to view R.id.bookmarkemptytext */
  @NonNull
  public final TextView bookmarkemptytext;
 /** Bind to view R.id.booktoolbar */
  @NonNull
  public final Toolbar booktoolbar;
 /** Bind to the root view */
  @NonNull
  public final ConstraintLayout overlaybookmarkcontent;
 /** Bind to view R.id.recyclerbookmark */
  @NonNull
  public final RecyclerView recyclerbookmark;

  /**
   * Only bind calls this, after every view has been found, so callers never see a partly filled
   * binding.
   */
  private ActivityDownloadsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView badgecard,
      @NonNull ImageView bookmarkemptyimage, @NonNull RelativeLayout bookmarkemptyinfo,
      @NonNull TextView bookmarkemptytext, @NonNull Toolbar booktoolbar,
      @NonNull ConstraintLayout overlaybookmarkcontent,
      @NonNull RecyclerView recyclerbookmark) {
    this.rootView = rootView;
    this.badgecard = badgecard;
    this.bookmarkemptyimage = bookmarkemptyimage;
    this.bookmarkemptyinfo = bookmarkemptyinfo;
    this.bookmarkemptytext = bookmarkemptytext;
    this.booktoolbar = booktoolbar;
    this.overlaybookmarkcontent = overlaybookmarkcontent;
    this.recyclerbookmark = recyclerbookmark;
  }

  /**
   * Returns the root as a plain View; getRootView gives the same object with its ConstraintLayout
   * type.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always gets the layout's
    // own root; when a parent is given, it still shapes the root's layout params.
    final View root = inflater.inflate(R.layout.activity_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order from badgecard down, and the first null lookup jumps past the
    // constructor call with id naming that view; for example, a layout lacking booktoolbar but
    // having every view before it reports booktoolbar.
    missingId: {
      id = R.id.badgecard;
      CardView badgecard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (badgecard == null) {
        break missingId;
      }

      id = R.id.bookmarkemptyimage;
      ImageView bookmarkemptyimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkemptyimage == null) {
        break missingId;
      }

      id = R.id.bookmarkemptyinfo;
      RelativeLayout bookmarkemptyinfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkemptyinfo == null) {
        break missingId;
      }

      id = R.id.bookmarkemptytext;
      TextView bookmarkemptytext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkemptytext == null) {
        break missingId;
      }

      id = R.id.booktoolbar;
      Toolbar booktoolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (booktoolbar == null) {
        break missingId;
      }

      // The root is reused as this field instead of being searched for; a root of another type
      // throws ClassCastException before recyclerbookmark is checked.
      ConstraintLayout overlaybookmarkcontent = (ConstraintLayout) rootView;

      id = R.id.recyclerbookmark;
      RecyclerView recyclerbookmark = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerbookmark == null) {
        break missingId;
      }

      return new ActivityDownloadsBinding((ConstraintLayout) rootView, badgecard, bookmarkemptyimage,
          bookmarkemptyinfo, bookmarkemptytext, booktoolbar, overlaybookmarkcontent,
          recyclerbookmark);
    }
    // Only reached through a break, so id is always the one assigned just before a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
