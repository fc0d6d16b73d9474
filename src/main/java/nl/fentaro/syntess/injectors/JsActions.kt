/*
 * Fixed scripts that give the portal a mobile layout. One adds or rewrites the viewport meta tag,
 * one injects a style that keeps tables and images within the screen width, and EMPTY is the no-op
 * that InjectorContract.maybe returns.
 */
package nl.fentaro.syntess.injectors

import android.webkit.WebView

/** Scripts for the mobile view of the portal (used while the desktop view is off). */
enum class JsActions(private val js: String) : InjectorContract {
	/** The page as wide as the screen. */
	DESC_TOP_MODE("(function(){var m=document.querySelector('meta[name=viewport]');" +
		"if(!m){m=document.createElement('meta');m.name='viewport';(document.head||document.documentElement).appendChild(m);}" +
		"m.content='width=device-width, initial-scale=1';})()"),

	/** Wide tables and images kept within the screen. */
	DESC_TOP_MODE_2(styleScript("dkc-mobile", "body{min-width:0 !important;}table,img{max-width:100% !important;}")),

	/** Does nothing. */
	EMPTY("");

	override fun inject(webView: WebView) {
		// EMPTY's blank script is skipped, so it never calls evaluateJavascript.
		if (js.isNotEmpty()) webView.evaluateJavascript(js, null)
	}
}
