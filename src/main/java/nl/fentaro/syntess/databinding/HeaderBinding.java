/*
 * Inflates or binds a drawer account header built on a ConstraintLayout, exposing fifteen child
 * views looked up by id plus the root itself as typed fields. Both inflate overloads end in bind.
 * bind looks up the children one at a time in a fixed order and throws on the first one missing,
 * naming it by resource. The root appears twice: as the private rootView returned by getRoot and
 * as the public materialDrawerAccountHeader field. Image slots use BezelImageView from the
 * materialdrawer library, badges and labels are AppCompatTextView, and two Guideline views are
 * bound as well.
 */
package nl.fentaro.syntess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.mikepenz.materialdrawer.view.BezelImageView;

import nl.fentaro.syntess.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView kerstmuts;

  /**
   * Holds the same object as rootView. bind assigns it by casting the root, not by a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout materialDrawerAccountHeader;

  @NonNull
  public final AppCompatImageView materialDrawerAccountHeaderBackground;

  /**
   * BezelImageView comes from the materialdrawer library. The layout must use it for this id,
   * because the lookup result is cast on assignment and any other view type throws
   * ClassCastException.
   */
  @NonNull
  public final BezelImageView materialDrawerAccountHeaderCurrent;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderCurrentBadge;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderEmail;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderName;

  /**
   * The three small slots, first, second and third, each pair an image with its own badge text
   * view, and bind looks them up image first, then badge.
   */
  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallFirst;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderSmallFirstBadge;

  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallSecond;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderSmallSecondBadge;

  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallThird;

  @NonNull
  public final AppCompatTextView materialDrawerAccountHeaderSmallThirdBadge;

  @NonNull
  public final AppCompatImageView materialDrawerAccountHeaderTextSwitcher;

  /**
   * Guidelines are ConstraintLayout helper views that draw nothing, but they are still required
   * children, so a layout missing either guideline fails bind.
   */
  @NonNull
  public final Guideline materialDrawerStatusbarGuideline;

  @NonNull
  public final Guideline materialDrawerTextGuideline;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView kerstmuts,
      @NonNull ConstraintLayout materialDrawerAccountHeader,
      @NonNull AppCompatImageView materialDrawerAccountHeaderBackground,
      @NonNull BezelImageView materialDrawerAccountHeaderCurrent,
      @NonNull AppCompatTextView materialDrawerAccountHeaderCurrentBadge,
      @NonNull AppCompatTextView materialDrawerAccountHeaderEmail,
      @NonNull AppCompatTextView materialDrawerAccountHeaderName,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallFirst,
      @NonNull AppCompatTextView materialDrawerAccountHeaderSmallFirstBadge,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallSecond,
      @NonNull AppCompatTextView materialDrawerAccountHeaderSmallSecondBadge,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallThird,
      @NonNull AppCompatTextView materialDrawerAccountHeaderSmallThirdBadge,
      @NonNull AppCompatImageView materialDrawerAccountHeaderTextSwitcher,
      @NonNull Guideline materialDrawerStatusbarGuideline,
      @NonNull Guideline materialDrawerTextGuideline) {
    this.rootView = rootView;
    this.kerstmuts = kerstmuts;
    this.materialDrawerAccountHeader = materialDrawerAccountHeader;
    this.materialDrawerAccountHeaderBackground = materialDrawerAccountHeaderBackground;
    this.materialDrawerAccountHeaderCurrent = materialDrawerAccountHeaderCurrent;
    this.materialDrawerAccountHeaderCurrentBadge = materialDrawerAccountHeaderCurrentBadge;
    this.materialDrawerAccountHeaderEmail = materialDrawerAccountHeaderEmail;
    this.materialDrawerAccountHeaderName = materialDrawerAccountHeaderName;
    this.materialDrawerAccountHeaderSmallFirst = materialDrawerAccountHeaderSmallFirst;
    this.materialDrawerAccountHeaderSmallFirstBadge = materialDrawerAccountHeaderSmallFirstBadge;
    this.materialDrawerAccountHeaderSmallSecond = materialDrawerAccountHeaderSmallSecond;
    this.materialDrawerAccountHeaderSmallSecondBadge = materialDrawerAccountHeaderSmallSecondBadge;
    this.materialDrawerAccountHeaderSmallThird = materialDrawerAccountHeaderSmallThird;
    this.materialDrawerAccountHeaderSmallThirdBadge = materialDrawerAccountHeaderSmallThirdBadge;
    this.materialDrawerAccountHeaderTextSwitcher = materialDrawerAccountHeaderTextSwitcher;
    this.materialDrawerStatusbarGuideline = materialDrawerStatusbarGuideline;
    this.materialDrawerTextGuideline = materialDrawerTextGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only shapes layout parameters,
    // and the addView below attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each lookup stores its id first. On the first null the block is left with that id, so the
    // message names exactly one missing view and later views go unchecked.
    missingId: {
      id = R.id.kerstmuts;
      // kerstmuts is checked first, so a layout lacking it fails before any other child is
      // examined.
      AppCompatImageView kerstmuts = ViewBindings.findChildViewById(rootView, R.id.kerstmuts);
      if (kerstmuts == null) {
        break missingId;
      }

      // There is no lookup here: this field takes the root itself by cast. id keeps
      // R.id.kerstmuts, which does no harm because nothing between here and the next assignment
      // can break out.
      ConstraintLayout materialDrawerAccountHeader = (ConstraintLayout) rootView;

      id = R.id.material_drawer_account_header_background;
      AppCompatImageView materialDrawerAccountHeaderBackground = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_background);
      if (materialDrawerAccountHeaderBackground == null) {
        break missingId;
      }

      // The current-account image and its badge are looked up back to back, image first, so a
      // missing image is reported even if its badge is also absent.
      id = R.id.material_drawer_account_header_current;
      BezelImageView materialDrawerAccountHeaderCurrent = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_current);
      if (materialDrawerAccountHeaderCurrent == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_current_badge;
      AppCompatTextView materialDrawerAccountHeaderCurrentBadge = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_current_badge);
      if (materialDrawerAccountHeaderCurrentBadge == null) {
        break missingId;
      }

      // Email and name text are looked up after the current-account pair, and if either is absent
      // the bind stops at that point.
      id = R.id.material_drawer_account_header_email;
      AppCompatTextView materialDrawerAccountHeaderEmail = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_email);
      if (materialDrawerAccountHeaderEmail == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_name;
      AppCompatTextView materialDrawerAccountHeaderName = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_name);
      if (materialDrawerAccountHeaderName == null) {
        break missingId;
      }

      // For the small slots: if small_second exists but small_second_badge does not, id ends as
      // R.id.material_drawer_account_header_small_second_badge and the third slot is never
      // searched.
      id = R.id.material_drawer_account_header_small_first;
      BezelImageView materialDrawerAccountHeaderSmallFirst = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_first);
      if (materialDrawerAccountHeaderSmallFirst == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_first_badge;
      AppCompatTextView materialDrawerAccountHeaderSmallFirstBadge = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_first_badge);
      if (materialDrawerAccountHeaderSmallFirstBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_second;
      BezelImageView materialDrawerAccountHeaderSmallSecond = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_second);
      if (materialDrawerAccountHeaderSmallSecond == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_second_badge;
      AppCompatTextView materialDrawerAccountHeaderSmallSecondBadge = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_second_badge);
      if (materialDrawerAccountHeaderSmallSecondBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_third;
      BezelImageView materialDrawerAccountHeaderSmallThird = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_third);
      if (materialDrawerAccountHeaderSmallThird == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_third_badge;
      AppCompatTextView materialDrawerAccountHeaderSmallThirdBadge = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_small_third_badge);
      if (materialDrawerAccountHeaderSmallThirdBadge == null) {
        break missingId;
      }

      // The text switcher image comes before the two guidelines; together they are the last three
      // required children.
      id = R.id.material_drawer_account_header_text_switcher;
      AppCompatImageView materialDrawerAccountHeaderTextSwitcher = ViewBindings.findChildViewById(rootView, R.id.material_drawer_account_header_text_switcher);
      if (materialDrawerAccountHeaderTextSwitcher == null) {
        break missingId;
      }

      // The guideline lookups come last. A layout missing only material_drawer_text_guideline
      // passes fourteen checks before failing on the fifteenth.
      id = R.id.material_drawer_statusbar_guideline;
      Guideline materialDrawerStatusbarGuideline = ViewBindings.findChildViewById(rootView, R.id.material_drawer_statusbar_guideline);
      if (materialDrawerStatusbarGuideline == null) {
        break missingId;
      }

      id = R.id.material_drawer_text_guideline;
      Guideline materialDrawerTextGuideline = ViewBindings.findChildViewById(rootView, R.id.material_drawer_text_guideline);
      if (materialDrawerTextGuideline == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed both as rootView
      // and as materialDrawerAccountHeader. Swapping two views of the same type here would still
      // compile but would mislabel the fields.
      return new HeaderBinding((ConstraintLayout) rootView, kerstmuts, materialDrawerAccountHeader,
          materialDrawerAccountHeaderBackground, materialDrawerAccountHeaderCurrent,
          materialDrawerAccountHeaderCurrentBadge, materialDrawerAccountHeaderEmail,
          materialDrawerAccountHeaderName, materialDrawerAccountHeaderSmallFirst,
          materialDrawerAccountHeaderSmallFirstBadge, materialDrawerAccountHeaderSmallSecond,
          materialDrawerAccountHeaderSmallSecondBadge, materialDrawerAccountHeaderSmallThird,
          materialDrawerAccountHeaderSmallThirdBadge, materialDrawerAccountHeaderTextSwitcher,
          materialDrawerStatusbarGuideline, materialDrawerTextGuideline);
    }
    // Reached only through a break. getResourceName maps the stored id to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch layout errors
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
