/*
 * Gives typed access to the views of the custom_notification_small resource. It uses the same id
 * names as the full notification binding, minus banner and text_content_1 to text_content_4, so
 * bind does eight lookups instead of thirteen. As in the other bindings, inflate produces the tree
 * and passes its root to bind. bind either returns an instance holding final references to all
 * eight views plus the LinearLayout root, or throws on the first id it cannot find.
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
 * Instances come only from inflate or bind; each field is assigned once in the private
 * constructor.
 */
public final class CustomNotificationSmallBinding {
  private final LinearLayout rootView;

  public final ProgressBar animProgressBar1;

  public final RelativeLayout iconContainer;

  /**
   * Found by the notification_main id rather than taken from the root, so it can be a nested view.
   */
  public final LinearLayout notificationMain;

  public final ImageView profielFoto;

  public final ImageView smallIcon;

  public final TextView textContent;

  public final TextView textTitle;

  public final TextView timestamp;

  private CustomNotificationSmallBinding(LinearLayout rootView,
      ProgressBar animProgressBar1, RelativeLayout iconContainer,
      LinearLayout notificationMain, ImageView profielFoto,
      ImageView smallIcon, TextView textContent, TextView textTitle,
      TextView timestamp) {
    this.rootView = rootView;
    this.animProgressBar1 = animProgressBar1;
    this.iconContainer = iconContainer;
    this.notificationMain = notificationMain;
    this.profielFoto = profielFoto;
    this.smallIcon = smallIcon;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.timestamp = timestamp;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): nothing is attached.
   */
  public static CustomNotificationSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomNotificationSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that root is the layout's own top
    // view; attaching, if requested, follows by hand.
    View root = inflater.inflate(R.layout.custom_notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, so the order below decides which id is reported when
   * several are missing.
   */
  public static CustomNotificationSmallBinding bind(View rootView) {
    int id;
    missingId: {
      // Setting id first means a failed lookup leaves id naming that view, which the throw after
      // the block reads.
      id = R.id.anim_progressBar1;
      ProgressBar animProgressBar1 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (animProgressBar1 == null) {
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

      // Reached only when all eight views were found; the cast of rootView to LinearLayout is the
      // last check.
      return new CustomNotificationSmallBinding((LinearLayout) rootView, animProgressBar1,
          iconContainer, notificationMain, profielFoto, smallIcon, textContent, textTitle,
          timestamp);
    }
    // On failure, id holds the last id tried. For example, with small_icon absent, the four
    // lookups before it pass and the message names small_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
