/*
 * Wraps the menu_refresh_icon_progress layout, whose root view is itself the one bound ImageView,
 * so rootView and indeterminateProgress hold the same object. Callers either inflate the layout
 * through the inflate overloads, which end in bind, or pass an already inflated view straight to
 * bind.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.fentaro.syntess.R;

/**
 * ViewBinding for {@code menu_refresh_icon_progress.xml}.
 */
public final class MenuRefreshIconProgressBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same ImageView instance as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final ImageView indeterminateProgress;

  private MenuRefreshIconProgressBinding(@NonNull final ImageView rootView,
      @NonNull final ImageView indeterminateProgress) {
    this.rootView = rootView;
    this.indeterminateProgress = indeterminateProgress;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ImageView getRootView() {
    return rootView;
  }

  @NonNull
  public static MenuRefreshIconProgressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRefreshIconProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.menu_refresh_icon_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRefreshIconProgressBinding bind(@NonNull final View root) {
    // Nothing is searched here, so a null root is the only input rejected by name. A root that is
    // not an ImageView fails with a ClassCastException at the cast below.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    final ImageView indeterminateProgress = (ImageView) root;
        return new MenuRefreshIconProgressBinding((ImageView) root, indeterminateProgress);
  }
}
