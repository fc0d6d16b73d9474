/*
 * Binds the activity_invalid layout, whose CoordinatorLayout root must contain an ImageView with
 * ID invalid_icon and a TextView with ID invalid_text. inflate builds the tree and hands it to
 * bind, which checks both children in that order and throws a NullPointerException naming the
 * first one absent.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInvalidBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView invalidIcon;

  @NonNull
  public final TextView invalidText;

  /**
   * Reached only through bind, so both views are non-null.
   */
  private ActivityInvalidBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView invalidIcon,
      @NonNull TextView invalidText) {
    this.rootView = rootView;
    this.invalidIcon = invalidIcon;
    this.invalidText = invalidText;
  }

  /**
   * Returns the CoordinatorLayout root typed as View.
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
  public static ActivityInvalidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards when requested,
   * which needs a non-null parent.
   */
  @NonNull
  public static ActivityInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvalidBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so if invalid_icon is missing the exception names it and
    // invalid_text is never searched for.
    missingId: {
      id = R.id.invalid_icon;
      ImageView invalidIcon = ViewBindings.findChildViewById(rootView, id);
      if (invalidIcon == null) {
        break missingId;
      }

      id = R.id.invalid_text;
      TextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }

      return new ActivityInvalidBinding((CoordinatorLayout) rootView, invalidIcon, invalidText);
    }
    // The resource name of the failed ID, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
