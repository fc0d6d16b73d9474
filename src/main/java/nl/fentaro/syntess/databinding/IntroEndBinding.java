/*
 * Wraps the intro_end layout, whose root is a ConstraintLayout, and exposes its title, description
 * and image views as fields. inflate builds the tree and passes its root to bind; a tree built
 * elsewhere can go straight to bind. bind finds the three children by id and builds the binding,
 * or throws a NullPointerException naming the first one that is absent.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class IntroEndBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introDesc;

  /**
   * Refers to the same ConstraintLayout as rootView; bind sets it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout introEndContainer;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private IntroEndBinding(@NonNull ConstraintLayout rootView, @NonNull TextView introDesc,
      @NonNull ConstraintLayout introEndContainer, @NonNull ImageView introImage,
      @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introDesc = introDesc;
    this.introEndContainer = introEndContainer;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; if attaching is asked for, it
    // happens in the next step, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroEndBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order desc, image, title; the first one that returns null leaves its id
    // in id and jumps to the error code.
    missingId: {
      id = R.id.intro_desc;
      TextView introDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introDesc == null) {
        break missingId;
      }

      ConstraintLayout introEndContainer = (ConstraintLayout) rootView;

      id = R.id.intro_image;
      ImageView introImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      return new IntroEndBinding((ConstraintLayout) rootView, introDesc, introEndContainer,
          introImage, introTitle);
    }
    // For example, a missing intro_image gives a message ending in its resource name, of the form
    // package:id/intro_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
