/*
 * Inflates or binds the requests fragment layout, whose RelativeLayout root must contain a
 * RecyclerView with id chat_requests_list, exposed as chatRequestsList. Both inflate overloads end
 * in bind, so callers get either a complete binding or an exception.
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

public final class FragmentRequestsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatRequestsList;

  private FragmentRequestsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatRequestsList) {
    this.rootView = rootView;
    this.chatRequestsList = chatRequestsList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies only layout parameters. Attaching follows separately when
    // attachToParent is true, and then parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Only one view is required, so leaving this block always means chat_requests_list was absent,
    // and id already points at it for the message.
    missingId: {
      id = R.id.chat_requests_list;
      RecyclerView chatRequestsList = ViewBindings.findChildViewById(rootView, R.id.chat_requests_list);
      if (chatRequestsList == null) {
        break missingId;
      }

      return new FragmentRequestsBinding((RelativeLayout) rootView, chatRequestsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
