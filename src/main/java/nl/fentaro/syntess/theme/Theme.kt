/*
 * Each theme hands out its colours through lambdas read at every access, so CUSTOM follows its
 * Prefs colours at once while the others stay fixed. injectorLightOrDark sets full alpha before
 * judging the background, so a transparent colour counts by its RGB: black at 0.0 gives DARK and
 * white at 1.0 gives LIGHT. The stored index is the ordinal, so reordering or inserting entries
 * changes which theme a saved choice opens. An index outside 0 to 3 throws in invoke.
 */
package nl.fentaro.syntess.theme

import android.graphics.Color
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import nl.fentaro.syntess.R
import nl.fentaro.syntess.injectors.CssAssets
import nl.fentaro.syntess.injectors.InjectorContract
import nl.fentaro.syntess.prefs.Prefs

/** The app's purple, the dark background of the night and the default text colour. */
const val DKC_PURPLE = 0xFF5E35B1.toInt()
/**
 * These hex values exceed Int.MAX_VALUE, so they are Long literals; toInt() keeps the same 32 bits
 * as an ARGB colour.
 */
const val DARK_THEME_BACK = 0xFF212121.toInt()
const val TEXT_COLOR = 0xFF424242.toInt()

/**
 * The themes, stored in Prefs.theme by ordinal: the colours of the app and the style put into the
 * portal's pages. The custom theme takes its colours from Prefs.
 */
enum class Theme(
	@StringRes val textRes: Int,
	private val textColorGetter: () -> Int,
	private val accentColorGetter: () -> Int,
	private val bgColorGetter: () -> Int,
	private val headerColorGetter: () -> Int,
	private val iconColorGetter: () -> Int,
	private val css: CssAssets
) {
	// DKC and GRADIENT share every colour and differ only in the style for the pages.
	DKC(R.string.theme_dkc, { TEXT_COLOR }, { DKC_PURPLE }, { Color.WHITE }, { DKC_PURPLE }, { DKC_PURPLE }, CssAssets.DKC),
	AMOLED(R.string.theme_amoled, { Color.WHITE }, { DKC_PURPLE }, { Color.BLACK }, { Color.BLACK }, { Color.WHITE }, CssAssets.AMOLED),
	GRADIENT(R.string.themegradient, { TEXT_COLOR }, { DKC_PURPLE }, { Color.WHITE }, { DKC_PURPLE }, { DKC_PURPLE }, CssAssets.GRADIENT),
	CUSTOM(R.string.theme_custom, { Prefs.customTextColor }, { Prefs.customAccentColor }, { Prefs.customBackgroundColor },
		{ Prefs.customHeaderColor }, { Prefs.customIconColor }, CssAssets.CUSTOM);

	val textColor: Int get() = textColorGetter()
	val accentColor: Int get() = accentColorGetter()
	val bgColor: Int get() = bgColorGetter()
	val headerColor: Int get() = headerColorGetter()
	val iconColor: Int get() = iconColorGetter()

	/** The theme's colours for the portal's pages. */
	val injector: InjectorContract get() = css.injector

	/** Tells the page to draw its own parts (scroll bars, form fields) light or dark, after the background. */
	val injectorLightOrDark: InjectorContract
		get() = (if (ColorUtils.calculateLuminance(bgColor or 0xFF000000.toInt()) < 0.5) CssAssets.DARK else CssAssets.LIGHT).injector

	companion object {
		/**
		 * Cached once, because values() builds a new array on every call.
		 */
		val values = values()

		operator fun invoke(index: Int) = values[index]
	}
}
