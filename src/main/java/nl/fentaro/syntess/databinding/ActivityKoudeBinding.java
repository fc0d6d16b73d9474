/*
 * Binds the activity_koude form layout. inflate builds the tree from that resource, and bind
 * fetches 23 child views by ID in a fixed order. bind throws a NullPointerException naming the
 * first view it cannot find; otherwise it hands the views and the root to the private constructor.
 * The RelativeLayout root is also exposed as mainBack, so the binding holds 24 public view fields
 * plus the private root. Each lookup is assigned to a variable of the field's type, so the layout
 * must give each ID to a view of that type or bind fails with ClassCastException.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.koudemap.CustomAutoComplete;
import nl.fentaro.syntess.prefs.PrefixSuffixEditText;
import nl.fentaro.syntess.store.TextOutline;

import androidx.viewbinding.ViewBindings;

public final class ActivityKoudeBinding {
  /**
   * Root view returned by getRoot and getRootLayout; mainBack refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton barcodeButton;

  @NonNull
  public final EditText datetime;

  @NonNull
  public final ImageButton delButton;

  @NonNull
  public final EditText fgassenNr;

  @NonNull
  public final EditText flesNr;

  /**
   * Declared as PrefixSuffixEditText, so the view with this ID in the layout must be that class or
   * a subclass. Otherwise bind throws ClassCastException at the assignment instead of reporting a
   * missing view.
   */
  @NonNull
  public final PrefixSuffixEditText gewichtNa;

  @NonNull
  public final PrefixSuffixEditText gewichtVoor;

  @NonNull
  public final LinearLayout jsondataLayout;

  @NonNull
  public final EditText klantNaam;

  /**
   * Same type constraint as the other custom widgets: the layout view with this ID must be a
   * CustomAutoComplete.
   */
  @NonNull
  public final CustomAutoComplete koudeMiddel;

  @NonNull
  public final FrameLayout koudeMiddelDropDown;

  /**
   * Not looked up: bind assigns the root itself, so mainBack and getRootLayout() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout mainBack;

  @NonNull
  public final CustomAutoComplete mutatie;

  @NonNull
  public final ImageButton mutatieDelButton;

  @NonNull
  public final FrameLayout mutatieDropDown;

  @NonNull
  public final TextView showJsondata;

  @NonNull
  public final TextOutline submit;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final PrefixSuffixEditText taraGewicht;

  @NonNull
  public final LinearLayout textlayout;

  @NonNull
  public final PrefixSuffixEditText totaleGewicht;

  @NonNull
  public final PrefixSuffixEditText verbruikt;

  @NonNull
  public final TextOutline weegMoment;

  @NonNull
  public final EditText werkBonNr;

  /**
   * Parameter order must match the call in bind. Many parameters share a type (five EditText, five
   * PrefixSuffixEditText and three ImageButton), so swapping two of them would still compile but
   * store the wrong views in the fields.
   */
  private ActivityKoudeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton barcodeButton, @NonNull EditText datetime,
      @NonNull ImageButton delButton, @NonNull EditText fgassenNr, @NonNull EditText flesNr,
      @NonNull PrefixSuffixEditText gewichtNa, @NonNull PrefixSuffixEditText gewichtVoor,
      @NonNull LinearLayout jsondataLayout, @NonNull EditText klantNaam,
      @NonNull CustomAutoComplete koudeMiddel, @NonNull FrameLayout koudeMiddelDropDown,
      @NonNull RelativeLayout mainBack, @NonNull CustomAutoComplete mutatie,
      @NonNull ImageButton mutatieDelButton, @NonNull FrameLayout mutatieDropDown,
      @NonNull TextView showJsondata, @NonNull TextOutline submit,
      @NonNull LinearLayout submitLayout, @NonNull PrefixSuffixEditText taraGewicht,
      @NonNull LinearLayout textlayout, @NonNull PrefixSuffixEditText totaleGewicht,
      @NonNull PrefixSuffixEditText verbruikt, @NonNull TextOutline weegMoment,
      @NonNull EditText werkBonNr) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.datetime = datetime;
    this.delButton = delButton;
    this.fgassenNr = fgassenNr;
    this.flesNr = flesNr;
    this.gewichtNa = gewichtNa;
    this.gewichtVoor = gewichtVoor;
    this.jsondataLayout = jsondataLayout;
    this.klantNaam = klantNaam;
    this.koudeMiddel = koudeMiddel;
    this.koudeMiddelDropDown = koudeMiddelDropDown;
    this.mainBack = mainBack;
    this.mutatie = mutatie;
    this.mutatieDelButton = mutatieDelButton;
    this.mutatieDropDown = mutatieDropDown;
    this.showJsondata = showJsondata;
    this.submit = submit;
    this.submitLayout = submitLayout;
    this.taraGewicht = taraGewicht;
    this.textlayout = textlayout;
    this.totaleGewicht = totaleGewicht;
    this.verbruikt = verbruikt;
    this.weegMoment = weegMoment;
    this.werkBonNr = werkBonNr;
  }

  /**
   * Returns the RelativeLayout root widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityKoudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and then added to parent only if attachToParent is true, so
   * bind always sees the layout's own root. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ActivityKoudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_koude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKoudeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks follow field order, and id is updated before each search, so only the first missing
    // view is reported. For example, a layout missing both submit and werkBonNr breaks at submit,
    // the sixteenth lookup; werkBonNr is reported only once submit exists.
    missingId: {
      id = R.id.barcode_button;
      ImageButton barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.datetime;
      EditText datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.delButton;
      ImageButton delButton = ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.fgassenNr;
      EditText fgassenNr = ViewBindings.findChildViewById(rootView, id);
      if (fgassenNr == null) {
        break missingId;
      }

      id = R.id.flesNr;
      EditText flesNr = ViewBindings.findChildViewById(rootView, id);
      if (flesNr == null) {
        break missingId;
      }

      id = R.id.gewichtNa;
      PrefixSuffixEditText gewichtNa = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNa == null) {
        break missingId;
      }

      id = R.id.gewichtVoor;
      PrefixSuffixEditText gewichtVoor = ViewBindings.findChildViewById(rootView, id);
      if (gewichtVoor == null) {
        break missingId;
      }

      id = R.id.jsondata_layout;
      LinearLayout jsondataLayout = ViewBindings.findChildViewById(rootView, id);
      if (jsondataLayout == null) {
        break missingId;
      }

      id = R.id.klantNaam;
      EditText klantNaam = ViewBindings.findChildViewById(rootView, id);
      if (klantNaam == null) {
        break missingId;
      }

      id = R.id.koudeMiddel;
      CustomAutoComplete koudeMiddel = ViewBindings.findChildViewById(rootView, id);
      if (koudeMiddel == null) {
        break missingId;
      }

      id = R.id.koudeMiddel_dropDown;
      FrameLayout koudeMiddelDropDown = ViewBindings.findChildViewById(rootView, id);
      if (koudeMiddelDropDown == null) {
        break missingId;
      }

      // mainBack is the root itself, cast rather than searched for among descendants. Because this
      // cast sits between lookups, a root that is not a RelativeLayout throws ClassCastException
      // after the first eleven children were found and before mutatie is searched.
      RelativeLayout mainBack = (RelativeLayout) rootView;

      id = R.id.mutatie;
      CustomAutoComplete mutatie = ViewBindings.findChildViewById(rootView, id);
      if (mutatie == null) {
        break missingId;
      }

      id = R.id.mutatie_delButton;
      ImageButton mutatieDelButton = ViewBindings.findChildViewById(rootView, id);
      if (mutatieDelButton == null) {
        break missingId;
      }

      id = R.id.mutatie_dropDown;
      FrameLayout mutatieDropDown = ViewBindings.findChildViewById(rootView, id);
      if (mutatieDropDown == null) {
        break missingId;
      }

      id = R.id.show_jsondata;
      TextView showJsondata = ViewBindings.findChildViewById(rootView, id);
      if (showJsondata == null) {
        break missingId;
      }

      id = R.id.submit;
      TextOutline submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.taraGewicht;
      PrefixSuffixEditText taraGewicht = ViewBindings.findChildViewById(rootView, id);
      if (taraGewicht == null) {
        break missingId;
      }

      id = R.id.textlayout;
      LinearLayout textlayout = ViewBindings.findChildViewById(rootView, id);
      if (textlayout == null) {
        break missingId;
      }

      id = R.id.totaleGewicht;
      PrefixSuffixEditText totaleGewicht = ViewBindings.findChildViewById(rootView, id);
      if (totaleGewicht == null) {
        break missingId;
      }

      id = R.id.verbruikt;
      PrefixSuffixEditText verbruikt = ViewBindings.findChildViewById(rootView, id);
      if (verbruikt == null) {
        break missingId;
      }

      id = R.id.weegMoment;
      TextOutline weegMoment = ViewBindings.findChildViewById(rootView, id);
      if (weegMoment == null) {
        break missingId;
      }

      id = R.id.werkBonNr;
      EditText werkBonNr = ViewBindings.findChildViewById(rootView, id);
      if (werkBonNr == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; the root is cast again for the rootView
      // parameter, and that cast matches the mainBack cast above.
      return new ActivityKoudeBinding((RelativeLayout) rootView, barcodeButton, datetime,
          delButton, fgassenNr, flesNr, gewichtNa, gewichtVoor, jsondataLayout, klantNaam,
          koudeMiddel, koudeMiddelDropDown, mainBack, mutatie, mutatieDelButton, mutatieDropDown,
          showJsondata, submit, submitLayout, taraGewicht, textlayout, totaleGewicht, verbruikt,
          weegMoment, werkBonNr);
    }
    // The resource name of the failed ID identifies the missing view in the message; for example,
    // the message ends in :id/werkBonNr when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
