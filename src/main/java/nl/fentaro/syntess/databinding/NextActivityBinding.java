/*
 * Binds the next_activity layout: a RelativeLayout root carrying a toolbar, a page load progress
 * bar, a swipe-to-refresh container, a URI text view and a WebViewFlash. Both inflate overloads
 * create the tree detached and end in bind. bind resolves each child by id in field order and
 * throws on the first one missing, so it never constructs a partly bound object. The root is
 * reachable three ways: getRoot as a plain View, getRootView with its own type, and the main
 * field.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.web.WebViewFlash;

/**
 * ViewBinding for {@code R.layout.next_activity} Layout.
 */
public final class NextActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar browserToolbar;

  /**
   * bind assigns the root itself here instead of searching for it, so this is always the same
   * object as rootView.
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

  private NextActivityBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Toolbar browserToolbar, @NonNull final RelativeLayout main,
      @NonNull final ProgressBar pageLoadProgressBar, @NonNull final SwipeRefreshLayout swipe,
      @NonNull final TextView uriText, @NonNull final WebViewFlash web) {
    this.rootView = rootView;
    this.browserToolbar = browserToolbar;
    this.main = main;
    this.pageLoadProgressBar = pageLoadProgressBar;
    this.swipe = swipe;
    this.uriText = uriText;
    this.web = web;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NextActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes inflate return the new layout root instead of the parent, while a
    // given parent still provides layout params until the explicit addView below.
    final View root = inflater.inflate(R.layout.next_activity, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextActivityBinding bind(@NonNull final View root) {
    // findChildViewById searches only the root's descendants and returns null instead of throwing
    // when no view has the id, so each lookup is followed by an explicit check.
    final Toolbar browserToolbar =
            ViewBindings.findChildViewById(root, R.id.browserToolbar);
    if (browserToolbar == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.browserToolbar);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // This is a cast, not a lookup. A root that is not a RelativeLayout throws ClassCastException
    // here, after the toolbar check has already passed.
    final RelativeLayout main = (RelativeLayout) root;
    final ProgressBar pageLoadProgressBar =
            ViewBindings.findChildViewById(root, R.id.pageLoadProgressBar);
    if (pageLoadProgressBar == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.pageLoadProgressBar);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final SwipeRefreshLayout swipe =
            ViewBindings.findChildViewById(root, R.id.swipe);
    if (swipe == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.swipe);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView uriText =
            ViewBindings.findChildViewById(root, R.id.uriText);
    if (uriText == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.uriText);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The generic return type is cast to WebViewFlash on assignment. A view with this id but of
    // another class therefore throws ClassCastException here rather than reaching the missing-view
    // error.
    final WebViewFlash web =
            ViewBindings.findChildViewById(root, R.id.web);
    if (web == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.web);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        return new NextActivityBinding((RelativeLayout) root, browserToolbar, main, pageLoadProgressBar, swipe, uriText, web);
  }
}
