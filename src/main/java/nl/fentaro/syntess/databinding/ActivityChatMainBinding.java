/*
 * Gives typed access to the main chat page views: an app bar, its toolbar, a tab strip and a view
 * pager under a RelativeLayout root. Inflation always routes through bind. bind looks up the four
 * children by id and builds the binding only when all are present; otherwise it throws with the
 * resource name of the first absent one.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/** Binding class for layout/activity_chat_main.xml */
public final class ActivityChatMainBinding {
  @NonNull
  private final RelativeLayout rootView;
 /** Bind to view R.id.appBarLayout */
  @NonNull
  public final AppBarLayout appBarLayout;
 /** Bind to the root view */
  @NonNull
  public final RelativeLayout mainback;
 /** Bind to view R.id.mainpagetoolbar */
  @NonNull
  public final Toolbar mainpagetoolbar;
 /** Bind to view R.id.maintabs */
  @NonNull
  public final TabLayout maintabs;
 /** Bind to view R.id.maintabspager */
  @NonNull
  public final ViewPager maintabspager;

  private ActivityChatMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout mainback,
      @NonNull Toolbar mainpagetoolbar, @NonNull TabLayout maintabs,
      @NonNull ViewPager maintabspager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mainback = mainback;
    this.mainpagetoolbar = mainpagetoolbar;
    this.maintabs = maintabs;
    this.maintabspager = maintabspager;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root; attaching happens
    // afterwards and only on request, which then requires a non-null parent.
    final View root = inflater.inflate(R.layout.activity_chat_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMainBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the view just searched for, so the
    // exception after the block names exactly that view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // mainback is the root view cast, not a looked-up child, so it needs no null check; it is
      // the same object as rootView.
      RelativeLayout mainback = (RelativeLayout) rootView;

      id = R.id.mainpagetoolbar;
      Toolbar mainpagetoolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (mainpagetoolbar == null) {
        break missingId;
      }

      id = R.id.maintabs;
      TabLayout maintabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (maintabs == null) {
        break missingId;
      }

      id = R.id.maintabspager;
      // findChildViewById searches beneath the root, so these ids must sit inside the layout
      // rather than on the root itself.
      ViewPager maintabspager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (maintabspager == null) {
        break missingId;
      }

      return new ActivityChatMainBinding((RelativeLayout) rootView, appBarLayout, mainback,
          mainpagetoolbar, maintabs, maintabspager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
