/*
 * Wraps the item_about_links layout, whose only bound view is its root ConstraintLayout. inflate
 * builds it and passes it to bind, which looks up no children and uses the root itself as
 * aboutIconsContainer.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentaro.syntess.R;

public final class ItemAboutLinksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutIconsContainer;

  private ItemAboutLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutIconsContainer) {
    this.rootView = rootView;
    this.aboutIconsContainer = aboutIconsContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; attaching happens in the next step and then
    // needs that parent.
    View root = inflater.inflate(R.layout.item_about_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutLinksBinding bind(@NonNull View rootView) {
    // bind looks up no children, so without this check a null root would pass the cast and give a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // aboutIconsContainer and rootView are the same object; a root that is not a ConstraintLayout
    // fails this cast with ClassCastException.
    ConstraintLayout aboutIconsContainer = (ConstraintLayout) rootView;

    return new ItemAboutLinksBinding((ConstraintLayout) rootView, aboutIconsContainer);
  }
}
