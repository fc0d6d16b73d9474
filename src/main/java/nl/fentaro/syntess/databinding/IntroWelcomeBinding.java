/*
 * Wraps the intro_welcome layout, exposing its description TextView, image and title TextView
 * under a ConstraintLayout root. inflate creates the tree and passes its root to bind, which finds
 * the three views by id and passes them to the private constructor. A missing view makes bind
 * throw a NullPointerException that names it.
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

public final class IntroWelcomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private IntroWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView introDesc,
      @NonNull ImageView introImage, @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introDesc = introDesc;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; the parent, if given,
    // only sets its layout params.
    View root = inflater.inflate(R.layout.intro_welcome, parent, false);
    // Attaching is done by hand, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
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

      // The root is cast only here, after all lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new IntroWelcomeBinding((ConstraintLayout) rootView, introDesc, introImage,
          introTitle);
    }
    // Example: a missing intro_title leaves id as R.id.intro_title, and the message ends with
    // package:id/intro_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
