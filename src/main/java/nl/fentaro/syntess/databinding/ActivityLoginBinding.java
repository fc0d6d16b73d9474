/*
 * Connects the activity_login layout to typed final fields: text inputs with their TextInputLayout
 * wrappers, check boxes, menu rows with arrows, and images including a CircleImageView. Both
 * inflate methods inflate the resource and pass the tree to bind, which can also be called
 * directly on a tree inflated elsewhere. bind resolves each required child in the order its fields
 * are declared and constructs the binding only after every lookup succeeds. Otherwise it throws,
 * naming the first missing ID. The root has to be a ConstraintLayout and is stored both as the
 * private root and as the public background field.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.store.TextOutline;

import androidx.viewbinding.ViewBindings;

/**
 * There is no mutable state. Each instance is created once by bind and afterwards only read
 * through its fields and getRoot.
 */
public final class ActivityLoginBinding {
  /**
   * Identical to background. Kept private so getRoot is the single typed accessor for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are non-null after construction, because bind throws before calling the
   * constructor when any view is absent.
   */
  @NonNull
  public final CheckBox admin1;

  @NonNull
  public final CheckBox admin2;

  @NonNull
  public final CheckBox admin3;

  @NonNull
  public final CheckBox admin4;

  @NonNull
  public final TextView appNaam;

  /**
   * Not a separate child: bind assigns the root itself, so changing this field's type means
   * changing the root element of the layout too.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextOutline btnLogin;

  @NonNull
  public final TextOutline btnReset;

  @NonNull
  public final TextView geBruiker;

  @NonNull
  public final ImageView imageView;

  /**
   * Looked up independently by its own ID. The binding does not check that this field sits inside
   * inputGebruikersnaamLayout, and the same holds for inputPassword and inputPasswordLayout.
   */
  @NonNull
  public final EditText inputGebruikersnaam;

  @NonNull
  public final TextInputLayout inputGebruikersnaamLayout;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final TextInputLayout inputPasswordLayout;

  @NonNull
  public final AppCompatImageView kerstmuts;

  @NonNull
  public final LinearLayout layoutExpand;

  @NonNull
  public final LinearLayout layoutExpandMeldingen;

  @NonNull
  public final TextView linkKeuzeMenu;

  @NonNull
  public final ImageView linkKeuzeMenuArrow;

  @NonNull
  public final LinearLayout linkKeuzeMenuButton;

  @NonNull
  public final LinearLayout loadingDots;

  @NonNull
  public final TextView meldingKeuzeMenu;

  @NonNull
  public final ImageView meldingKeuzeMenuArrow;

  @NonNull
  public final LinearLayout meldingKeuzeMenuButton;

  @NonNull
  public final CheckBox meldingen;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this. Its twenty-nine parameters must stay in the same order as the arguments
   * in bind, since several share a type (four CheckBox, several TextView and LinearLayout) and a
   * swap would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox admin1,
      @NonNull CheckBox admin2, @NonNull CheckBox admin3, @NonNull CheckBox admin4,
      @NonNull TextView appNaam, @NonNull ConstraintLayout background,
      @NonNull TextOutline btnLogin, @NonNull TextOutline btnReset, @NonNull TextView geBruiker,
      @NonNull ImageView imageView, @NonNull EditText inputGebruikersnaam,
      @NonNull TextInputLayout inputGebruikersnaamLayout, @NonNull EditText inputPassword,
      @NonNull TextInputLayout inputPasswordLayout, @NonNull AppCompatImageView kerstmuts,
      @NonNull LinearLayout layoutExpand, @NonNull LinearLayout layoutExpandMeldingen,
      @NonNull TextView linkKeuzeMenu, @NonNull ImageView linkKeuzeMenuArrow,
      @NonNull LinearLayout linkKeuzeMenuButton, @NonNull LinearLayout loadingDots,
      @NonNull TextView meldingKeuzeMenu, @NonNull ImageView meldingKeuzeMenuArrow,
      @NonNull LinearLayout meldingKeuzeMenuButton, @NonNull CheckBox meldingen,
      @NonNull CircleImageView profileImage, @NonNull CheckBox showPassword,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.admin1 = admin1;
    this.admin2 = admin2;
    this.admin3 = admin3;
    this.admin4 = admin4;
    this.appNaam = appNaam;
    this.background = background;
    this.btnLogin = btnLogin;
    this.btnReset = btnReset;
    this.geBruiker = geBruiker;
    this.imageView = imageView;
    this.inputGebruikersnaam = inputGebruikersnaam;
    this.inputGebruikersnaamLayout = inputGebruikersnaamLayout;
    this.inputPassword = inputPassword;
    this.inputPasswordLayout = inputPasswordLayout;
    this.kerstmuts = kerstmuts;
    this.layoutExpand = layoutExpand;
    this.layoutExpandMeldingen = layoutExpandMeldingen;
    this.linkKeuzeMenu = linkKeuzeMenu;
    this.linkKeuzeMenuArrow = linkKeuzeMenuArrow;
    this.linkKeuzeMenuButton = linkKeuzeMenuButton;
    this.loadingDots = loadingDots;
    this.meldingKeuzeMenu = meldingKeuzeMenu;
    this.meldingKeuzeMenuArrow = meldingKeuzeMenuArrow;
    this.meldingKeuzeMenuButton = meldingKeuzeMenuButton;
    this.meldingen = meldingen;
    this.profileImage = profileImage;
    this.showPassword = showPassword;
    this.textView2 = textView2;
  }

  /**
   * Returns the root of the bound tree, which is the same object as background.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the caller must add
   * the returned root itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A parent, if given, only shapes the root's layout params,
    // which keeps the inflate result equal to the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null when attachToParent is true, or addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if a child is missing the root has already been added
    // to the parent when the exception leaves.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated right before each lookup, so at any break it holds the ID of the view that was just
    // found absent.
    int id;
    // Labeled block whose only normal exit is the return statement. Every failed lookup breaks to
    // the code after it, which reports the ID.
    missingId: {
      id = R.id.admin1;
      // findChildViewById returns null when nothing under rootView has this ID. A found view of a
      // different class fails at this assignment with a ClassCastException rather than the
      // missing-view message.
      CheckBox admin1 = ViewBindings.findChildViewById(rootView, R.id.admin1);
      if (admin1 == null) {
        break missingId;
      }

      id = R.id.admin2;
      CheckBox admin2 = ViewBindings.findChildViewById(rootView, R.id.admin2);
      if (admin2 == null) {
        break missingId;
      }

      id = R.id.admin3;
      CheckBox admin3 = ViewBindings.findChildViewById(rootView, R.id.admin3);
      if (admin3 == null) {
        break missingId;
      }

      id = R.id.admin4;
      CheckBox admin4 = ViewBindings.findChildViewById(rootView, R.id.admin4);
      if (admin4 == null) {
        break missingId;
      }

      id = R.id.appNaam;
      TextView appNaam = ViewBindings.findChildViewById(rootView, R.id.appNaam);
      if (appNaam == null) {
        break missingId;
      }

      // Cast, not looked up, so id keeps the previous value. A root that is not a ConstraintLayout
      // throws ClassCastException here, before btnLogin is searched.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.btn_login;
      TextOutline btnLogin = ViewBindings.findChildViewById(rootView, R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextOutline btnReset = ViewBindings.findChildViewById(rootView, R.id.btn_reset);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.geBruiker;
      TextView geBruiker = ViewBindings.findChildViewById(rootView, R.id.geBruiker);
      if (geBruiker == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.input_gebruikersnaam;
      EditText inputGebruikersnaam = ViewBindings.findChildViewById(rootView, R.id.input_gebruikersnaam);
      if (inputGebruikersnaam == null) {
        break missingId;
      }

      id = R.id.input_gebruikersnaam_layout;
      TextInputLayout inputGebruikersnaamLayout = ViewBindings.findChildViewById(rootView, R.id.input_gebruikersnaam_layout);
      if (inputGebruikersnaamLayout == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, R.id.input_password);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_password_layout;
      TextInputLayout inputPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.input_password_layout);
      if (inputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kerstmuts;
      AppCompatImageView kerstmuts = ViewBindings.findChildViewById(rootView, R.id.kerstmuts);
      if (kerstmuts == null) {
        break missingId;
      }

      id = R.id.layout_expand;
      LinearLayout layoutExpand = ViewBindings.findChildViewById(rootView, R.id.layout_expand);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layout_expand_meldingen;
      LinearLayout layoutExpandMeldingen = ViewBindings.findChildViewById(rootView, R.id.layout_expand_meldingen);
      if (layoutExpandMeldingen == null) {
        break missingId;
      }

      id = R.id.link_keuze_menu;
      TextView linkKeuzeMenu = ViewBindings.findChildViewById(rootView, R.id.link_keuze_menu);
      if (linkKeuzeMenu == null) {
        break missingId;
      }

      id = R.id.link_keuze_menu_arrow;
      ImageView linkKeuzeMenuArrow = ViewBindings.findChildViewById(rootView, R.id.link_keuze_menu_arrow);
      if (linkKeuzeMenuArrow == null) {
        break missingId;
      }

      id = R.id.link_keuze_menu_button;
      LinearLayout linkKeuzeMenuButton = ViewBindings.findChildViewById(rootView, R.id.link_keuze_menu_button);
      if (linkKeuzeMenuButton == null) {
        break missingId;
      }

      id = R.id.loading_dots;
      LinearLayout loadingDots = ViewBindings.findChildViewById(rootView, R.id.loading_dots);
      if (loadingDots == null) {
        break missingId;
      }

      id = R.id.melding_keuze_menu;
      TextView meldingKeuzeMenu = ViewBindings.findChildViewById(rootView, R.id.melding_keuze_menu);
      if (meldingKeuzeMenu == null) {
        break missingId;
      }

      id = R.id.melding_keuze_menu_arrow;
      ImageView meldingKeuzeMenuArrow = ViewBindings.findChildViewById(rootView, R.id.melding_keuze_menu_arrow);
      if (meldingKeuzeMenuArrow == null) {
        break missingId;
      }

      id = R.id.melding_keuze_menu_button;
      LinearLayout meldingKeuzeMenuButton = ViewBindings.findChildViewById(rootView, R.id.melding_keuze_menu_button);
      if (meldingKeuzeMenuButton == null) {
        break missingId;
      }

      id = R.id.meldingen;
      CheckBox meldingen = ViewBindings.findChildViewById(rootView, R.id.meldingen);
      if (meldingen == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, R.id.profile_image);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.showPassword;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, R.id.showPassword);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      // Runs only after all twenty-eight child lookups returned non-null. rootView is cast again
      // and passed alongside background, so both refer to one object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, admin1, admin2, admin3, admin4,
          appNaam, background, btnLogin, btnReset, geBruiker, imageView, inputGebruikersnaam,
          inputGebruikersnaamLayout, inputPassword, inputPasswordLayout, kerstmuts, layoutExpand,
          layoutExpandMeldingen, linkKeuzeMenu, linkKeuzeMenuArrow, linkKeuzeMenuButton,
          loadingDots, meldingKeuzeMenu, meldingKeuzeMenuArrow, meldingKeuzeMenuButton, meldingen,
          profileImage, showPassword, textView2);
    }
    // Example: if input_password is absent while all earlier views exist, id equals
    // R.id.input_password, and the message ends with a name of the form package:id/input_password.
    // Views later in the order, such as showPassword, are not checked, so a layout with several
    // gaps reveals them one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
