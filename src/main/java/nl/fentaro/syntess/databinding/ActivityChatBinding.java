/*
 * Wraps the views of the chat screen layout so callers get typed, non-null references instead of
 * repeated id lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves each required child by id in a fixed order, then either constructs the immutable
 * binding or throws naming the first id it could not find. The root itself doubles as the chatmain
 * field, and the toolbar slot is an included layout bound through its own binding class.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/** Binding class for layout/activity_chat.xml */
public final class ActivityChatBinding {
  @NonNull
  private final RelativeLayout rootView;
 /** Bind to view R.id.bottomlayout */
  @NonNull
  public final LinearLayout bottomlayout;
 /** Bind to the root view */
  @NonNull
  public final RelativeLayout chatmain;
  /** Bind to view R.id.chattoolbar (as {@link AppBarLayoutBinding} type) */
  @NonNull
  public final AppBarLayoutBinding chattoolbar;
 /** Bind to view R.id.inputmessage */
  @NonNull
  public final EditText inputmessage;
 /** Bind to view R.id.privatemessageslistofusers */
  @NonNull
  public final RecyclerView privatemessageslistofusers;
 /** Bind to view R.id.sendfilesbtn */
  @NonNull
  public final ImageView sendfilesbtn;
 /** Bind to view R.id.sendmessagebtn */
  @NonNull
  public final FloatingActionButton sendmessagebtn;
 /** Bind to view R.id.tobottom */
  @NonNull
  public final FloatingActionButton tobottom;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomlayout, @NonNull RelativeLayout chatmain,
      @NonNull AppBarLayoutBinding chattoolbar, @NonNull EditText inputmessage,
      @NonNull RecyclerView privatemessageslistofusers, @NonNull ImageView sendfilesbtn,
      @NonNull FloatingActionButton sendmessagebtn, @NonNull FloatingActionButton tobottom) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.chatmain = chatmain;
    this.chattoolbar = chattoolbar;
    this.inputmessage = inputmessage;
    this.privatemessageslistofusers = privatemessageslistofusers;
    this.sendfilesbtn = sendfilesbtn;
    this.sendmessagebtn = sendmessagebtn;
    this.tobottom = tobottom;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so bind receives the layout
    // root itself rather than the parent that inflate would return when attaching; a non-null
    // parent still supplies layout params.
    final View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the view that was missing; only the first missing view in this order is reported.
    missingId: {
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      // The root is the chatmain view, so no lookup is needed; a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      RelativeLayout chatmain = (RelativeLayout) rootView;

      id = R.id.chattoolbar;
      View chattoolbar = ViewBindings.findChildViewById(rootView, id);
      if (chattoolbar == null) {
        break missingId;
      }
      // The found toolbar view is wrapped in its own binding, and that binding's checks run before
      // the remaining views here are searched.
      AppBarLayoutBinding binding_chattoolbar = AppBarLayoutBinding.bind(chattoolbar);

      id = R.id.inputmessage;
      EditText inputmessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputmessage == null) {
        break missingId;
      }

      id = R.id.privatemessageslistofusers;
      RecyclerView privatemessageslistofusers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (privatemessageslistofusers == null) {
        break missingId;
      }

      id = R.id.sendfilesbtn;
      ImageView sendfilesbtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendfilesbtn == null) {
        break missingId;
      }

      id = R.id.sendmessagebtn;
      FloatingActionButton sendmessagebtn = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (sendmessagebtn == null) {
        break missingId;
      }

      id = R.id.tobottom;
      FloatingActionButton tobottom = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (tobottom == null) {
        break missingId;
      }

      return new ActivityChatBinding((RelativeLayout) rootView, bottomlayout, chatmain,
          binding_chattoolbar, inputmessage, privatemessageslistofusers, sendfilesbtn,
          sendmessagebtn, tobottom);
    }
    // Turns the numeric id into its resource name, so a missing tobottom view reports its
    // id/tobottom entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
