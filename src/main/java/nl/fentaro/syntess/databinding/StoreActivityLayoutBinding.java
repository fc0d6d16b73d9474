/*
 * Binds the store_activity_layout screen, a CoordinatorLayout root with one required RecyclerView.
 * Both inflate paths finish in bind, which takes the root itself as overlayBookmarkContent and
 * searches the root's descendants only for recyclerbookmark.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import nl.fentaro.syntess.R;

public final class StoreActivityLayoutBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Always the same object as rootView, since bind casts the root for it.
   */
  @NonNull
  public final CoordinatorLayout overlayBookmarkContent;

  @NonNull
  public final RecyclerView recyclerbookmark;

  private StoreActivityLayoutBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final CoordinatorLayout overlayBookmarkContent,
      @NonNull final RecyclerView recyclerbookmark) {
    this.rootView = rootView;
    this.overlayBookmarkContent = overlayBookmarkContent;
    this.recyclerbookmark = recyclerbookmark;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StoreActivityLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreActivityLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching so that the return value is this layout's root and not the
    // parent. A true attachToParent with a null parent throws NullPointerException on the next
    // line.
    final View root = inflater.inflate(R.layout.store_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreActivityLayoutBinding bind(@NonNull final View root) {
    // The cast runs first, so a root that is not a CoordinatorLayout throws ClassCastException
    // before the recycler lookup runs.
    final CoordinatorLayout overlayBookmarkContent = (CoordinatorLayout) root;
    final RecyclerView recyclerbookmark =
            ViewBindings.findChildViewById(root, R.id.recyclerbookmark);
    // A missing recycler ends binding with a NullPointerException whose message carries the full
    // resource name of recyclerbookmark.
    if (recyclerbookmark == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.recyclerbookmark);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        return new StoreActivityLayoutBinding((CoordinatorLayout) root, overlayBookmarkContent, recyclerbookmark);
  }
}
