/*
 * Binds the group chat layout, a RelativeLayout root also exposed as groupchatmain, holding a
 * toolbar, a message RecyclerView, a text input, a LinearLayout and two send controls. The two
 * inflate overloads create the tree and always finish in bind. bind resolves the six children by
 * id in a fixed order and builds the binding when all exist; otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/** Binding class for layout/activity_group_chat.xml */
public final class ActivityGroupChatBinding {
  @NonNull
  private final RelativeLayout rootView;
 /** Bind to view R.id.group_app_bar */
  @NonNull
  public final Toolbar groupAppBar;
 /** Bind to the root view */
  @NonNull
  public final RelativeLayout groupchatmain;
 /** Bind to view R.id.groupchattextdisplay */
  @NonNull
  public final RecyclerView groupchattextdisplay;
 /** Bind to view R.id.inputgroupmessage */
  @NonNull
  public final EditText inputgroupmessage;
 /** Bind to view R.id.myLinearLayout */
  @NonNull
  public final LinearLayout myLinearLayout;
 /** Bind to view R.id.sendfilesbtn */
  @NonNull
  public final ImageView sendfilesbtn;
 /** Bind to view R.id.sendmessagebutton */
  @NonNull
  public final FloatingActionButton sendmessagebutton;

  /**
   * Stores the already checked views unchanged; the fields are final, so a binding keeps these
   * references for its lifetime.
   */
  private ActivityGroupChatBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar groupAppBar,
      @NonNull RelativeLayout groupchatmain, @NonNull RecyclerView groupchattextdisplay,
      @NonNull EditText inputgroupmessage, @NonNull LinearLayout myLinearLayout,
      @NonNull ImageView sendfilesbtn, @NonNull FloatingActionButton sendmessagebutton) {
    this.rootView = rootView;
    this.groupAppBar = groupAppBar;
    this.groupchatmain = groupchatmain;
    this.groupchattextdisplay = groupchattextdisplay;
    this.inputgroupmessage = inputgroupmessage;
    this.myLinearLayout = myLinearLayout;
    this.sendfilesbtn = sendfilesbtn;
    this.sendmessagebutton = sendmessagebutton;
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
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects; attaching is
    // done afterwards only when asked, and then parent must not be null.
    final View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    int id;
    // Each required view has its id recorded first, and a null result breaks out with id left on
    // the failed view; with sendfilesbtn absent but the four views checked before it present, the
    // error names sendfilesbtn.
    missingId: {
      id = R.id.group_app_bar;
      Toolbar groupAppBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (groupAppBar == null) {
        break missingId;
      }

      // The root is this field, taken by cast without a lookup; it cannot be missing but fails
      // with ClassCastException if the root is another type.
      RelativeLayout groupchatmain = (RelativeLayout) rootView;

      id = R.id.groupchattextdisplay;
      RecyclerView groupchattextdisplay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupchattextdisplay == null) {
        break missingId;
      }

      id = R.id.inputgroupmessage;
      EditText inputgroupmessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputgroupmessage == null) {
        break missingId;
      }

      id = R.id.myLinearLayout;
      LinearLayout myLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myLinearLayout == null) {
        break missingId;
      }

      id = R.id.sendfilesbtn;
      ImageView sendfilesbtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendfilesbtn == null) {
        break missingId;
      }

      id = R.id.sendmessagebutton;
      FloatingActionButton sendmessagebutton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (sendmessagebutton == null) {
        break missingId;
      }

      return new ActivityGroupChatBinding((RelativeLayout) rootView, groupAppBar, groupchatmain,
          groupchattextdisplay, inputgroupmessage, myLinearLayout, sendfilesbtn, sendmessagebutton);
    }
    // Converts the numeric id to its resource name so the message identifies the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
