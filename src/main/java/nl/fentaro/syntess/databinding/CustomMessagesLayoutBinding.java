/*
 * Gives typed access to the views of the custom_messages_layout resource. Either inflate builds
 * the view tree and passes its root to bind, or a caller hands bind a tree that already exists.
 * bind looks up each required child by id, in a fixed order, and builds an instance only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first id it could
 * not find. The instance only holds references: its fields are final and are set once by the
 * private constructor, so later changes to the tree are not reflected in which views it points at.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class CustomMessagesLayoutBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that bind also stores in
   * messageMain.
   */
  private final RelativeLayout rootView;

  public final ImageView expandedImage1;

  public final ImageView expandedImage2;

  public final FrameLayout expandedSenderMain;

  public final LinearLayout messageImageLayout;

  public final LinearLayout messageLayout;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it always refers to
   * the same object as getRoot().
   */
  public final RelativeLayout messageMain;

  public final CircleImageView messageProfileImage;

  public final ImageView messageReceiverImageView;

  public final ImageView messageSenderImageView;

  public final FrameLayout receiverExpandedMain;

  public final LinearLayout receiverMessageLayout;

  public final TextView receiverMessageText;

  public final TextView receiverMesssageDate;

  public final TextView receiverPictureDate;

  public final LinearLayout receiverPictureLayout;

  public final TextView senderMesssageDate;

  public final TextView senderMesssageImageDate;

  public final TextView senderMesssageText;

  /**
   * Stores each argument unchanged. Being private, it is reached only through bind, which passes
   * views it has actually found.
   */
  private CustomMessagesLayoutBinding(RelativeLayout rootView,
      ImageView expandedImage1, ImageView expandedImage2,
      FrameLayout expandedSenderMain, LinearLayout messageImageLayout,
      LinearLayout messageLayout, RelativeLayout messageMain,
      CircleImageView messageProfileImage, ImageView messageReceiverImageView,
      ImageView messageSenderImageView, FrameLayout receiverExpandedMain,
      LinearLayout receiverMessageLayout, TextView receiverMessageText,
      TextView receiverMesssageDate, TextView receiverPictureDate,
      LinearLayout receiverPictureLayout, TextView senderMesssageDate,
      TextView senderMesssageImageDate, TextView senderMesssageText) {
    this.rootView = rootView;
    this.expandedImage1 = expandedImage1;
    this.expandedImage2 = expandedImage2;
    this.expandedSenderMain = expandedSenderMain;
    this.messageImageLayout = messageImageLayout;
    this.messageLayout = messageLayout;
    this.messageMain = messageMain;
    this.messageProfileImage = messageProfileImage;
    this.messageReceiverImageView = messageReceiverImageView;
    this.messageSenderImageView = messageSenderImageView;
    this.receiverExpandedMain = receiverExpandedMain;
    this.receiverMessageLayout = receiverMessageLayout;
    this.receiverMessageText = receiverMessageText;
    this.receiverMesssageDate = receiverMesssageDate;
    this.receiverPictureDate = receiverPictureDate;
    this.receiverPictureLayout = receiverPictureLayout;
    this.senderMesssageDate = senderMesssageDate;
    this.senderMesssageImageDate = senderMesssageImageDate;
    this.senderMesssageText = senderMesssageText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the caller must add the returned
   * root to a container itself.
   */
  public static CustomMessagesLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves two roles: it supplies layout params during inflation and, when
   * attachToParent is true, it receives the root as a new child.
   */
  public static CustomMessagesLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the inflated root itself
    // rather than the parent; bind needs the layout's own root.
    View root = inflater.inflate(R.layout.custom_messages_layout, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachToRoot true,
    // but root stays the view that is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns either a fully filled binding or throws, never a partly filled one.
   */
  public static CustomMessagesLayoutBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error code below with a
    // plain break. Reaching the return inside it means that all seventeen lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found; the error message relies on this order.
      id = R.id.expanded_image1;
      ImageView expandedImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandedImage1 == null) {
        break missingId;
      }

      id = R.id.expanded_image2;
      ImageView expandedImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandedImage2 == null) {
        break missingId;
      }

      id = R.id.expanded_sender_main;
      FrameLayout expandedSenderMain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedSenderMain == null) {
        break missingId;
      }

      id = R.id.message_image_layout;
      LinearLayout messageImageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageImageLayout == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot fail with a missing id. A root
      // that is not a RelativeLayout throws ClassCastException here, after the five lookups above
      // have passed.
      RelativeLayout messageMain = (RelativeLayout) rootView;

      id = R.id.message_profile_image;
      CircleImageView messageProfileImage =
          (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageProfileImage == null) {
        break missingId;
      }

      id = R.id.message_receiver_image_view;
      ImageView messageReceiverImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageReceiverImageView == null) {
        break missingId;
      }

      id = R.id.message_sender_image_view;
      ImageView messageSenderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageSenderImageView == null) {
        break missingId;
      }

      id = R.id.receiver_expanded_main;
      FrameLayout receiverExpandedMain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiverExpandedMain == null) {
        break missingId;
      }

      id = R.id.receiver_message_layout;
      LinearLayout receiverMessageLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageLayout == null) {
        break missingId;
      }

      id = R.id.receiver_message_text;
      TextView receiverMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiverMessageText == null) {
        break missingId;
      }

      id = R.id.receiver_messsage_date;
      TextView receiverMesssageDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiverMesssageDate == null) {
        break missingId;
      }

      id = R.id.receiver_picture_date;
      TextView receiverPictureDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiverPictureDate == null) {
        break missingId;
      }

      id = R.id.receiver_picture_layout;
      LinearLayout receiverPictureLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiverPictureLayout == null) {
        break missingId;
      }

      id = R.id.sender_messsage_date;
      TextView senderMesssageDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (senderMesssageDate == null) {
        break missingId;
      }

      id = R.id.sender_messsage_image_date;
      TextView senderMesssageImageDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (senderMesssageImageDate == null) {
        break missingId;
      }

      id = R.id.sender_messsage_text;
      TextView senderMesssageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (senderMesssageText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as messageMain.
      return new CustomMessagesLayoutBinding((RelativeLayout) rootView, expandedImage1,
          expandedImage2, expandedSenderMain, messageImageLayout, messageLayout, messageMain,
          messageProfileImage, messageReceiverImageView, messageSenderImageView,
          receiverExpandedMain, receiverMessageLayout, receiverMessageText, receiverMesssageDate,
          receiverPictureDate, receiverPictureLayout, senderMesssageDate, senderMesssageImageDate,
          senderMesssageText);
    }
    // Turns the numeric id left by the failed step into its full resource name. For example, if
    // message_layout is absent, the first four lookups pass, id holds R.id.message_layout, and the
    // resulting name ends in id/message_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the walk stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
