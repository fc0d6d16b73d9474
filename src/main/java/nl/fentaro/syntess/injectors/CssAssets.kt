/*
 * Builds one CssInjector per look. The four theme entries turn a Theme's colours into CSS that
 * forces background, text, link, header and form colours with !important, and LIGHT and DARK only
 * set the page's color-scheme. Each CSS lambda runs inside its injector, so the colours are read
 * when the style is first built, not when the enum loads.
 */
package nl.fentaro.syntess.injectors

import android.graphics.Color
import nl.fentaro.syntess.theme.Theme

/** The styles of the themes for the portal's pages, and the light or dark drawing of the page's own parts. */
enum class CssAssets(css: () -> String) {
	DKC({ themeCss(Theme.DKC) }),
	AMOLED({ themeCss(Theme.AMOLED) }),
	GRADIENT({ themeCss(Theme.GRADIENT) }),
	CUSTOM({ themeCss(Theme.CUSTOM) }),
	LIGHT({ ":root{color-scheme:light;}" }),
	DARK({ ":root{color-scheme:dark;}" });

	/** Made once from the theme's colours; the custom theme's is invalidated when its colours change. */
	val injector = CssInjector("dkc-css-${name.lowercase()}", css)
}

/**
 * Android colour ints hold alpha as 0 to 255, but CSS rgba wants 0 to 1, so an alpha of 255
 * becomes 1.0 and 128 becomes about 0.502.
 */
private fun rgba(color: Int) = "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${Color.alpha(color) / 255f})"

private fun themeCss(theme: Theme): String {
	val text = rgba(theme.textColor)
	return "html,body,div,table,tr,td,th,form,fieldset{background-color:${rgba(theme.bgColor)} !important;color:$text !important;}" +
		"a,a:visited{color:${rgba(theme.accentColor)} !important;}" +
		"thead,th,header,.header,.navbar{background-color:${rgba(theme.headerColor)} !important;color:#fff !important;}" +
		"input,select,textarea{background-color:transparent !important;color:$text !important;border-color:${rgba(theme.iconColor)} !important;}"
}
