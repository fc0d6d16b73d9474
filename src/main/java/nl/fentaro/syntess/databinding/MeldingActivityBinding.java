/*
 * Binds the melding_activity layout. Its RelativeLayout root holds a toolbar, a content container,
 * a progress bar, a swipe-refresh container, a TextView and a WebViewFlash from the app's web
 * package. inflate produces the tree, and bind resolves those six children by id in field order,
 * failing with the name of the first missing id. The root itself is exposed both through getRoot
 * and as main.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.web.WebViewFlash;

import androidx.viewbinding.ViewBindings;

public final class MeldingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar browserToolbar;

  @NonNull
  public final LinearLayout crossfadeContent;

  /**
   * The same RelativeLayout as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar pageLoadProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView uriText;

  @NonNull
  public final WebViewFlash web;

  /**
   * Private, so only bind creates instances, and every argument has already been resolved.
   */
  private MeldingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar browserToolbar, @NonNull LinearLayout crossfadeContent,
      @NonNull RelativeLayout main, @NonNull ProgressBar pageLoadProgressBar,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView uriText, @NonNull WebViewFlash web) {
    this.rootView = rootView;
    this.browserToolbar = browserToolbar;
    this.crossfadeContent = crossfadeContent;
    this.main = main;
    this.pageLoadProgressBar = pageLoadProgressBar;
    this.swipe = swipe;
    this.uriText = uriText;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeldingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeldingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result, and a given parent only supplies layout params.
    // addView below attaches the root on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.melding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeldingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order is browserToolbar, crossfade_content, pageLoadProgressBar, swipe, uriText,
    // web, with main taken between the second and third. The first absent id is the one reported.
    missingId: {
      id = R.id.browserToolbar;
      Toolbar browserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbar == null) {
        break missingId;
      }

      id = R.id.crossfade_content;
      LinearLayout crossfadeContent = ViewBindings.findChildViewById(rootView, id);
      if (crossfadeContent == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only the root's descendants. A root of
      // another type throws ClassCastException here, after two lookups have already succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageLoadProgressBar;
      ProgressBar pageLoadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadProgressBar == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.uriText;
      TextView uriText = ViewBindings.findChildViewById(rootView, id);
      if (uriText == null) {
        break missingId;
      }

      id = R.id.web;
      // The generic lookup casts on assignment. A view with id web that is not a WebViewFlash
      // therefore throws ClassCastException here, rather than producing the missing-view message.
      WebViewFlash web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      return new MeldingActivityBinding((RelativeLayout) rootView, browserToolbar, crossfadeContent,
          main, pageLoadProgressBar, swipe, uriText, web);
    }
    // The message carries the resource name of the first missing id, so with only uriText absent
    // it ends in id/uriText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
