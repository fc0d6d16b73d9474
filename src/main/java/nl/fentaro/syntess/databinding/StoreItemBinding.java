/*
 * Binds one store_item view, a ConstraintLayout root holding a MaterialCardView, a circular image
 * and four text views. The inflate overloads build the view detached, optionally add it to a
 * parent, and bind it; bind alone can wrap a view inflated elsewhere. bind reuses the root as
 * bookmarkConstraintLayout, looks up six children by id in field order, and throws on the first
 * one missing, so every field of a returned binding is non-null.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

/**
 * ViewBinding for {@code R.layout.store_item} Layout.
 */
public final class StoreItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final MaterialCardView bookmarkcard;

  @NonNull
  public final TextView datum;

  @NonNull
  public final CircleImageView imgExtension;

  @NonNull
  public final TextView prijs;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView uitleg;

  private StoreItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout bookmarkConstraintLayout,
      @NonNull final MaterialCardView bookmarkcard, @NonNull final TextView datum,
      @NonNull final CircleImageView imgExtension, @NonNull final TextView prijs,
      @NonNull final TextView txtTitle, @NonNull final TextView uitleg) {
    this.rootView = rootView;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkcard = bookmarkcard;
    this.datum = datum;
    this.imgExtension = imgExtension;
    this.prijs = prijs;
    this.txtTitle = txtTitle;
    this.uitleg = uitleg;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the item take the parent's layout params
    // while inflate still returns the item's own root.
    final View root = inflater.inflate(R.layout.store_item, parent, false);
    // With true, the parent must be non-null. The view then already has a parent, and Android
    // throws IllegalStateException if it is added to another container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull final View root) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // first.
    final ConstraintLayout bookmarkConstraintLayout = (ConstraintLayout) root;
    final MaterialCardView bookmarkcard =
            ViewBindings.findChildViewById(root, R.id.bookmarkcard);
    if (bookmarkcard == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.bookmarkcard);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView datum =
            ViewBindings.findChildViewById(root, R.id.datum);
    if (datum == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.datum);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The lookup's generic result is cast to CircleImageView on assignment. A view with this id of
    // another class throws ClassCastException instead of the missing-view error.
    final CircleImageView imgExtension =
            ViewBindings.findChildViewById(root, R.id.img_extension);
    if (imgExtension == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.img_extension);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView prijs =
            ViewBindings.findChildViewById(root, R.id.prijs);
    if (prijs == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.prijs);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView txtTitle =
            ViewBindings.findChildViewById(root, R.id.txt_title);
    if (txtTitle == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.txt_title);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView uitleg =
            ViewBindings.findChildViewById(root, R.id.uitleg);
    if (uitleg == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.uitleg);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        // The root is passed both as rootView and as bookmarkConstraintLayout.
        return new StoreItemBinding((ConstraintLayout) root, bookmarkConstraintLayout, bookmarkcard, datum, imgExtension, prijs, txtTitle, uitleg);
  }
}
