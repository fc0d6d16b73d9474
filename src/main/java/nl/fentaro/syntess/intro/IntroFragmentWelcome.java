/*
 * Welcome intro page built from the intro_welcome layout. It uses the base default view array and
 * tints its image with the user's text color.
 */
package nl.fentaro.syntess.intro;

import android.content.res.ColorStateList;
import android.view.View;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.prefs.Prefs;

public final class IntroFragmentWelcome extends BaseIntroFragment {

  public IntroFragmentWelcome() {
    super(R.layout.intro_welcome);
  }

  @Override
  protected View[][] viewArray() {
    return defaultViewArray();
  }

  @Override
  protected void themeFragmentImpl() {
    super.themeFragmentImpl();

    // valueOf gives one tint for every view state, so the image keeps the text color in all
    // states.
    getImage().setImageTintList(ColorStateList.valueOf(Prefs.INSTANCE.getTextColor()));
  }
}
