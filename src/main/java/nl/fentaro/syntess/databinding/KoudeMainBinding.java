/*
 * Binds the koude_main layout: it looks up children of the ConstraintLayout root by id and keeps
 * them as typed final fields. The inflate overloads create the view tree and pass its root to
 * bind, which is the only path to the private constructor. Eight children are searched in a fixed
 * order. The root itself is also exposed as maincontainer, so getRoot and maincontainer return the
 * same object.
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

public final class KoudeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableFab expandableFab;

  @NonNull
  public final FabOption fab;

  @NonNull
  public final FabOption fab1;

  @NonNull
  public final Overlay fabOverlay;

  /**
   * The same object as rootView. bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout maincontainer;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final Toolbar regiToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Instances come only from bind, so every argument has already been found. Nothing is rechecked
   * here.
   */
  private KoudeMainBinding(@NonNull ConstraintLayout rootView, @NonNull ExpandableFab expandableFab,
      @NonNull FabOption fab, @NonNull FabOption fab1, @NonNull Overlay fabOverlay,
      @NonNull ConstraintLayout maincontainer, @NonNull RecyclerView myRecyclerView,
      @NonNull Toolbar regiToolbar, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.expandableFab = expandableFab;
    this.fab = fab;
    this.fab1 = fab1;
    this.fabOverlay = fabOverlay;
    this.maincontainer = maincontainer;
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

  @NonNull
  public static KoudeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoudeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root and the parent only
    // supplies layout params. Attaching happens below when requested; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.koude_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoudeMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in field order and only the first missing one is reported. If fab and
    // fab_overlay were both absent, the message would name fab.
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

      id = R.id.fab_overlay;
      Overlay fabOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlay == null) {
        break missingId;
      }

      // The root is taken by cast rather than by findChildViewById, which searches only the root's
      // children and would not match the root's own id. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout maincontainer = (ConstraintLayout) rootView;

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

      // rootView is passed twice: once as the ViewBinding root and once as maincontainer.
      return new KoudeMainBinding((ConstraintLayout) rootView, expandableFab, fab, fab1, fabOverlay,
          maincontainer, myRecyclerView, regiToolbar, swipeContainer, toolbarTitle);
    }
    // Converts the kept id to its resource name for the message, for example a name ending in
    // id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
