/*
 * Binds the views of the activity_layout resource to typed final fields, so callers reach each
 * child without doing their own lookups. A caller either uses one of the two inflate methods,
 * which both end in bind, or passes an already inflated tree straight to bind. bind looks up each
 * required child in a fixed order and builds the binding only when every one is present. The first
 * absent view aborts with an exception naming its resource ID. The root must be a
 * CoordinatorLayout, and it fills both the private root field and the public overlayStoreContent
 * field.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.store.TextOutline;

import androidx.viewbinding.ViewBindings;

/**
 * Instances hold only references set once in the constructor. Because the constructor is private,
 * bind is the only way to create one.
 */
public final class ActivityLayoutBinding {
  /**
   * Same object as overlayStoreContent. It is exposed through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and non-null once bind returns, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final ImageView abonnementicoon;

  @NonNull
  public final ImageView adsremove;

  @NonNull
  public final TextOutline afmelden;

  @NonNull
  public final RelativeLayout cancelSubscription;

  @NonNull
  public final LinearLayout consumable;

  @NonNull
  public final ImageView exitApp;

  @NonNull
  public final TextOutline geabonneerd;

  @NonNull
  public final TextOutline kopen;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout nonConsumable;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this field and getRoot
   * return the same instance.
   */
  @NonNull
  public final CoordinatorLayout overlayStoreContent;

  @NonNull
  public final TextOutline prijsAds;

  @NonNull
  public final TextOutline prijsabonnenement;

  @NonNull
  public final RelativeLayout purchaseConsumable;

  @NonNull
  public final RelativeLayout purchaseNonConsumable;

  @NonNull
  public final RelativeLayout purchaseSubscription;

  @NonNull
  public final TextOutline removeAds;

  @NonNull
  public final LinearLayout removeadstoolbar;

  @NonNull
  public final LinearLayout subscription;

  @NonNull
  public final LinearLayout subscriptionToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextOutline toolbarTitle;

  @NonNull
  public final LinearLayout uitlegToolbar;

  /**
   * The argument order must match the call at the end of bind. Many parameters share a type, so a
   * swapped pair would still compile but bind views to the wrong fields.
   */
  private ActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView abonnementicoon, @NonNull ImageView adsremove,
      @NonNull TextOutline afmelden, @NonNull RelativeLayout cancelSubscription,
      @NonNull LinearLayout consumable, @NonNull ImageView exitApp,
      @NonNull TextOutline geabonneerd, @NonNull TextOutline kopen,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout nonConsumable,
      @NonNull CoordinatorLayout overlayStoreContent, @NonNull TextOutline prijsAds,
      @NonNull TextOutline prijsabonnenement, @NonNull RelativeLayout purchaseConsumable,
      @NonNull RelativeLayout purchaseNonConsumable, @NonNull RelativeLayout purchaseSubscription,
      @NonNull TextOutline removeAds, @NonNull LinearLayout removeadstoolbar,
      @NonNull LinearLayout subscription, @NonNull LinearLayout subscriptionToolbar,
      @NonNull Toolbar toolbar, @NonNull TextOutline toolbarTitle,
      @NonNull LinearLayout uitlegToolbar) {
    this.rootView = rootView;
    this.abonnementicoon = abonnementicoon;
    this.adsremove = adsremove;
    this.afmelden = afmelden;
    this.cancelSubscription = cancelSubscription;
    this.consumable = consumable;
    this.exitApp = exitApp;
    this.geabonneerd = geabonneerd;
    this.kopen = kopen;
    this.linearLayout = linearLayout;
    this.nonConsumable = nonConsumable;
    this.overlayStoreContent = overlayStoreContent;
    this.prijsAds = prijsAds;
    this.prijsabonnenement = prijsabonnenement;
    this.purchaseConsumable = purchaseConsumable;
    this.purchaseNonConsumable = purchaseNonConsumable;
    this.purchaseSubscription = purchaseSubscription;
    this.removeAds = removeAds;
    this.removeadstoolbar = removeadstoolbar;
    this.subscription = subscription;
    this.subscriptionToolbar = subscriptionToolbar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.uitlegToolbar = uitlegToolbar;
  }

  /**
   * Returns the top of the bound tree. For the inflate paths this is the freshly inflated view,
   * never the parent.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no parent-derived layout params and the
   * caller must attach it.
   */
  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent only supplies layout params for the
    // root, and attaching happens by hand below, so the view handed to bind is always the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_layout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root was
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so after a
    // break it names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out of it, skips the constructor call and falls
    // through to the error path below. The block is left normally only through its return.
    missingId: {
      id = R.id.abonnementicoon;
      // findChildViewById searches beneath rootView and yields null when no view carries the ID.
      // The result is assigned to the declared type, so a view of another class with this ID fails
      // with a ClassCastException instead.
      ImageView abonnementicoon = ViewBindings.findChildViewById(rootView, R.id.abonnementicoon);
      if (abonnementicoon == null) {
        break missingId;
      }

      id = R.id.adsremove;
      ImageView adsremove = ViewBindings.findChildViewById(rootView, R.id.adsremove);
      if (adsremove == null) {
        break missingId;
      }

      id = R.id.afmelden;
      TextOutline afmelden = ViewBindings.findChildViewById(rootView, R.id.afmelden);
      if (afmelden == null) {
        break missingId;
      }

      id = R.id.cancel_subscription;
      RelativeLayout cancelSubscription = ViewBindings.findChildViewById(rootView, R.id.cancel_subscription);
      if (cancelSubscription == null) {
        break missingId;
      }

      id = R.id.consumable;
      LinearLayout consumable = ViewBindings.findChildViewById(rootView, R.id.consumable);
      if (consumable == null) {
        break missingId;
      }

      id = R.id.exit_app;
      ImageView exitApp = ViewBindings.findChildViewById(rootView, R.id.exit_app);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.geabonneerd;
      TextOutline geabonneerd = ViewBindings.findChildViewById(rootView, R.id.geabonneerd);
      if (geabonneerd == null) {
        break missingId;
      }

      id = R.id.kopen;
      TextOutline kopen = ViewBindings.findChildViewById(rootView, R.id.kopen);
      if (kopen == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.non_consumable;
      LinearLayout nonConsumable = ViewBindings.findChildViewById(rootView, R.id.non_consumable);
      if (nonConsumable == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here. A root that is not a
      // CoordinatorLayout throws ClassCastException, not the missing-view error.
      CoordinatorLayout overlayStoreContent = (CoordinatorLayout) rootView;

      id = R.id.prijsAds;
      TextOutline prijsAds = ViewBindings.findChildViewById(rootView, R.id.prijsAds);
      if (prijsAds == null) {
        break missingId;
      }

      id = R.id.prijsabonnenement;
      TextOutline prijsabonnenement = ViewBindings.findChildViewById(rootView, R.id.prijsabonnenement);
      if (prijsabonnenement == null) {
        break missingId;
      }

      id = R.id.purchase_consumable;
      RelativeLayout purchaseConsumable = ViewBindings.findChildViewById(rootView, R.id.purchase_consumable);
      if (purchaseConsumable == null) {
        break missingId;
      }

      id = R.id.purchase_non_consumable;
      RelativeLayout purchaseNonConsumable = ViewBindings.findChildViewById(rootView, R.id.purchase_non_consumable);
      if (purchaseNonConsumable == null) {
        break missingId;
      }

      id = R.id.purchase_subscription;
      RelativeLayout purchaseSubscription = ViewBindings.findChildViewById(rootView, R.id.purchase_subscription);
      if (purchaseSubscription == null) {
        break missingId;
      }

      id = R.id.removeAds;
      TextOutline removeAds = ViewBindings.findChildViewById(rootView, R.id.removeAds);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.removeadstoolbar;
      LinearLayout removeadstoolbar = ViewBindings.findChildViewById(rootView, R.id.removeadstoolbar);
      if (removeadstoolbar == null) {
        break missingId;
      }

      id = R.id.subscription;
      LinearLayout subscription = ViewBindings.findChildViewById(rootView, R.id.subscription);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.subscriptionToolbar;
      LinearLayout subscriptionToolbar = ViewBindings.findChildViewById(rootView, R.id.subscriptionToolbar);
      if (subscriptionToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextOutline toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.uitlegToolbar;
      LinearLayout uitlegToolbar = ViewBindings.findChildViewById(rootView, R.id.uitlegToolbar);
      if (uitlegToolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The same root reference is passed
      // twice, once as rootView and once as overlayStoreContent.
      return new ActivityLayoutBinding((CoordinatorLayout) rootView, abonnementicoon, adsremove,
          afmelden, cancelSubscription, consumable, exitApp, geabonneerd, kopen, linearLayout,
          nonConsumable, overlayStoreContent, prijsAds, prijsabonnenement, purchaseConsumable,
          purchaseNonConsumable, purchaseSubscription, removeAds, removeadstoolbar, subscription,
          subscriptionToolbar, toolbar, toolbarTitle, uitlegToolbar);
    }
    // Example: if kopen is absent but every earlier view exists, id still equals R.id.kopen, and
    // getResourceName turns it into a name of the form package:id/kopen. Lookups after the first
    // failure never run, so only one missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
