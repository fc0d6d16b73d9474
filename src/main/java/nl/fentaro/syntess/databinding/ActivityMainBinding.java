/*
 * Holds typed references to the views of the main activity layout, so callers use fields instead
 * of repeated id lookups. A caller either inflates the layout with inflate, which hands the new
 * root to bind, or passes an existing root straight to bind. bind looks up each required child in
 * a fixed order and builds the holder only when every one is found. Otherwise it throws, naming
 * the first missing id. The nested overflow menu gets its own binding, stored in overflowmenu.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.nex3z.notificationbadge.NotificationBadge;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.store.TextOutline;
import nl.fentaro.syntess.web.WebViewFlash;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot and getRootLayout; it is the same
   * object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adViewMain;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Toolbar browserToolbar;

  @NonNull
  public final LinearLayout crossfadecontent;

  @NonNull
  public final FrameLayout drawercontainer;

  @NonNull
  public final AppCompatImageView kerstmuts;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CircleImageView navdrawericon;

  @NonNull
  public final LinearLayout navdrawerview;

  /**
   * This is a binding for an included layout rather than a plain view, so the overflow menu's own
   * child views are reached through it.
   */
  @NonNull
  public final OverflowBinding overflowmenu;

  @NonNull
  public final MaterialProgressBar pageLoadProgressBar;

  @NonNull
  public final FrameLayout stickymenuholder;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final NotificationBadge tvnavdrawercount;

  @NonNull
  public final TextOutline uriText;

  @NonNull
  public final WebViewFlash web;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is
   * null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewMain,
      @NonNull ImageView back, @NonNull Toolbar browserToolbar,
      @NonNull LinearLayout crossfadecontent, @NonNull FrameLayout drawercontainer,
      @NonNull AppCompatImageView kerstmuts, @NonNull ConstraintLayout main,
      @NonNull CircleImageView navdrawericon, @NonNull LinearLayout navdrawerview,
      @NonNull OverflowBinding overflowmenu, @NonNull MaterialProgressBar pageLoadProgressBar,
      @NonNull FrameLayout stickymenuholder, @NonNull SwipeRefreshLayout swipe,
      @NonNull NotificationBadge tvnavdrawercount, @NonNull TextOutline uriText,
      @NonNull WebViewFlash web) {
    this.rootView = rootView;
    this.adViewMain = adViewMain;
    this.back = back;
    this.browserToolbar = browserToolbar;
    this.crossfadecontent = crossfadecontent;
    this.drawercontainer = drawercontainer;
    this.kerstmuts = kerstmuts;
    this.main = main;
    this.navdrawericon = navdrawericon;
    this.navdrawerview = navdrawerview;
    this.overflowmenu = overflowmenu;
    this.pageLoadProgressBar = pageLoadProgressBar;
    this.stickymenuholder = stickymenuholder;
    this.swipe = swipe;
    this.tvnavdrawercount = tvnavdrawercount;
    this.uriText = uriText;
    this.web = web;
  }

  /**
   * Returns the same object as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must set getRoot as content or
   * add it to a hierarchy.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root, while the attach step
    // below adds it exactly once. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is missing, and ClassCastException if
   * rootView is not a ConstraintLayout. Lookups run in the order below, so if several ids are
   * absent only the first is reported; for example, with both back and web missing, the message
   * names back.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adViewMain;
      AdView adViewMain = ViewBindings.findChildViewById(rootView, id);
      if (adViewMain == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.browserToolbar;
      Toolbar browserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbar == null) {
        break missingId;
      }

      id = R.id.crossfadecontent;
      LinearLayout crossfadecontent = ViewBindings.findChildViewById(rootView, id);
      if (crossfadecontent == null) {
        break missingId;
      }

      id = R.id.drawercontainer;
      FrameLayout drawercontainer = ViewBindings.findChildViewById(rootView, id);
      if (drawercontainer == null) {
        break missingId;
      }

      id = R.id.kerstmuts;
      AppCompatImageView kerstmuts = ViewBindings.findChildViewById(rootView, id);
      if (kerstmuts == null) {
        break missingId;
      }

      // The id main belongs to the root itself, so the root is cast rather than searched for among
      // its children.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.navdrawericon;
      CircleImageView navdrawericon = ViewBindings.findChildViewById(rootView, id);
      if (navdrawericon == null) {
        break missingId;
      }

      id = R.id.navdrawerview;
      LinearLayout navdrawerview = ViewBindings.findChildViewById(rootView, id);
      if (navdrawerview == null) {
        break missingId;
      }

      id = R.id.overflowmenu;
      // Found as a plain View because this id marks the root of an included layout;
      // OverflowBinding.bind then resolves that layout's children and can throw on its own if one
      // of them is missing.
      View overflowmenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowmenu == null) {
        break missingId;
      }
      OverflowBinding binding_overflowmenu = OverflowBinding.bind(overflowmenu);

      id = R.id.pageLoadProgressBar;
      MaterialProgressBar pageLoadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadProgressBar == null) {
        break missingId;
      }

      id = R.id.stickymenuholder;
      FrameLayout stickymenuholder = ViewBindings.findChildViewById(rootView, id);
      if (stickymenuholder == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvnavdrawercount;
      NotificationBadge tvnavdrawercount = ViewBindings.findChildViewById(rootView, id);
      if (tvnavdrawercount == null) {
        break missingId;
      }

      id = R.id.uriText;
      TextOutline uriText = ViewBindings.findChildViewById(rootView, id);
      if (uriText == null) {
        break missingId;
      }

      id = R.id.web;
      WebViewFlash web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, adViewMain, back, browserToolbar,
          crossfadecontent, drawercontainer, kerstmuts, main, navdrawericon, navdrawerview,
          binding_overflowmenu, pageLoadProgressBar, stickymenuholder, swipe, tvnavdrawercount,
          uriText, web);
    }
    // Reached only through a break, while id still holds the lookup that failed; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
