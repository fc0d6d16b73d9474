/*
 * Holds the shared views of an intro page and takes two kinds of update from outside.
 * themeFragment recolours the title and description from Prefs, and onPageScrolled shifts the rows
 * returned by viewArray to give a parallax effect. Both public entry points check getView() first,
 * so calls made before the view exists or after it is gone are ignored. onViewCreated applies the
 * theme once, so a new page starts with the current colours.
 */
package nl.fentaro.syntess.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.prefs.Prefs;

/**
 * A page of the intro: its layout holds intro_title, intro_image and intro_desc. The intro activity
 * calls {@link #themeFragment()} after a theme change and {@link #onPageScrolled(float)} with the
 * page's offset (-1 coming in from the right, 0 shown, 1 gone to the left).
 */
public abstract class BaseIntroFragment extends Fragment {

  /** Each row of {@link #viewArray()} lags this much more of the page width behind the page. */
  private static final float PARALLAX = 0.25f;

  /**
   * The layout must contain the three intro ids, or the matching view fields stay null and theming
   * or scrolling throws.
   */
  private final int layoutRes;
  private TextView title;
  private ImageView image;
  private TextView desc;

  protected BaseIntroFragment(@LayoutRes int layoutRes) {
    this.layoutRes = layoutRes;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(layoutRes, container, false);
    title = view.findViewById(R.id.intro_title);
    image = view.findViewById(R.id.intro_image);
    desc = view.findViewById(R.id.intro_desc);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    themeFragmentImpl();
  }

  protected TextView getTitle() {
    return title;
  }

  public ImageView getImage() {
    return image;
  }

  protected TextView getDesc() {
    return desc;
  }

  /** The views that move as the page scrolls, row by row; each row lags further behind the page. */
  protected abstract View[][] viewArray();

  /**
   * A row set that also moves the image, for subclasses that don't move it themselves.
   */
  protected View[][] defaultViewArray() {
    return new View[][] {{title}, {image}, {desc}};
  }

  public final void themeFragment() {
    if (getView() != null) themeFragmentImpl();
  }

  /**
   * The colour is read at call time, so calling this again after a Prefs change applies the new
   * text colour.
   */
  protected void themeFragmentImpl() {
    int textColor = Prefs.INSTANCE.getTextColor();
    title.setTextColor(textColor);
    desc.setTextColor(textColor);
  }

  public final void onPageScrolled(float positionOffset) {
    if (getView() != null) onPageScrolledImpl(positionOffset);
  }

  protected void onPageScrolledImpl(float positionOffset) {
    View[][] rows = viewArray();
    float width = getView().getWidth();
    for (int i = 0; i < rows.length; i++) {
      for (View view : rows[i]) {
        // Row i moves offset × width × 0.25 × i. On a 1080 px page at offset 1, row 0 stays put,
        // row 1 moves 270 px and row 2 moves 540 px.
        view.setTranslationX(positionOffset * width * PARALLAX * i);
      }
    }
  }
}
