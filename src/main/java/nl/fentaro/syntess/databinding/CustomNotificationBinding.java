/*
 * Gives typed access to the views of the custom_notification resource, whose root is a
 * LinearLayout. inflate creates the tree and always hands its root to bind. bind runs thirteen id
 * lookups in a set order and builds an instance only if all of them return a view; the first one
 * that fails ends the walk with a NullPointerException naming that id. Instances hold final
 * references only and carry no other state.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * Obtained only through inflate or bind, since the constructor is private.
 */
public final class CustomNotificationBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot hands out this exact object.
   */
  private final LinearLayout rootView;

  public final ProgressBar animProgressBar1;

  public final ImageView banner;

  public final RelativeLayout iconContainer;

  /**
   * Unlike the root, this view is found by looking up notification_main rather than taken from
   * rootView.
   */
  public final LinearLayout notificationMain;

  public final ImageView profielFoto;

  public final ImageView smallIcon;

  public final TextView textContent;

  public final TextView textContent1;

  public final TextView textContent2;

  public final TextView textContent3;

  public final TextView textContent4;

  public final TextView textTitle;

  public final TextView timestamp;

  private CustomNotificationBinding(LinearLayout rootView,
      ProgressBar animProgressBar1, ImageView banner,
      RelativeLayout iconContainer, LinearLayout notificationMain,
      ImageView profielFoto, ImageView smallIcon, TextView textContent,
      TextView textContent1, TextView textContent2, TextView textContent3,
      TextView textContent4, TextView textTitle, TextView timestamp) {
    this.rootView = rootView;
    this.animProgressBar1 = animProgressBar1;
    this.banner = banner;
    this.iconContainer = iconContainer;
    this.notificationMain = notificationMain;
    this.profielFoto = profielFoto;
    this.smallIcon = smallIcon;
    this.textContent = textContent;
    this.textContent1 = textContent1;
    this.textContent2 = textContent2;
    this.textContent3 = textContent3;
    this.textContent4 = textContent4;
    this.textTitle = textTitle;
    this.timestamp = timestamp;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is attached nowhere and has no parent to build layout
   * params from.
   */
  public static CustomNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater's return value as the inflated root instead of the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.custom_notification, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced right away.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a tree built from custom_notification or an equivalent tree: every id below must be
   * present with the cast type, and the root must be a LinearLayout.
   */
  public static CustomNotificationBinding bind(View rootView) {
    int id;
    // A break from inside this block skips the constructor call and goes to the throw below, while
    // id still holds the id of the failed lookup.
    missingId: {
      // Lookups run in this order. If text_content_3 were absent, the first nine would pass and
      // the tenth would break out with id equal to R.id.text_content_3.
      id = R.id.anim_progressBar1;
      ProgressBar animProgressBar1 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (animProgressBar1 == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.icon_container;
      RelativeLayout iconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.notification_main;
      LinearLayout notificationMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationMain == null) {
        break missingId;
      }

      id = R.id.profiel_foto;
      ImageView profielFoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profielFoto == null) {
        break missingId;
      }

      id = R.id.small_icon;
      ImageView smallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content_1;
      TextView textContent1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent1 == null) {
        break missingId;
      }

      id = R.id.text_content_2;
      TextView textContent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent2 == null) {
        break missingId;
      }

      id = R.id.text_content_3;
      TextView textContent3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent3 == null) {
        break missingId;
      }

      id = R.id.text_content_4;
      TextView textContent4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent4 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view. The root cast happens here, so a
      // wrong root type surfaces only once every child has been found.
      return new CustomNotificationBinding((LinearLayout) rootView, animProgressBar1, banner,
          iconContainer, notificationMain, profielFoto, smallIcon, textContent, textContent1,
          textContent2, textContent3, textContent4, textTitle, timestamp);
    }
    // The resource name is resolved only on failure, so a successful bind never pays for the
    // string lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException rather than a more specific exception, so
    // callers that catch errors from bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
