/*
 * Inflates or binds the groups fragment layout, exposing its add icon, two linear containers and
 * group RecyclerView as typed fields with a CoordinatorLayout root. Both inflate overloads end in
 * bind, which checks the four children in field order and builds the binding only when all of them
 * are present. The add, add_main and chats_tab_view lookups use the same ids as the add-groups
 * binding, so both layouts must declare them.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGroupsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout addMain;

  @NonNull
  public final LinearLayout chatsTabView;

  @NonNull
  public final RecyclerView groupList;

  private FragmentGroupsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView add,
      @NonNull LinearLayout addMain, @NonNull LinearLayout chatsTabView,
      @NonNull RecyclerView groupList) {
    this.rootView = rootView;
    this.add = add;
    this.addMain = addMain;
    this.chatsTabView = chatsTabView;
    this.groupList = groupList;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below runs only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in field order and stop at the first null. If the first three exist but
    // group_list is absent, id is R.id.group_list when the block is left.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, R.id.add);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_main;
      LinearLayout addMain = ViewBindings.findChildViewById(rootView, R.id.add_main);
      if (addMain == null) {
        break missingId;
      }

      id = R.id.chats_tab_view;
      LinearLayout chatsTabView = ViewBindings.findChildViewById(rootView, R.id.chats_tab_view);
      if (chatsTabView == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, R.id.group_list);
      if (groupList == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout; otherwise it throws
      // ClassCastException.
      return new FragmentGroupsBinding((CoordinatorLayout) rootView, add, addMain, chatsTabView,
          groupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
