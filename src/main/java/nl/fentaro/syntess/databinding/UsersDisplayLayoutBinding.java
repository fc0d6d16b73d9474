/*
 * Binds one users_display_layout card: a MaterialCardView root with a circular profile image,
 * name, status and last-message texts, an online-status image, a NotificationBadge, an
 * AppCompatImageView, and two MaterialButtons. inflate builds the card detached, may add it to a
 * parent, and always ends in bind. bind resolves ten children by id in field order and casts the
 * root for usersProfileCard partway through. The first missing id throws a NullPointerException
 * naming it, so no partly filled binding is returned.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.nex3z.notificationbadge.NotificationBadge;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

public final class UsersDisplayLayoutBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final NotificationBadge chatCountTab;

  @NonNull
  public final AppCompatImageView kerstMutsFrends;

  @NonNull
  public final TextView laatsteBericht;

  @NonNull
  public final MaterialButton requestAcceptBtn;

  @NonNull
  public final MaterialButton requestCancelBtn;

  @NonNull
  public final ImageView userOnlineStatus;

  @NonNull
  public final LinearLayout userProfileLayout;

  @NonNull
  public final TextView userProfileName;

  @NonNull
  public final TextView userStatus;

  /**
   * Filled from the cast root, so it is the same card as rootView rather than a separate child.
   */
  @NonNull
  public final MaterialCardView usersProfileCard;

  @NonNull
  public final CircleImageView usersProfileImage;

  /**
   * Takes the root once as rootView and again as usersProfileCard; every other argument is a
   * descendant found by bind.
   */
  private UsersDisplayLayoutBinding(@NonNull final MaterialCardView rootView,
      @NonNull final NotificationBadge chatCountTab,
      @NonNull final AppCompatImageView kerstMutsFrends, @NonNull final TextView laatsteBericht,
      @NonNull final MaterialButton requestAcceptBtn,
      @NonNull final MaterialButton requestCancelBtn, @NonNull final ImageView userOnlineStatus,
      @NonNull final LinearLayout userProfileLayout, @NonNull final TextView userProfileName,
      @NonNull final TextView userStatus, @NonNull final MaterialCardView usersProfileCard,
      @NonNull final CircleImageView usersProfileImage) {
    this.rootView = rootView;
    this.chatCountTab = chatCountTab;
    this.kerstMutsFrends = kerstMutsFrends;
    this.laatsteBericht = laatsteBericht;
    this.requestAcceptBtn = requestAcceptBtn;
    this.requestCancelBtn = requestCancelBtn;
    this.userOnlineStatus = userOnlineStatus;
    this.userProfileLayout = userProfileLayout;
    this.userProfileName = userProfileName;
    this.userStatus = userStatus;
    this.usersProfileCard = usersProfileCard;
    this.usersProfileImage = usersProfileImage;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public MaterialCardView getRootView() {
    return rootView;
  }

  @NonNull
  public static UsersDisplayLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersDisplayLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view as the card itself; a given parent only provides
    // layout params until the explicit addView.
    final View root = inflater.inflate(R.layout.users_display_layout, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersDisplayLayoutBinding bind(@NonNull final View root) {
    // Each lookup searches only the root's descendants and never matches the root's own id, which
    // is why usersProfileCard comes from a cast instead.
    final NotificationBadge chatCountTab =
            ViewBindings.findChildViewById(root, R.id.chat_count_tab);
    if (chatCountTab == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.chat_count_tab);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final AppCompatImageView kerstMutsFrends =
            ViewBindings.findChildViewById(root, R.id.kerstMutsFrends);
    if (kerstMutsFrends == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.kerstMutsFrends);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView laatsteBericht =
            ViewBindings.findChildViewById(root, R.id.laatste_bericht);
    if (laatsteBericht == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.laatste_bericht);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Both buttons are required, because bind has no optional views; removing either from the
    // layout makes every bind throw.
    final MaterialButton requestAcceptBtn =
            ViewBindings.findChildViewById(root, R.id.request_accept_btn);
    if (requestAcceptBtn == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.request_accept_btn);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final MaterialButton requestCancelBtn =
            ViewBindings.findChildViewById(root, R.id.request_cancel_btn);
    if (requestCancelBtn == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.request_cancel_btn);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final ImageView userOnlineStatus =
            ViewBindings.findChildViewById(root, R.id.user_online_status);
    if (userOnlineStatus == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.user_online_status);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final LinearLayout userProfileLayout =
            ViewBindings.findChildViewById(root, R.id.user_profile_layout);
    if (userProfileLayout == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.user_profile_layout);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView userProfileName =
            ViewBindings.findChildViewById(root, R.id.user_profile_name);
    if (userProfileName == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.user_profile_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView userStatus =
            ViewBindings.findChildViewById(root, R.id.user_status);
    if (userStatus == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.user_status);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The cast sits between lookups. A root of the wrong type throws ClassCastException only after
    // the first nine children were found.
    final MaterialCardView usersProfileCard = (MaterialCardView) root;
    final CircleImageView usersProfileImage =
            ViewBindings.findChildViewById(root, R.id.users_profile_image);
    if (usersProfileImage == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.users_profile_image);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        // Arguments must follow the constructor's declaration order. Swapping two views of the
        // same type, such as userProfileName and userStatus, would compile but bind each field to
        // the wrong view.
        return new UsersDisplayLayoutBinding((MaterialCardView) root, chatCountTab, kerstMutsFrends, laatsteBericht, requestAcceptBtn, requestCancelBtn, userOnlineStatus, userProfileLayout, userProfileName, userStatus, usersProfileCard, usersProfileImage);
  }
}
