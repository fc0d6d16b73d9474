/*
 * Image intro page for multiple accounts. It forwards scroll offsets to
 * firstImageFragmentTransition after the base handling runs. When themed, it recolors parts of the
 * phone drawing from Prefs: the avatars, the nav area and the header.
 */
package nl.fentaro.syntess.intro;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.prefs.Prefs;

import ca.zalrivia.kau.utils.ColorUtils;

public final class IntroAccountFragment extends BaseImageIntroFragment {

  public IntroAccountFragment() {
    super(R.string.intro_multiple_accounts, R.drawable.intro_phone_nav, R.string.intro_multiple_accounts_desc);
  }

  @Override
  protected void onPageScrolledImpl(float positionOffset) {
    super.onPageScrolledImpl(positionOffset);
    firstImageFragmentTransition(positionOffset);
  }

  @Override
  protected void themeFragmentImpl() {
    super.themeFragmentImpl();

    Prefs prefs = Prefs.INSTANCE;

    // Five avatar parts share the icon color with its alpha scaled by 0.6, which keeps them
    // lighter than the solid header.
    themeImageComponent(
            ColorUtils.adjustAlpha(prefs.getIconColor(), 0.6f),
        R.id.intro_phone_avatar_1,
        R.id.intro_phone_avatar_2,
        R.id.intro_phone_avatar_3,
        R.id.intro_phone_avatar_4,
        R.id.intro_phone_avatar_5
    );
    // 0.1f is darken's default factor
    themeImageComponent(ColorUtils.darken(prefs.getHeaderColor(), 0.1f), R.id.intro_phone_avatar_16);
    // The nav area takes the background color darkened by 0.1, so it sits just off the page
    // background.
    themeImageComponent(ColorUtils.darken(prefs.getBgColor(), 0.1f), R.id.intro_phone_nav);
    themeImageComponent(prefs.getHeaderColor(), R.id.intro_phone_header);
  }
}
