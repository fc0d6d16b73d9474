/*
 * Gives typed access to the views of the custom_tabs_for_chats resource, a LinearLayout holding
 * tab labels, their containers and two NotificationBadge views from the nex3z library. inflate
 * creates the tree and passes its root to bind. bind checks the eight child ids in order and
 * either returns an instance holding final references to all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.notificationbadge.NotificationBadge;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from inflate or bind; the binding does no work on the views beyond holding
 * references to them.
 */
public final class CustomTabsForChatsBinding {
  private final LinearLayout rootView;

  /**
   * Looked up as a NotificationBadge, so a layout declaring a plain view under chat_count_tab
   * fails in bind with ClassCastException.
   */
  public final NotificationBadge chatCountTab;

  public final TextView chatsTab;

  public final LinearLayout chatsTabView;

  public final TextView groepenTab;

  public final NotificationBadge verzoekCountTap;

  public final TextView verzoekTap;

  public final LinearLayout verzoekTapView;

  public final TextView vriendenTab;

  private CustomTabsForChatsBinding(LinearLayout rootView,
      NotificationBadge chatCountTab, TextView chatsTab,
      LinearLayout chatsTabView, TextView groepenTab,
      NotificationBadge verzoekCountTap, TextView verzoekTap,
      LinearLayout verzoekTapView, TextView vriendenTab) {
    this.rootView = rootView;
    this.chatCountTab = chatCountTab;
    this.chatsTab = chatsTab;
    this.chatsTabView = chatsTabView;
    this.groepenTab = groepenTab;
    this.verzoekCountTap = verzoekCountTap;
    this.verzoekTap = verzoekTap;
    this.verzoekTapView = verzoekTapView;
    this.vriendenTab = vriendenTab;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the caller places the root.
   */
  public static CustomTabsForChatsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomTabsForChatsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root, which bind needs,
    // even when a parent is supplied for layout params.
    View root = inflater.inflate(R.layout.custom_tabs_for_chats, parent, false);
    // Adding the view by hand keeps root as the returned object; parent must be non-null whenever
    // this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before searching, so a break leaves id naming the view that was not
   * found.
   */
  public static CustomTabsForChatsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chat_count_tab;
      NotificationBadge chatCountTab =
          (NotificationBadge) ViewBindings.findChildViewById(rootView, id);
      if (chatCountTab == null) {
        break missingId;
      }

      id = R.id.chats_tab;
      TextView chatsTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatsTab == null) {
        break missingId;
      }

      id = R.id.chats_tab_view;
      LinearLayout chatsTabView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatsTabView == null) {
        break missingId;
      }

      id = R.id.groepen_tab;
      TextView groepenTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groepenTab == null) {
        break missingId;
      }

      // The second badge; like chat_count_tab it is cast to NotificationBadge.
      id = R.id.verzoek_count_tap;
      NotificationBadge verzoekCountTap =
          (NotificationBadge) ViewBindings.findChildViewById(rootView, id);
      if (verzoekCountTap == null) {
        break missingId;
      }

      id = R.id.verzoek_tap;
      TextView verzoekTap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verzoekTap == null) {
        break missingId;
      }

      id = R.id.verzoek_tap_view;
      LinearLayout verzoekTapView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (verzoekTapView == null) {
        break missingId;
      }

      id = R.id.vrienden_tab;
      TextView vriendenTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vriendenTab == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root itself is not looked up by id,
      // only cast.
      return new CustomTabsForChatsBinding((LinearLayout) rootView, chatCountTab, chatsTab,
          chatsTabView, groepenTab, verzoekCountTap, verzoekTap, verzoekTapView, vriendenTab);
    }
    // Converts the failed id to its resource name. For example, if groepen_tab is missing, the
    // three lookups before it pass and the message ends with id/groepen_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
