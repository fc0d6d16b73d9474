/*
 * Holds typed references to the views of the koude_main2 layout, so screen code can reach them
 * without its own lookups. Instances come only from bind: callers either pass an existing view
 * tree to it, or use the inflate overloads, which build the tree first and then hand its root to
 * bind. bind checks eleven child ids in a fixed order and fails on the first one it cannot find.
 * The root must be a ConstraintLayout. Every field is final and is set once, so a returned binding
 * always has all eleven views.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.FabOption;
import com.nambimobile.widgets.efab.Overlay;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class KoudeMain2Binding implements ViewBinding {
  /**
   * The top-level view of the layout. It is kept private and exposed through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableFab expandableFab;

  @NonNull
  public final FabOption fab;

  @NonNull
  public final FabOption fab1;

  @NonNull
  public final FabOption fab2;

  @NonNull
  public final FabOption fabEmail;

  @NonNull
  public final Overlay fabOverlay;

  @NonNull
  public final AppCompatTextView flesLeeg;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final Toolbar regiToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private, so bind is the only caller and every argument has already been found before it gets
   * here. The references are stored without any further checks.
   */
  private KoudeMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableFab expandableFab, @NonNull FabOption fab, @NonNull FabOption fab1,
      @NonNull FabOption fab2, @NonNull FabOption fabEmail, @NonNull Overlay fabOverlay,
      @NonNull AppCompatTextView flesLeeg, @NonNull RecyclerView myRecyclerView,
      @NonNull Toolbar regiToolbar, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.expandableFab = expandableFab;
    this.fab = fab;
    this.fab1 = fab1;
    this.fab2 = fab2;
    this.fabEmail = fabEmail;
    this.fabOverlay = fabOverlay;
    this.flesLeeg = flesLeeg;
    this.myRecyclerView = myRecyclerView;
    this.regiToolbar = regiToolbar;
    this.swipeContainer = swipeContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * for any container, and the view is not attached anywhere.
   */
  @NonNull
  public static KoudeMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoudeMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root rather than the
    // parent. A given parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.koude_main2, parent, false);
    // With attachToParent true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one lookup and validation path.
    return bind(root);
  }

  @NonNull
  public static KoudeMain2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, and the first null wins. For example, with fab and fab1 present
    // but fab2 absent, id still holds R.id.fab2 when the block is left, and the later lookups
    // never run.
    missingId: {
      id = R.id.expandable_fab;
      ExpandableFab expandableFab = ViewBindings.findChildViewById(rootView, id);
      if (expandableFab == null) {
        break missingId;
      }

      id = R.id.fab;
      FabOption fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab1;
      FabOption fab1 = ViewBindings.findChildViewById(rootView, id);
      if (fab1 == null) {
        break missingId;
      }

      id = R.id.fab2;
      FabOption fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.fab_email;
      FabOption fabEmail = ViewBindings.findChildViewById(rootView, id);
      if (fabEmail == null) {
        break missingId;
      }

      id = R.id.fab_overlay;
      Overlay fabOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlay == null) {
        break missingId;
      }

      id = R.id.fles_leeg;
      AppCompatTextView flesLeeg = ViewBindings.findChildViewById(rootView, id);
      if (flesLeeg == null) {
        break missingId;
      }

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.regi_toolbar;
      Toolbar regiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (regiToolbar == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top-level view to be a ConstraintLayout. Any
      // other root type fails here with ClassCastException rather than with the missing-view
      // error.
      return new KoudeMain2Binding((ConstraintLayout) rootView, expandableFab, fab, fab1, fab2,
          fabEmail, fabOverlay, flesLeeg, myRecyclerView, regiToolbar, swipeContainer, toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending in id/fab2 in
    // the example above, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all-or-nothing: a partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
