/*
 * Exposes the views of the list_item layout as typed fields, so a row can be filled without
 * repeated lookups. inflate creates the tree and forwards its root to bind. bind resolves fourteen
 * children in field order and takes the root itself as main. It then either returns a complete
 * binding or throws, naming the first missing id. The root must be a ConstraintLayout.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView barCodeImage;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView fgassenNr;

  @NonNull
  public final TextView flesNr;

  @NonNull
  public final TextView gewichtNa;

  @NonNull
  public final TextView gewichtVoor;

  @NonNull
  public final TextView klantNaam;

  @NonNull
  public final TextView koudemiddelNaam;

  /**
   * Refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView mutatie;

  @NonNull
  public final MaterialCardView regi;

  @NonNull
  public final TextView taraGewicht;

  @NonNull
  public final TextView totaleGewicht;

  @NonNull
  public final TextView verBruikt;

  @NonNull
  public final TextView werkbonNr;

  /**
   * Private, with bind as its only caller. By the time they are stored, all sixteen arguments (the
   * root, main and the fourteen looked-up children) are non-null.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView barCodeImage, @NonNull TextView datum, @NonNull TextView fgassenNr,
      @NonNull TextView flesNr, @NonNull TextView gewichtNa, @NonNull TextView gewichtVoor,
      @NonNull TextView klantNaam, @NonNull TextView koudemiddelNaam,
      @NonNull ConstraintLayout main, @NonNull TextView mutatie, @NonNull MaterialCardView regi,
      @NonNull TextView taraGewicht, @NonNull TextView totaleGewicht, @NonNull TextView verBruikt,
      @NonNull TextView werkbonNr) {
    this.rootView = rootView;
    this.barCodeImage = barCodeImage;
    this.datum = datum;
    this.fgassenNr = fgassenNr;
    this.flesNr = flesNr;
    this.gewichtNa = gewichtNa;
    this.gewichtVoor = gewichtVoor;
    this.klantNaam = klantNaam;
    this.koudemiddelNaam = koudemiddelNaam;
    this.main = main;
    this.mutatie = mutatie;
    this.regi = regi;
    this.taraGewicht = taraGewicht;
    this.totaleGewicht = totaleGewicht;
    this.verBruikt = verBruikt;
    this.werkbonNr = werkbonNr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes are not turned into layout params and
   * the row is left unattached.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the row root, while a given parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order. With datum present and fgassen_nr missing, id is R.id.fgassen_nr
    // at the break, and the remaining eleven ids are never searched.
    missingId: {
      id = R.id.barCode_image;
      CircleImageView barCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barCodeImage == null) {
        break missingId;
      }

      id = R.id.datum;
      TextView datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.fgassen_nr;
      TextView fgassenNr = ViewBindings.findChildViewById(rootView, id);
      if (fgassenNr == null) {
        break missingId;
      }

      id = R.id.fles_nr;
      TextView flesNr = ViewBindings.findChildViewById(rootView, id);
      if (flesNr == null) {
        break missingId;
      }

      id = R.id.gewicht_na;
      TextView gewichtNa = ViewBindings.findChildViewById(rootView, id);
      if (gewichtNa == null) {
        break missingId;
      }

      id = R.id.gewicht_voor;
      TextView gewichtVoor = ViewBindings.findChildViewById(rootView, id);
      if (gewichtVoor == null) {
        break missingId;
      }

      id = R.id.klant_Naam;
      TextView klantNaam = ViewBindings.findChildViewById(rootView, id);
      if (klantNaam == null) {
        break missingId;
      }

      id = R.id.koudemiddel_Naam;
      TextView koudemiddelNaam = ViewBindings.findChildViewById(rootView, id);
      if (koudemiddelNaam == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only below the root and
      // could not find the root's own id. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mutatie;
      TextView mutatie = ViewBindings.findChildViewById(rootView, id);
      if (mutatie == null) {
        break missingId;
      }

      id = R.id.regi;
      MaterialCardView regi = ViewBindings.findChildViewById(rootView, id);
      if (regi == null) {
        break missingId;
      }

      id = R.id.tara_gewicht;
      TextView taraGewicht = ViewBindings.findChildViewById(rootView, id);
      if (taraGewicht == null) {
        break missingId;
      }

      id = R.id.totale_gewicht;
      TextView totaleGewicht = ViewBindings.findChildViewById(rootView, id);
      if (totaleGewicht == null) {
        break missingId;
      }

      id = R.id.verBruikt;
      TextView verBruikt = ViewBindings.findChildViewById(rootView, id);
      if (verBruikt == null) {
        break missingId;
      }

      id = R.id.werkbon_nr;
      TextView werkbonNr = ViewBindings.findChildViewById(rootView, id);
      if (werkbonNr == null) {
        break missingId;
      }

      // rootView appears twice: as the binding root and as main.
      return new ListItemBinding((ConstraintLayout) rootView, barCodeImage, datum, fgassenNr,
          flesNr, gewichtNa, gewichtVoor, klantNaam, koudemiddelNaam, main, mutatie, regi,
          taraGewicht, totaleGewicht, verBruikt, werkbonNr);
    }
    // The resource name, ending in id/fgassen_nr in the example above, lets the message identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
