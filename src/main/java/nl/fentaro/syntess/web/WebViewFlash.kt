package nl.fentaro.syntess.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of the portal screens (main, melding and document viewer), named in their layouts.
 */
class WebViewFlash @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
