/*
 * Checks each request's host against the blocked list and answers a match with an empty text body,
 * so the page gets nothing from that host. The last function is the same filter taking the view
 * first.
 */
package nl.fentaro.syntess.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream

/** Ad and tracker hosts whose requests the portal's web views answer with nothing. */
private val blockedHosts = listOf(
    "doubleclick.net", "googlesyndication.com", "googleadservices.com", "google-analytics.com", "googletagmanager.com"
)

/**
 * The request filter of the portal's web views: a request to an ad or tracker host gets an empty
 * answer; every other request goes on as usual (null).
 */
fun WebView.shouldDkcInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
    // A request without a host passes on untouched.
    val host = request.url?.host ?: return null
    // A host matches an entry exactly, or as a subdomain ending in a dot plus the entry; a host
    // that merely ends in the same letters does not match.
    if (blockedHosts.none { host == it || host.endsWith(".$it") }) return null
    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
}

/**
 * Renamed on the JVM, because the extension and this function would both be the static
 * shouldDkcInterceptRequest(WebView, WebResourceRequest).
 */
@JvmName("shouldDkcInterceptRequestOf")
fun shouldDkcInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
    view.shouldDkcInterceptRequest(request)
