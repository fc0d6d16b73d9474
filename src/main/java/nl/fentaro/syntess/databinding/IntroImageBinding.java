/*
 * Wraps the intro_image layout and exposes four of its children: two ImageViews, introButton and
 * introImage, and two TextViews. inflate creates the tree from the layout and forwards its root to
 * bind, which looks up all four by id before calling the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming that id instead of returning a partial
 * binding.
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

public final class IntroImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView introButton;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private IntroImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView introButton,
      @NonNull TextView introDesc, @NonNull ImageView introImage, @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introButton = introButton;
    this.introDesc = introDesc;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root returned is the layout's own; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.intro_image, parent, false);
    // addView needs a non-null parent, so attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroImageBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block; id then still holds the id that failed, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.intro_button;
      ImageView introButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (introButton == null) {
        break missingId;
      }

      id = R.id.intro_desc;
      TextView introDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introDesc == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout only here, after all four lookups, so a root of
      // another type fails with ClassCastException only once every child has been found.
      return new IntroImageBinding((ConstraintLayout) rootView, introButton, introDesc, introImage,
          introTitle);
    }
    // Example: if introButton and introTitle are both absent, lookup stops at intro_button, so
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
