/*
 * Defines the common shape of page injections: every injector runs script in a WebView through
 * evaluateJavascript. styleScript wraps CSS in a script that creates or reuses a style element by
 * id, and JSONObject.quote turns the CSS into a JavaScript string literal, so quotes or line
 * breaks in it can't end the script early. CssInjector keeps the built script until invalidate is
 * called.
 */
package nl.fentaro.syntess.injectors

import android.webkit.WebView
import ca.zalrivia.kau.kpref.lazyResettable
import org.json.JSONObject

/** Something put into the page a WebView shows: a script, or a style run in as a script. */
interface InjectorContract {
	fun inject(webView: WebView)

	/** This injector when [enabled], else one that does nothing. */
	fun maybe(enabled: Boolean): InjectorContract = if (enabled) this else JsActions.EMPTY
}

/** Puts each of [injectors] into the page, in order. */
fun WebView.jsInject(vararg injectors: InjectorContract) = injectors.forEach { it.inject(this) }

/** A script that puts [css] into the page as the style element [id], replacing an earlier one of that id. */
internal fun styleScript(id: String, css: String) = "(function(){var s=document.getElementById('$id');" +
	"if(!s){s=document.createElement('style');s.id='$id';(document.head||document.documentElement).appendChild(s);}" +
	"s.textContent=${JSONObject.quote(css)};})()"

/** A style made by [css] once, and again after [invalidate]. */
class CssInjector(private val id: String, css: () -> String) : InjectorContract {
	/**
	 * The script is built on the first read of value; after invalidate, the css lambda runs again
	 * on the next inject.
	 */
	private val script = lazyResettable { styleScript(id, css()) }

	fun invalidate() = script.invalidate()

	override fun inject(webView: WebView) = webView.evaluateJavascript(script.value, null)
}
