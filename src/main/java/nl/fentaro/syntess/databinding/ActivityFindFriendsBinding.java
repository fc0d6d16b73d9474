/*
 * Binds the find-friends layout: a ConstraintLayout root that also serves as findfriendsrecycler,
 * a RecyclerView list and a Toolbar. bind looks up the two children by id and either returns the
 * binding or throws with the first missing id's resource name. The inflate overloads only build
 * the tree and delegate to bind.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/** Binding class for layout/activity_find_friends.xml */
public final class ActivityFindFriendsBinding {
  @NonNull
  private final ConstraintLayout rootView;
 /** Bind to the root view */
  @NonNull
  public final ConstraintLayout findfriendsrecycler;
 /** Bind to view R.id.findfriendsrecyclerlist */
  @NonNull
  public final RecyclerView findfriendsrecyclerlist;
 /** Bind to view R.id.friends_app_bar */
  @NonNull
  public final Toolbar friendsAppBar;

  private ActivityFindFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout findfriendsrecycler,
      @NonNull RecyclerView findfriendsrecyclerlist, @NonNull Toolbar friendsAppBar) {
    this.rootView = rootView;
    this.findfriendsrecycler = findfriendsrecycler;
    this.findfriendsrecyclerlist = findfriendsrecyclerlist;
    this.friendsAppBar = friendsAppBar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityFindFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so the returned root is the layout's own;
    // attachToParent set with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.activity_find_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindFriendsBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup, which works because the root cast before it never
    // breaks out of the block.
    int id;
    missingId: {
      // The root cast needs no id or null check; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout findfriendsrecycler = (ConstraintLayout) rootView;

      id = R.id.findfriendsrecyclerlist;
      RecyclerView findfriendsrecyclerlist = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (findfriendsrecyclerlist == null) {
        break missingId;
      }

      id = R.id.friends_app_bar;
      Toolbar friendsAppBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (friendsAppBar == null) {
        break missingId;
      }

      return new ActivityFindFriendsBinding((ConstraintLayout) rootView, findfriendsrecycler,
          findfriendsrecyclerlist, friendsAppBar);
    }
    // For example, a layout without friends_app_bar but with the list passes the first check,
    // breaks at the second and reports friends_app_bar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
