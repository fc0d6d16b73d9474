/*
 * Builds an intro page on the intro_image layout, setting the title, description and phone image
 * from resource ids that subclasses pass in. Only the title and description take part in the
 * parent's parallax rows; onPageScrolledImpl moves and fades the image separately. Subclasses call
 * themeImageComponent with layer ids to colour parts of the phone, and the first and last image
 * pages call the transition methods to tie the phone to their own page.
 */
package nl.fentaro.syntess.intro;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import nl.fentaro.syntess.R;

/**
 * An intro page with a title, a phone mock-up (a layer-list whose layers are themed one by one) and a
 * description. Between image pages the phone stays in place and its screens cross-fade; it comes in
 * with the first image page and leaves with the last.
 */
public abstract class BaseImageIntroFragment extends BaseIntroFragment {

  private final int titleRes;
  private final int drawableRes;
  private final int descRes;

  protected BaseImageIntroFragment(@StringRes int titleRes, @DrawableRes int drawableRes, @StringRes int descRes) {
    super(R.layout.intro_image);
    this.titleRes = titleRes;
    this.drawableRes = drawableRes;
    this.descRes = descRes;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    getTitle().setText(titleRes);
    getDesc().setText(descRes);
    // An own copy, so tinting its layers leaves other users of the drawable alone.
    getImage().setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableRes).mutate());
    return view;
  }

  @Override
  protected View[][] viewArray() {
    // The image is left out of the parallax rows because onPageScrolledImpl moves it itself. The
    // title is row 0 and never shifts; the description is row 1 and lags a quarter of the page
    // width.
    return new View[][] {{getTitle()}, {getDesc()}};
  }

  /** Tints the layers with the given ids of the phone image. */
  protected void themeImageComponent(int color, int... ids) {
    // Assumes the drawable set in onCreateView is a LayerDrawable, since any other type makes this
    // cast throw; ids not found among its layers are skipped.
    LayerDrawable layers = (LayerDrawable) getImage().getDrawable();
    for (int id : ids) {
      Drawable layer = layers.findDrawableByLayerId(id);
      if (layer != null) layer.setTint(color);
    }
    getImage().invalidate();
  }

  @Override
  protected void onPageScrolledImpl(float positionOffset) {
    super.onPageScrolledImpl(positionOffset);
    ImageView image = getImage();
    // Shifting by offset times width cancels the page's own movement, so the phone stays put on
    // screen while it fades. For example, offset 0.5 on a 1000 px page gives +500 px at alpha 0.5.
    image.setTranslationX(positionOffset * getView().getWidth());
    image.setAlpha(1f - Math.abs(positionOffset));
  }

  /** The first image page brings the phone in with it. */
  protected void firstImageFragmentTransition(float positionOffset) {
    // A negative offset means the page is coming in from the right. Undoing the shift and fade
    // lets the phone slide in with the page, which only works when this runs after
    // onPageScrolledImpl for the same offset.
    if (positionOffset < 0) showWithPage();
  }

  /** The last image page takes the phone away with it. */
  protected void lastImageFragmentTransition(float positionOffset) {
    // A positive offset means the page is leaving to the left, so the phone leaves with it instead
    // of staying in place.
    if (positionOffset > 0) showWithPage();
  }

  private void showWithPage() {
    getImage().setTranslationX(0f);
    getImage().setAlpha(1f);
  }
}
