/*
 * Injects the chosen font as an inline base-64 @font-face named DkcFont and, separately, a style
 * that sets the body text in that font. Both go through styleScript, so injecting again replaces
 * the earlier style element of the same id. The font bytes are read and encoded once per font name
 * and kept in fontCache until the name changes.
 */
package nl.fentaro.syntess.injectors

import android.content.Context
import android.util.Base64
import android.webkit.WebView
import java.io.File
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.syntessurl.DKCDocumentsFonts

/** The font chosen in the settings as the page font "DkcFont". */
enum class CssFontFace : InjectorContract {
	FONTS_CHANGER;

	override fun inject(webView: WebView) = webView.evaluateJavascript(styleScript("dkc-font-face",
		"@font-face{font-family:'DkcFont';src:url('data:font/ttf;base64,${fontData(webView.context)}');}"), null)
}

/** The page's text in "DkcFont". */
enum class CssFontsBody : InjectorContract {
	FONT_BODY_CHANGER;

	override fun inject(webView: WebView) =
		webView.evaluateJavascript(styleScript("dkc-font-body", "body{font-family:'DkcFont',sans-serif !important;}"), null)
}

/**
 * Holds only the last font name with its base-64 text, so switching fonts reads and encodes the
 * file again.
 */
private var fontCache: Pair<String, String>? = null

/**
 * The chosen font (Prefs.appFonts) in base 64: the downloaded file when there is one, else the
 * app's own copy of that name, else the app's default arial.ttf.
 */
private fun fontData(context: Context): String {
	val name = Prefs.appFonts
	fontCache?.let { if (it.first == name) return it.second }
	// DKCDocumentsFonts is searched first, so a downloaded font of the same name wins over the
	// asset.
	val downloaded = File(DKCDocumentsFonts, name)
	val bytes = if (downloaded.isFile) downloaded.readBytes()
	else runCatching { context.assets.open(name) }.getOrElse { context.assets.open("arial.ttf") }.use { it.readBytes() }
	// NO_WRAP keeps the base-64 on one line, as the data URL inside the CSS needs.
	return Base64.encodeToString(bytes, Base64.NO_WRAP).also { fontCache = name to it }
}
