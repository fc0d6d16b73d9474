/*
 * Image intro page for context-aware actions. It forwards scroll offsets to
 * lastImageFragmentTransition and recolors the phone drawing from Prefs after the base theming
 * runs.
 */
package nl.fentaro.syntess.intro;

import nl.fentaro.syntess.R;
import nl.fentaro.syntess.prefs.Prefs;

import ca.zalrivia.kau.utils.ColorUtils;

public final class IntroTabContextFragment extends BaseImageIntroFragment {

  public IntroTabContextFragment() {
    super(R.string.intro_context_aware, R.drawable.intro_phone_long_press, R.string.intro_context_aware_desc);
  }

  @Override
  protected void onPageScrolledImpl(float positionOffset) {
    super.onPageScrolledImpl(positionOffset);
    lastImageFragmentTransition(positionOffset);
  }

  @Override
  protected void themeFragmentImpl() {
    super.themeFragmentImpl();

    Prefs prefs = Prefs.INSTANCE;

    themeImageComponent(prefs.getHeaderColor(), R.id.intro_phone_toolbar);
    themeImageComponent(ColorUtils.adjustAlpha(prefs.getIconColor(), 0.6f),
        R.id.intro_phone_icon_1,
        R.id.intro_phone_icon_4,
        R.id.intro_phone_icon_5
    );
    // Background parts are layered by darken factor: 0.1 for the image and the cards, 0.2 for like
    // and share, and 0.3 for comment. Each step comes out darker than the last.
    themeImageComponent(ColorUtils.darken(prefs.getBgColor(), 0.1f), R.id.intro_phone_image);
    themeImageComponent(ColorUtils.darken(prefs.getBgColor(), 0.2f),
        R.id.intro_phone_like,
        R.id.intro_phone_share
    );
    themeImageComponent(ColorUtils.darken(prefs.getBgColor(), 0.3f), R.id.intro_phone_comment);
    themeImageComponent(ColorUtils.darken(prefs.getBgColor(), 0.1f),
        R.id.intro_phone_card_1,
        R.id.intro_phone_card_2
    );
    // The indicators use the plain text color, so they stand out against the darkened background
    // parts.
    themeImageComponent(prefs.getTextColor(),
        R.id.intro_phone_image_indicator,
        R.id.intro_phone_comment_indicator,
        R.id.intro_phone_card_indicator
    );
  }
}
