/*
 * Binds the overflow menu card: a MaterialCardView root containing three text actions, a scroll
 * view, a separator and four image views. inflate builds the view tree detached, optionally adds
 * it to a parent, and then calls bind; bind can also be called on a view inflated elsewhere. The
 * nine child ids are resolved in turn, and the first one missing stops binding with a
 * NullPointerException that names that id. The mainmenu field is filled from the root itself
 * rather than from a child.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.fentaro.syntess.R;

public final class OverflowBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView actionafsluiten;

  @NonNull
  public final TextView actioninstellingen;

  @NonNull
  public final TextView actionuitloggen;

  /**
   * Assigned from the cast root in bind, so it always refers to the same card as rootView.
   */
  @NonNull
  public final MaterialCardView mainmenu;

  @NonNull
  public final ScrollView scroller;

  /**
   * Declared as a plain View, so a view of any class carrying the separator id passes the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView simplegoforward;

  @NonNull
  public final ImageView simpleinfo;

  @NonNull
  public final ImageView simplerefresh;

  @NonNull
  public final ImageView simplestop;

  private OverflowBinding(@NonNull final MaterialCardView rootView,
      @NonNull final TextView actionafsluiten, @NonNull final TextView actioninstellingen,
      @NonNull final TextView actionuitloggen, @NonNull final MaterialCardView mainmenu,
      @NonNull final ScrollView scroller, @NonNull final View separator,
      @NonNull final ImageView simplegoforward, @NonNull final ImageView simpleinfo,
      @NonNull final ImageView simplerefresh, @NonNull final ImageView simplestop) {
    this.rootView = rootView;
    this.actionafsluiten = actionafsluiten;
    this.actioninstellingen = actioninstellingen;
    this.actionuitloggen = actionuitloggen;
    this.mainmenu = mainmenu;
    this.scroller = scroller;
    this.separator = separator;
    this.simplegoforward = simplegoforward;
    this.simpleinfo = simpleinfo;
    this.simplerefresh = simplerefresh;
    this.simplestop = simplestop;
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
  public static OverflowBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverflowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false returns the inflated card itself, not the parent; the parent, when given,
    // only lends layout params.
    final View root = inflater.inflate(R.layout.overflow, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverflowBinding bind(@NonNull final View root) {
    // Lookups run in field order, so when several ids are missing only the first in this order is
    // reported.
    final TextView actionafsluiten =
            ViewBindings.findChildViewById(root, R.id.actionafsluiten);
    if (actionafsluiten == null) {
      // getResourceName gives the full name, for example <package>:id/actionafsluiten, which
      // points the message at the missing view.
      final String missingId =                 root.getResources().getResourceName(R.id.actionafsluiten);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView actioninstellingen =
            ViewBindings.findChildViewById(root, R.id.actioninstellingen);
    if (actioninstellingen == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.actioninstellingen);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final TextView actionuitloggen =
            ViewBindings.findChildViewById(root, R.id.actionuitloggen);
    if (actionuitloggen == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.actionuitloggen);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The root is cast directly for mainmenu. A root that is not a MaterialCardView throws
    // ClassCastException here, after the three text actions were already found.
    final MaterialCardView mainmenu = (MaterialCardView) root;
    final ScrollView scroller =
            ViewBindings.findChildViewById(root, R.id.scroller);
    if (scroller == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.scroller);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final View separator =
            ViewBindings.findChildViewById(root, R.id.separator);
    if (separator == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.separator);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final ImageView simplegoforward =
            ViewBindings.findChildViewById(root, R.id.simplegoforward);
    if (simplegoforward == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.simplegoforward);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final ImageView simpleinfo =
            ViewBindings.findChildViewById(root, R.id.simpleinfo);
    if (simpleinfo == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.simpleinfo);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final ImageView simplerefresh =
            ViewBindings.findChildViewById(root, R.id.simplerefresh);
    if (simplerefresh == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.simplerefresh);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    final ImageView simplestop =
            ViewBindings.findChildViewById(root, R.id.simplestop);
    if (simplestop == null) {
      final String missingId =                 root.getResources().getResourceName(R.id.simplestop);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

        // The same root reference is passed twice, as rootView and as mainmenu, so both fields
        // point to one card.
        return new OverflowBinding((MaterialCardView) root, actionafsluiten, actioninstellingen, actionuitloggen, mainmenu, scroller, separator, simplegoforward, simpleinfo, simplerefresh, simplestop);
  }
}
