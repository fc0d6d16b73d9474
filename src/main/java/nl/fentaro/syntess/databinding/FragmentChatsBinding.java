/*
 * Inflates or binds the chats fragment layout, whose RelativeLayout root holds one required
 * RecyclerView exposed as chatsList. Both inflate overloads pass through bind, so a layout missing
 * that list fails when the binding is created rather than at first use.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentChatsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatsList;

  private FragmentChatsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatsList) {
    this.rootView = rootView;
    this.chatsList = chatsList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when it is requested, so the inflater only borrows the parent's
    // layout parameters. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.chats_list;
      RecyclerView chatsList = ViewBindings.findChildViewById(rootView, R.id.chats_list);
      if (chatsList == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a RelativeLayout; any other root type
      // throws ClassCastException.
      return new FragmentChatsBinding((RelativeLayout) rootView, chatsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
