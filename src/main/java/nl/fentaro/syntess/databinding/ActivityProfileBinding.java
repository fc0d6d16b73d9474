/*
 * Gives typed access to the views of the R.layout.activity_profile layout, whose root is a
 * MotionLayout, so callers can reach each child without looking it up again. Callers enter through
 * one of the two inflate methods, which inflate the layout and pass its root to bind, or they call
 * bind directly with a root that is already inflated. bind looks up every required child by id in
 * a fixed order and stops at the first one that is absent. It then either builds the binding
 * through the private constructor or throws a NullPointerException naming that id's resource. The
 * object holds no other state, and each field keeps its view for the binding's whole lifetime.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference for each required view of the profile layout. Instances only come from bind,
 * because the constructor is private. Every field is final, so a binding never switches to a
 * different view tree.
 */
public final class ActivityProfileBinding {
  /**
   * The root passed to bind, which getRoot returns. It is typed as MotionLayout because bind casts
   * the root to that type before storing it.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView chatNaam;

  @NonNull
  public final ViewSwitcher chatNaamItem;

  @NonNull
  public final ImageView chatNaamItem7;

  @NonNull
  public final ViewSwitcher chatstatusItem;

  @NonNull
  public final ImageView chatstatusItem8;

  @NonNull
  public final Button declinemessagerequestbutton;

  @NonNull
  public final TextView email;

  @NonNull
  public final ViewSwitcher emailItem;

  @NonNull
  public final TextView emailNaam;

  @NonNull
  public final TextView functie;

  @NonNull
  public final ViewSwitcher functieItem;

  @NonNull
  public final TextView functieNaam;

  @NonNull
  public final TextView geboorte;

  @NonNull
  public final ViewSwitcher geboorteItem;

  @NonNull
  public final ImageView geboorteItem12;

  @NonNull
  public final TextView geboorteNaam;

  @NonNull
  public final ImageView ivContactItem10;

  @NonNull
  public final ImageView ivContactItem11;

  @NonNull
  public final ImageView ivContactItem14;

  @NonNull
  public final ImageView ivContactItem9;

  @NonNull
  public final ImageView kerstMutsProfile;

  /**
   * Holds the same object as rootView. bind gets it by casting the root, not by an id lookup, so
   * any change made through one of the two fields is seen through the other.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView profileBackground;

  @NonNull
  public final FloatingActionButton profilefab;

  @NonNull
  public final Button sendmessagerequestbutton;

  @NonNull
  public final ImageView setprofileedit2;

  @NonNull
  public final EditText setprofileemail;

  @NonNull
  public final EditText setprofilefunctie;

  @NonNull
  public final EditText setprofilegeboorte;

  /**
   * bind casts the view found for this id to CircleImageView, so the layout must declare that
   * class for the id, or a ClassCastException is thrown.
   */
  @NonNull
  public final CircleImageView setprofileimage;

  /**
   * Typed as a RelativeLayout, not an image view, despite its name; the view under this id must be
   * a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout setprofileimage2;

  @NonNull
  public final EditText setprofilestatus;

  @NonNull
  public final EditText setprofilesyntessGebruiker;

  @NonNull
  public final EditText setprofilesyntessWw;

  @NonNull
  public final EditText setprofiletel;

  @NonNull
  public final EditText setusername;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusNaam;

  @NonNull
  public final TextView syntessGebruiker;

  @NonNull
  public final ViewSwitcher syntessGebruikerItem;

  @NonNull
  public final ImageView syntessGebruikerItem13;

  @NonNull
  public final LinearLayout syntessGebruikerLayout;

  @NonNull
  public final TextView syntessNaam;

  /**
   * A nested binding rather than a raw view: bind finds the divider view by id and passes it to
   * ItemDividerBinding.bind before storing the result here.
   */
  @NonNull
  public final ItemDividerBinding syntessNaamDiv;

  @NonNull
  public final TextView syntessWw;

  @NonNull
  public final ViewSwitcher syntessWwItem;

  @NonNull
  public final TextView syntessWwNaam;

  /**
   * Built the same way as syntessNaamDiv, from a plain View lookup that is then wrapped by
   * ItemDividerBinding.bind.
   */
  @NonNull
  public final ItemDividerBinding syntessWwNaamDiv;

  @NonNull
  public final LinearLayout syntessWwNaamLayout;

  @NonNull
  public final TextView telNaam;

  @NonNull
  public final TextView telnr;

  @NonNull
  public final ViewSwitcher telnrItem;

  @NonNull
  public final TextView textName;

  /**
   * The androidx.appcompat Toolbar, not android.widget.Toolbar; the view under this id must be
   * that class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar transperantToolbar;

  @NonNull
  public final Button updategegevens;

  @NonNull
  public final Button updatesyntess;

  /**
   * Looked up by R.id.verwijder_gegevens. The field name drops the underscore, so a missing-view
   * error for this view names the resource with the underscore, not this field.
   */
  @NonNull
  public final Button verwijderGegevens;

  /**
   * Only assigns its arguments to the matching fields, with no checks. bind is its one caller and
   * passes a non-null view for every parameter, because any lookup that returns null leaves bind
   * before this call. The argument order must match the parameter order exactly: many neighbouring
   * parameters share a type, so a swap would still compile but would bind the wrong views.
   */
  private ActivityProfileBinding(@NonNull MotionLayout rootView, @NonNull ImageButton arrowBack,
      @NonNull TextView chat, @NonNull TextView chatNaam, @NonNull ViewSwitcher chatNaamItem,
      @NonNull ImageView chatNaamItem7, @NonNull ViewSwitcher chatstatusItem,
      @NonNull ImageView chatstatusItem8, @NonNull Button declinemessagerequestbutton,
      @NonNull TextView email, @NonNull ViewSwitcher emailItem, @NonNull TextView emailNaam,
      @NonNull TextView functie, @NonNull ViewSwitcher functieItem, @NonNull TextView functieNaam,
      @NonNull TextView geboorte, @NonNull ViewSwitcher geboorteItem,
      @NonNull ImageView geboorteItem12, @NonNull TextView geboorteNaam,
      @NonNull ImageView ivContactItem10, @NonNull ImageView ivContactItem11,
      @NonNull ImageView ivContactItem14, @NonNull ImageView ivContactItem9,
      @NonNull ImageView kerstMutsProfile, @NonNull MotionLayout motionLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView profileBackground,
      @NonNull FloatingActionButton profilefab, @NonNull Button sendmessagerequestbutton,
      @NonNull ImageView setprofileedit2, @NonNull EditText setprofileemail,
      @NonNull EditText setprofilefunctie, @NonNull EditText setprofilegeboorte,
      @NonNull CircleImageView setprofileimage, @NonNull RelativeLayout setprofileimage2,
      @NonNull EditText setprofilestatus, @NonNull EditText setprofilesyntessGebruiker,
      @NonNull EditText setprofilesyntessWw, @NonNull EditText setprofiletel,
      @NonNull EditText setusername, @NonNull CheckBox showPassword, @NonNull TextView status,
      @NonNull TextView statusNaam, @NonNull TextView syntessGebruiker,
      @NonNull ViewSwitcher syntessGebruikerItem, @NonNull ImageView syntessGebruikerItem13,
      @NonNull LinearLayout syntessGebruikerLayout, @NonNull TextView syntessNaam,
      @NonNull ItemDividerBinding syntessNaamDiv, @NonNull TextView syntessWw,
      @NonNull ViewSwitcher syntessWwItem, @NonNull TextView syntessWwNaam,
      @NonNull ItemDividerBinding syntessWwNaamDiv, @NonNull LinearLayout syntessWwNaamLayout,
      @NonNull TextView telNaam, @NonNull TextView telnr, @NonNull ViewSwitcher telnrItem,
      @NonNull TextView textName, @NonNull Toolbar transperantToolbar, @NonNull Button updategegevens,
      @NonNull Button updatesyntess, @NonNull Button verwijderGegevens) {
    // rootView and motionLayout arrive as the same object from bind, so this assignment and the
    // motionLayout one below store one view twice.
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.chat = chat;
    this.chatNaam = chatNaam;
    this.chatNaamItem = chatNaamItem;
    this.chatNaamItem7 = chatNaamItem7;
    this.chatstatusItem = chatstatusItem;
    this.chatstatusItem8 = chatstatusItem8;
    this.declinemessagerequestbutton = declinemessagerequestbutton;
    this.email = email;
    this.emailItem = emailItem;
    this.emailNaam = emailNaam;
    this.functie = functie;
    this.functieItem = functieItem;
    this.functieNaam = functieNaam;
    this.geboorte = geboorte;
    this.geboorteItem = geboorteItem;
    this.geboorteItem12 = geboorteItem12;
    this.geboorteNaam = geboorteNaam;
    this.ivContactItem10 = ivContactItem10;
    this.ivContactItem11 = ivContactItem11;
    this.ivContactItem14 = ivContactItem14;
    this.ivContactItem9 = ivContactItem9;
    this.kerstMutsProfile = kerstMutsProfile;
    this.motionLayout = motionLayout;
    this.nestedScrollView = nestedScrollView;
    this.profileBackground = profileBackground;
    this.profilefab = profilefab;
    this.sendmessagerequestbutton = sendmessagerequestbutton;
    this.setprofileedit2 = setprofileedit2;
    this.setprofileemail = setprofileemail;
    this.setprofilefunctie = setprofilefunctie;
    this.setprofilegeboorte = setprofilegeboorte;
    this.setprofileimage = setprofileimage;
    this.setprofileimage2 = setprofileimage2;
    this.setprofilestatus = setprofilestatus;
    this.setprofilesyntessGebruiker = setprofilesyntessGebruiker;
    this.setprofilesyntessWw = setprofilesyntessWw;
    this.setprofiletel = setprofiletel;
    this.setusername = setusername;
    this.showPassword = showPassword;
    this.status = status;
    this.statusNaam = statusNaam;
    this.syntessGebruiker = syntessGebruiker;
    this.syntessGebruikerItem = syntessGebruikerItem;
    this.syntessGebruikerItem13 = syntessGebruikerItem13;
    this.syntessGebruikerLayout = syntessGebruikerLayout;
    this.syntessNaam = syntessNaam;
    this.syntessNaamDiv = syntessNaamDiv;
    this.syntessWw = syntessWw;
    this.syntessWwItem = syntessWwItem;
    this.syntessWwNaam = syntessWwNaam;
    this.syntessWwNaamDiv = syntessWwNaamDiv;
    this.syntessWwNaamLayout = syntessWwNaamLayout;
    this.telNaam = telNaam;
    this.telnr = telnr;
    this.telnrItem = telnrItem;
    this.textName = textName;
    this.transperantToolbar = transperantToolbar;
    this.updategegevens = updategegevens;
    this.updatesyntess = updatesyntess;
    this.verwijderGegevens = verwijderGegevens;
  }

  /**
   * Returns the root that was given to bind; it is the same instance held in motionLayout.
   */
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned tree is detached and
   * the caller must attach it or use it as content itself.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and attaches afterwards with addView, but only when asked; bind
   * then runs on the new root in either case. A non-null parent still lets LayoutInflater build
   * layout params for the root even when the root is not attached. Passing attachToParent true
   * requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching, so attaching happens in one place below.
    // It also means inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a required view is missing, the root has already been added to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    // The tree handed to bind is always the freshly inflated root, whether or not it was attached.
    return bind(root);
  }

  /**
   * Checks that each required id resolves under rootView and returns a binding over those views.
   * rootView must be the layout's MotionLayout root, because it is cast to that type. A root of
   * another type fails with ClassCastException once the lookups reach the cast. An absent required
   * view fails with NullPointerException after the labeled block.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // Any lookup can jump past all remaining lookups, and past the return, with break missingId.
    // The only normal way out of the block is the return, so the code after the block runs only
    // when a view is missing.
    missingId: {
      // The lookups run in this fixed order and stop at the first absent view, so each call
      // reports only one missing id. For example, if both arrowBack and email were absent, id
      // would still hold R.id.arrowBack when the block is left, and the error would name arrowBack
      // alone.
      id = R.id.arrowBack;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when no
      // view has it. The result is cast to the declared type, so a view with this id but a
      // different class fails with ClassCastException instead of the missing-view error.
      ImageButton arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chatNaam;
      TextView chatNaam = ViewBindings.findChildViewById(rootView, id);
      if (chatNaam == null) {
        break missingId;
      }

      id = R.id.chatNaamItem;
      ViewSwitcher chatNaamItem = ViewBindings.findChildViewById(rootView, id);
      if (chatNaamItem == null) {
        break missingId;
      }

      id = R.id.chatNaamItem7;
      ImageView chatNaamItem7 = ViewBindings.findChildViewById(rootView, id);
      if (chatNaamItem7 == null) {
        break missingId;
      }

      id = R.id.chatstatusItem;
      ViewSwitcher chatstatusItem = ViewBindings.findChildViewById(rootView, id);
      if (chatstatusItem == null) {
        break missingId;
      }

      id = R.id.chatstatusItem8;
      ImageView chatstatusItem8 = ViewBindings.findChildViewById(rootView, id);
      if (chatstatusItem8 == null) {
        break missingId;
      }

      id = R.id.declinemessagerequestbutton;
      Button declinemessagerequestbutton = ViewBindings.findChildViewById(rootView, id);
      if (declinemessagerequestbutton == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailItem;
      ViewSwitcher emailItem = ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }

      id = R.id.emailNaam;
      TextView emailNaam = ViewBindings.findChildViewById(rootView, id);
      if (emailNaam == null) {
        break missingId;
      }

      id = R.id.functie;
      TextView functie = ViewBindings.findChildViewById(rootView, id);
      if (functie == null) {
        break missingId;
      }

      id = R.id.functieItem;
      ViewSwitcher functieItem = ViewBindings.findChildViewById(rootView, id);
      if (functieItem == null) {
        break missingId;
      }

      id = R.id.functieNaam;
      TextView functieNaam = ViewBindings.findChildViewById(rootView, id);
      if (functieNaam == null) {
        break missingId;
      }

      id = R.id.geboorte;
      TextView geboorte = ViewBindings.findChildViewById(rootView, id);
      if (geboorte == null) {
        break missingId;
      }

      id = R.id.geboorteItem;
      ViewSwitcher geboorteItem = ViewBindings.findChildViewById(rootView, id);
      if (geboorteItem == null) {
        break missingId;
      }

      id = R.id.geboorteItem12;
      ImageView geboorteItem12 = ViewBindings.findChildViewById(rootView, id);
      if (geboorteItem12 == null) {
        break missingId;
      }

      id = R.id.geboorteNaam;
      TextView geboorteNaam = ViewBindings.findChildViewById(rootView, id);
      if (geboorteNaam == null) {
        break missingId;
      }

      id = R.id.ivContactItem10;
      ImageView ivContactItem10 = ViewBindings.findChildViewById(rootView, id);
      if (ivContactItem10 == null) {
        break missingId;
      }

      id = R.id.ivContactItem11;
      ImageView ivContactItem11 = ViewBindings.findChildViewById(rootView, id);
      if (ivContactItem11 == null) {
        break missingId;
      }

      id = R.id.ivContactItem14;
      ImageView ivContactItem14 = ViewBindings.findChildViewById(rootView, id);
      if (ivContactItem14 == null) {
        break missingId;
      }

      id = R.id.ivContactItem9;
      ImageView ivContactItem9 = ViewBindings.findChildViewById(rootView, id);
      if (ivContactItem9 == null) {
        break missingId;
      }

      id = R.id.kerstMutsProfile;
      ImageView kerstMutsProfile = ViewBindings.findChildViewById(rootView, id);
      if (kerstMutsProfile == null) {
        break missingId;
      }

      // There is no lookup for motionLayout: it is the root itself, so the root is cast and reused
      // instead of searched for by id. This step leaves id unchanged.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profileBackground;
      ImageView profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.profilefab;
      FloatingActionButton profilefab = ViewBindings.findChildViewById(rootView, id);
      if (profilefab == null) {
        break missingId;
      }

      id = R.id.sendmessagerequestbutton;
      Button sendmessagerequestbutton = ViewBindings.findChildViewById(rootView, id);
      if (sendmessagerequestbutton == null) {
        break missingId;
      }

      id = R.id.setprofileedit2;
      ImageView setprofileedit2 = ViewBindings.findChildViewById(rootView, id);
      if (setprofileedit2 == null) {
        break missingId;
      }

      id = R.id.setprofileemail;
      EditText setprofileemail = ViewBindings.findChildViewById(rootView, id);
      if (setprofileemail == null) {
        break missingId;
      }

      id = R.id.setprofilefunctie;
      EditText setprofilefunctie = ViewBindings.findChildViewById(rootView, id);
      if (setprofilefunctie == null) {
        break missingId;
      }

      id = R.id.setprofilegeboorte;
      EditText setprofilegeboorte = ViewBindings.findChildViewById(rootView, id);
      if (setprofilegeboorte == null) {
        break missingId;
      }

      id = R.id.setprofileimage;
      CircleImageView setprofileimage = ViewBindings.findChildViewById(rootView, id);
      if (setprofileimage == null) {
        break missingId;
      }

      id = R.id.setprofileimage2;
      RelativeLayout setprofileimage2 = ViewBindings.findChildViewById(rootView, id);
      if (setprofileimage2 == null) {
        break missingId;
      }

      id = R.id.setprofilestatus;
      EditText setprofilestatus = ViewBindings.findChildViewById(rootView, id);
      if (setprofilestatus == null) {
        break missingId;
      }

      id = R.id.setprofilesyntessGebruiker;
      EditText setprofilesyntessGebruiker = ViewBindings.findChildViewById(rootView, id);
      if (setprofilesyntessGebruiker == null) {
        break missingId;
      }

      id = R.id.setprofilesyntessWw;
      EditText setprofilesyntessWw = ViewBindings.findChildViewById(rootView, id);
      if (setprofilesyntessWw == null) {
        break missingId;
      }

      id = R.id.setprofiletel;
      EditText setprofiletel = ViewBindings.findChildViewById(rootView, id);
      if (setprofiletel == null) {
        break missingId;
      }

      id = R.id.setusername;
      EditText setusername = ViewBindings.findChildViewById(rootView, id);
      if (setusername == null) {
        break missingId;
      }

      id = R.id.showPassword;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusNaam;
      TextView statusNaam = ViewBindings.findChildViewById(rootView, id);
      if (statusNaam == null) {
        break missingId;
      }

      id = R.id.syntessGebruiker;
      TextView syntessGebruiker = ViewBindings.findChildViewById(rootView, id);
      if (syntessGebruiker == null) {
        break missingId;
      }

      id = R.id.syntessGebruikerItem;
      ViewSwitcher syntessGebruikerItem = ViewBindings.findChildViewById(rootView, id);
      if (syntessGebruikerItem == null) {
        break missingId;
      }

      id = R.id.syntessGebruikerItem13;
      ImageView syntessGebruikerItem13 = ViewBindings.findChildViewById(rootView, id);
      if (syntessGebruikerItem13 == null) {
        break missingId;
      }

      id = R.id.syntessGebruikerLayout;
      LinearLayout syntessGebruikerLayout = ViewBindings.findChildViewById(rootView, id);
      if (syntessGebruikerLayout == null) {
        break missingId;
      }

      id = R.id.syntessNaam;
      TextView syntessNaam = ViewBindings.findChildViewById(rootView, id);
      if (syntessNaam == null) {
        break missingId;
      }

      // The divider is looked up as a plain View because its field holds a binding, not a view
      // subclass. The null check stays here so a missing divider is reported like any other view.
      id = R.id.syntessNaamDiv;
      View syntessNaamDiv = ViewBindings.findChildViewById(rootView, id);
      if (syntessNaamDiv == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so this call never receives null from here.
      ItemDividerBinding binding_syntessNaamDiv = ItemDividerBinding.bind(syntessNaamDiv);

      id = R.id.syntessWw;
      TextView syntessWw = ViewBindings.findChildViewById(rootView, id);
      if (syntessWw == null) {
        break missingId;
      }

      id = R.id.syntessWwItem;
      ViewSwitcher syntessWwItem = ViewBindings.findChildViewById(rootView, id);
      if (syntessWwItem == null) {
        break missingId;
      }

      id = R.id.syntessWwNaam;
      TextView syntessWwNaam = ViewBindings.findChildViewById(rootView, id);
      if (syntessWwNaam == null) {
        break missingId;
      }

      // Follows the same pattern as syntessNaamDiv: a plain View lookup, a null check, then
      // wrapping with ItemDividerBinding.bind.
      id = R.id.syntessWwNaamDiv;
      View syntessWwNaamDiv = ViewBindings.findChildViewById(rootView, id);
      if (syntessWwNaamDiv == null) {
        break missingId;
      }
      ItemDividerBinding binding_syntessWwNaamDiv = ItemDividerBinding.bind(syntessWwNaamDiv);

      id = R.id.syntessWwNaamLayout;
      LinearLayout syntessWwNaamLayout = ViewBindings.findChildViewById(rootView, id);
      if (syntessWwNaamLayout == null) {
        break missingId;
      }

      id = R.id.telNaam;
      TextView telNaam = ViewBindings.findChildViewById(rootView, id);
      if (telNaam == null) {
        break missingId;
      }

      id = R.id.telnr;
      TextView telnr = ViewBindings.findChildViewById(rootView, id);
      if (telnr == null) {
        break missingId;
      }

      id = R.id.telnrItem;
      ViewSwitcher telnrItem = ViewBindings.findChildViewById(rootView, id);
      if (telnrItem == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.transperantToolbar;
      Toolbar transperantToolbar = ViewBindings.findChildViewById(rootView, id);
      if (transperantToolbar == null) {
        break missingId;
      }

      id = R.id.updategegevens;
      Button updategegevens = ViewBindings.findChildViewById(rootView, id);
      if (updategegevens == null) {
        break missingId;
      }

      id = R.id.updatesyntess;
      Button updatesyntess = ViewBindings.findChildViewById(rootView, id);
      if (updatesyntess == null) {
        break missingId;
      }

      // This id has an underscore while the local and field names do not; a missing view here is
      // reported under the resource's own name.
      id = R.id.verwijder_gegevens;
      Button verwijderGegevens = ViewBindings.findChildViewById(rootView, id);
      if (verwijderGegevens == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so every argument is non-null.
      // rootView is cast again for the first parameter, and motionLayout is passed separately,
      // though both refer to the same root.
      return new ActivityProfileBinding((MotionLayout) rootView, arrowBack, chat, chatNaam,
          chatNaamItem, chatNaamItem7, chatstatusItem, chatstatusItem8, declinemessagerequestbutton,
          email, emailItem, emailNaam, functie, functieItem, functieNaam, geboorte, geboorteItem,
          geboorteItem12, geboorteNaam, ivContactItem10, ivContactItem11, ivContactItem14,
          ivContactItem9, kerstMutsProfile, motionLayout, nestedScrollView, profileBackground,
          profilefab, sendmessagerequestbutton, setprofileedit2, setprofileemail, setprofilefunctie,
          setprofilegeboorte, setprofileimage, setprofileimage2, setprofilestatus,
          setprofilesyntessGebruiker, setprofilesyntessWw, setprofiletel, setusername, showPassword,
          status, statusNaam, syntessGebruiker, syntessGebruikerItem, syntessGebruikerItem13,
          syntessGebruikerLayout, syntessNaam, binding_syntessNaamDiv, syntessWw, syntessWwItem,
          syntessWwNaam, binding_syntessWwNaamDiv, syntessWwNaamLayout, telNaam, telnr, telnrItem,
          textName, transperantToolbar, updategegevens, updatesyntess, verwijderGegevens);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // that resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of bind and of both inflate methods either get
    // a complete binding or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
