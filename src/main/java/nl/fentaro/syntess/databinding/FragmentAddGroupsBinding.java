/*
 * Inflates or binds the add-groups fragment layout and exposes its add icon and two linear
 * containers as typed fields, with the RelativeLayout root returned by getRoot. Both inflate
 * overloads end in bind. bind looks up each required child in a fixed order and either builds the
 * binding or throws, naming the first view it could not find.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddGroupsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout addMain;

  @NonNull
  public final LinearLayout chatsTabView;

  private FragmentAddGroupsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull LinearLayout addMain, @NonNull LinearLayout chatsTabView) {
    this.rootView = rootView;
    this.add = add;
    this.addMain = addMain;
    this.chatsTabView = chatsTabView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout parameters apply to the new root. Attaching
    // happens separately and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddGroupsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks out of this block and skips the constructor. For example, if add is
    // found but add_main is not, id still holds R.id.add_main and the message names that resource.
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

      return new FragmentAddGroupsBinding((RelativeLayout) rootView, add, addMain, chatsTabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
