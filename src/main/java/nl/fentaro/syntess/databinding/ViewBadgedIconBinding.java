/*
 * Binds the badged-icon layout. It holds typed references to the image, the text and two
 * guidelines under a ConstraintLayout root. The inflate overloads inflate the layout without
 * attaching it, add it to the parent when asked, and pass the root to bind. bind looks up each
 * child by id and builds the holder, or throws an exception that names the first id it could not
 * find.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ViewBadgedIconBinding {
  private final ConstraintLayout rootView;

  public final ImageView badgeImage;

  public final TextView badgeText;

  public final Guideline gHC;

  public final Guideline gVC;

  private ViewBadgedIconBinding(ConstraintLayout rootView, ImageView badgeImage,
      TextView badgeText, Guideline gHC, Guideline gVC) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.gHC = gHC;
    this.gVC = gVC;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static ViewBadgedIconBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path below, with id
    // still holding the id that failed. The constructor is reached only when all four lookups
    // succeed.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.g_h_c;
      Guideline gHC = ViewBindings.findChildViewById(rootView, id);
      if (gHC == null) {
        break missingId;
      }

      id = R.id.g_v_c;
      Guideline gVC = ViewBindings.findChildViewById(rootView, id);
      if (gVC == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewBadgedIconBinding((ConstraintLayout) rootView, badgeImage, badgeText, gHC, gVC
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewBadgedIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBadgedIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing a parent with false still lets the inflater derive layout params from it, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_badged_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
