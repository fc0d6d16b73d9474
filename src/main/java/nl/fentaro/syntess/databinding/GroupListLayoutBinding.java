/*
 * Inflates or binds one group list row: a RelativeLayout root holding two text fields, a circular
 * profile image and two status image views. Both inflate overloads delegate to bind. bind resolves
 * the five children in a fixed order and throws on the first missing one, so a binding it returns
 * never holds a null field.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class GroupListLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupMakerName;

  @NonNull
  public final TextView groupName;

  /**
   * Typed as CircleImageView from the de.hdodenhof library. The layout must declare that class for
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView groupProfileImage;

  @NonNull
  public final ImageView userOnlineStatus;

  @NonNull
  public final ImageView userOnlineStatus1;

  private GroupListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupMakerName, @NonNull TextView groupName,
      @NonNull CircleImageView groupProfileImage, @NonNull ImageView userOnlineStatus,
      @NonNull ImageView userOnlineStatus1) {
    this.rootView = rootView;
    this.groupMakerName = groupMakerName;
    this.groupName = groupName;
    this.groupProfileImage = groupProfileImage;
    this.userOnlineStatus = userOnlineStatus;
    this.userOnlineStatus1 = userOnlineStatus1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The view is added to it only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.group_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each lookup sets id before it searches, so the failure path names the right view. If
    // group_name were missing, the exception would report R.id.group_name and no later lookup
    // would run.
    missingId: {
      id = R.id.group_maker_name;
      TextView groupMakerName = ViewBindings.findChildViewById(rootView, R.id.group_maker_name);
      if (groupMakerName == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, R.id.group_name);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_profile_image;
      CircleImageView groupProfileImage = ViewBindings.findChildViewById(rootView, R.id.group_profile_image);
      if (groupProfileImage == null) {
        break missingId;
      }

      id = R.id.user_online_status;
      ImageView userOnlineStatus = ViewBindings.findChildViewById(rootView, R.id.user_online_status);
      if (userOnlineStatus == null) {
        break missingId;
      }

      id = R.id.user_online_status1;
      ImageView userOnlineStatus1 = ViewBindings.findChildViewById(rootView, R.id.user_online_status1);
      if (userOnlineStatus1 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast expects a RelativeLayout.
      return new GroupListLayoutBinding((RelativeLayout) rootView, groupMakerName, groupName,
          groupProfileImage, userOnlineStatus, userOnlineStatus1);
    }
    // Resolves the stored numeric id to its resource name, so the message shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
