/*
 * Holds typed references to the permissions activity layout: the root, which also serves as
 * background, and its child background2. inflate creates the layout and passes the root to bind,
 * which either finds background2 or throws naming its id.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPermissionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final RelativeLayout background2;

  /**
   * Only bind calls this, after background2 has been found; rootView and background are the same
   * object.
   */
  private ActivityPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull RelativeLayout background2) {
    this.rootView = rootView;
    this.background = background;
    this.background2 = background2;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id background belongs to the root itself, so the root is cast rather than looked up; a
      // root that is not a ConstraintLayout causes a ClassCastException.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.background2;
      RelativeLayout background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      return new ActivityPermissionsBinding((ConstraintLayout) rootView, background, background2);
    }
    // Reached only when background2 is missing, so the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
