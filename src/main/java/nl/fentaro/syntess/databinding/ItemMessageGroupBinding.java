/*
 * Wraps the item_message_group layout: a RelativeLayout root holding a CircleImageView profile
 * picture, two LinearLayouts, two ImageViews and five TextViews for names, texts and times.
 * inflate builds the tree and hands its root to bind, which looks up ten children by id and passes
 * them, with the root, to the private constructor. bind can also bind a tree from elsewhere. A
 * child that is absent makes bind throw a NullPointerException naming its id, so a returned
 * binding has every field set.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageGroupBinding {
  /**
   * Top view of the tree, returned by getRoot; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imageMessageProfile;

  @NonNull
  public final LinearLayout messageLayout;

  /**
   * The same object as rootView: bind fills it by casting the root, so it never causes a
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout messageMain;

  @NonNull
  public final ImageView messageReceiverImageView;

  @NonNull
  public final ImageView messageSenderImageView;

  @NonNull
  public final LinearLayout receiverMessageLayout;

  @NonNull
  public final TextView textMessageName;

  @NonNull
  public final TextView textMessageReceiver;

  @NonNull
  public final TextView textMessageSend;

  @NonNull
  public final TextView textMessageTimeReceiver;

  @NonNull
  public final TextView textMessageTimeSend;

  private ItemMessageGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imageMessageProfile, @NonNull LinearLayout messageLayout,
      @NonNull RelativeLayout messageMain, @NonNull ImageView messageReceiverImageView,
      @NonNull ImageView messageSenderImageView, @NonNull LinearLayout receiverMessageLayout,
      @NonNull TextView textMessageName, @NonNull TextView textMessageReceiver,
      @NonNull TextView textMessageSend, @NonNull TextView textMessageTimeReceiver,
      @NonNull TextView textMessageTimeSend) {
    this.rootView = rootView;
    this.imageMessageProfile = imageMessageProfile;
    this.messageLayout = messageLayout;
    this.messageMain = messageMain;
    this.messageReceiverImageView = messageReceiverImageView;
    this.messageSenderImageView = messageSenderImageView;
    this.receiverMessageLayout = receiverMessageLayout;
    this.textMessageName = textMessageName;
    this.textMessageReceiver = textMessageReceiver;
    this.textMessageSend = textMessageSend;
    this.textMessageTimeReceiver = textMessageTimeReceiver;
    this.textMessageTimeSend = textMessageTimeSend;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes inflate return the layout root, with layout
    // params taken from parent when one is given.
    View root = inflater.inflate(R.layout.item_message_group, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends early at the first null lookup; the code after the block runs only
    // on that path.
    missingId: {
      id = R.id.image_message_profile;
      // The cast requires the view with this id to be a CircleImageView or a subclass of it; any
      // other ImageView throws ClassCastException.
      CircleImageView imageMessageProfile =
          (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageMessageProfile == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // No lookup happens here, and id keeps R.id.message_layout until the next assignment.
      RelativeLayout messageMain = (RelativeLayout) rootView;

      id = R.id.message_receiver_image_view;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView messageReceiverImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageReceiverImageView == null) {
        break missingId;
      }

      id = R.id.message_sender_image_view;
      ImageView messageSenderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSenderImageView == null) {
        break missingId;
      }

      id = R.id.receiver_message_layout;
      LinearLayout receiverMessageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLayout == null) {
        break missingId;
      }

      id = R.id.text_message_name;
      TextView textMessageName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessageName == null) {
        break missingId;
      }

      id = R.id.text_message_receiver;
      TextView textMessageReceiver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessageReceiver == null) {
        break missingId;
      }

      id = R.id.text_message_send;
      TextView textMessageSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessageSend == null) {
        break missingId;
      }

      id = R.id.text_message_time_receiver;
      TextView textMessageTimeReceiver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessageTimeReceiver == null) {
        break missingId;
      }

      id = R.id.text_message_time_send;
      TextView textMessageTimeSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessageTimeSend == null) {
        break missingId;
      }

      // Five TextView arguments and two ImageView arguments share types, so a swap compiles; their
      // order must match the constructor's parameters.
      return new ItemMessageGroupBinding((RelativeLayout) rootView, imageMessageProfile,
          messageLayout, messageMain, messageReceiverImageView, messageSenderImageView,
          receiverMessageLayout, textMessageName, textMessageReceiver, textMessageSend,
          textMessageTimeReceiver, textMessageTimeSend);
    }
    // Example: if text_message_send is absent, id was set to R.id.text_message_send before the
    // break, so the message ends with package:id/text_message_send. Any later ids that are also
    // missing go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
