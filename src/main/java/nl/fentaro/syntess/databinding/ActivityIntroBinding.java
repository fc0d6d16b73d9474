/*
 * Binds the activity_intro layout. The inflate methods build the tree from that resource, and bind
 * resolves six child views by ID before the private constructor stores them. If a view is missing,
 * bind throws a NullPointerException naming the first one. The root is cast to ConstraintLayout
 * only when the binding is built, so a root of another type fails with ClassCastException after
 * all six lookups have passed. Callers read the children from the public final fields and the root
 * from getRoot or getRootLayout.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import ca.zalrivia.kau.ui.views.RippleCanvas;
import ca.zalrivia.kau.ui.widgets.InkPageIndicator;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityIntroBinding {
  /**
   * Root of the inflated tree, returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline introBarGuide;

  @NonNull
  public final InkPageIndicator introIndicator;

  @NonNull
  public final ImageButton introNext;

  @NonNull
  public final RippleCanvas introRipple;

  @NonNull
  public final Button introSkip;

  @NonNull
  public final ViewPager introViewpager;

  /**
   * Called only from bind once every child was found, so each field is non-null.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline introBarGuide,
      @NonNull InkPageIndicator introIndicator, @NonNull ImageButton introNext,
      @NonNull RippleCanvas introRipple, @NonNull Button introSkip,
      @NonNull ViewPager introViewpager) {
    this.rootView = rootView;
    this.introBarGuide = introBarGuide;
    this.introIndicator = introIndicator;
    this.introNext = introNext;
    this.introRipple = introRipple;
    this.introSkip = introSkip;
    this.introViewpager = introViewpager;
  }

  /**
   * Returns the same ConstraintLayout as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and then added to parent by hand, so bind receives the
   * layout's own root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, with id updated first, so on a break id holds the missing view's
    // ID. For instance, a layout lacking only intro_skip passes the first four checks and exits
    // with id set to R.id.intro_skip, leaving intro_viewpager unchecked.
    missingId: {
      id = R.id.intro_bar_guide;
      Guideline introBarGuide = ViewBindings.findChildViewById(rootView, id);
      if (introBarGuide == null) {
        break missingId;
      }

      id = R.id.intro_indicator;
      InkPageIndicator introIndicator = ViewBindings.findChildViewById(rootView, id);
      if (introIndicator == null) {
        break missingId;
      }

      id = R.id.intro_next;
      ImageButton introNext = ViewBindings.findChildViewById(rootView, id);
      if (introNext == null) {
        break missingId;
      }

      id = R.id.intro_ripple;
      RippleCanvas introRipple = ViewBindings.findChildViewById(rootView, id);
      if (introRipple == null) {
        break missingId;
      }

      id = R.id.intro_skip;
      Button introSkip = ViewBindings.findChildViewById(rootView, id);
      if (introSkip == null) {
        break missingId;
      }

      id = R.id.intro_viewpager;
      ViewPager introViewpager = ViewBindings.findChildViewById(rootView, id);
      if (introViewpager == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new ActivityIntroBinding((ConstraintLayout) rootView, introBarGuide, introIndicator,
          introNext, introRipple, introSkip, introViewpager);
    }
    // getResourceName turns the ID into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
