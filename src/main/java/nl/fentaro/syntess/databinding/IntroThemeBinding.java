/*
 * Wraps the intro_theme layout: a title, a description and six theme buttons, all held as public
 * fields on a ConstraintLayout root. inflate builds the view tree and passes its root to bind;
 * bind can also take a tree from elsewhere. bind looks up all eight children by id, in a fixed
 * order, and either builds the binding with all of them or throws a NullPointerException for the
 * first one it cannot find.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class IntroThemeBinding {
  /**
   * The layout's top ConstraintLayout, returned by getRoot; bind casts the view it is given to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final Button introThemeAmoled;

  @NonNull
  public final Button introThemeCustom;

  @NonNull
  public final Button introThemeDkc;

  @NonNull
  public final Button introThemeGradiant;

  @NonNull
  public final Button introThemeRb;

  @NonNull
  public final Button introThemeSyntess;

  @NonNull
  public final TextView introTitle;

  private IntroThemeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView introDesc,
      @NonNull Button introThemeAmoled, @NonNull Button introThemeCustom,
      @NonNull Button introThemeDkc, @NonNull Button introThemeGradiant,
      @NonNull Button introThemeRb, @NonNull Button introThemeSyntess,
      @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introDesc = introDesc;
    this.introThemeAmoled = introThemeAmoled;
    this.introThemeCustom = introThemeCustom;
    this.introThemeDkc = introThemeDkc;
    this.introThemeGradiant = introThemeGradiant;
    this.introThemeRb = introThemeRb;
    this.introThemeSyntess = introThemeSyntess;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.intro_theme, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroThemeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends early at the first lookup that returns null; code after it runs only
    // on that path.
    missingId: {
      id = R.id.intro_desc;
      TextView introDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introDesc == null) {
        break missingId;
      }

      id = R.id.intro_theme_amoled;
      // Each Button cast throws ClassCastException if the view with this id is not a Button.
      Button introThemeAmoled = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeAmoled == null) {
        break missingId;
      }

      id = R.id.intro_theme_custom;
      Button introThemeCustom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeCustom == null) {
        break missingId;
      }

      id = R.id.intro_theme_dkc;
      Button introThemeDkc = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeDkc == null) {
        break missingId;
      }

      id = R.id.intro_theme_gradiant;
      Button introThemeGradiant = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeGradiant == null) {
        break missingId;
      }

      id = R.id.intro_theme_rb;
      Button introThemeRb = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeRb == null) {
        break missingId;
      }

      id = R.id.intro_theme_syntess;
      Button introThemeSyntess = (Button) ViewBindings.findChildViewById(rootView, id);
      if (introThemeSyntess == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // Six arguments share the type Button, so the compiler cannot catch a swap; their order here
      // must match the constructor's parameter order.
      return new IntroThemeBinding((ConstraintLayout) rootView, introDesc, introThemeAmoled,
          introThemeCustom, introThemeDkc, introThemeGradiant, introThemeRb, introThemeSyntess,
          introTitle);
    }
    // Example: if intro_theme_amoled and intro_theme_custom are both missing, the amoled lookup
    // fails first, so id holds R.id.intro_theme_amoled and only its name of the form
    // package:id/intro_theme_amoled appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
