/*
 * A test harness for the app's web traffic: a server on the loopback address and a free port,
 * answering routes registered by path prefix and recording every request. The helpers alongside
 * run the main looper, fake a WebView request and read a launcher shortcut. Opening a server sets
 * the global baseUrl, so every app address reaches it, and close sets it back to null. Only one
 * server should therefore be open at a time, each one closed, for example with use.
 */
package nl.fentaro.syntess

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import nl.fentaro.syntess.syntessurl.baseUrl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import java.io.Closeable
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The portal and the other web addresses for the tests: a local HTTP server (HTTPS with the certificate that
 * the app pins, res/raw/webapp_syntess_net) that answers by path prefix, keeps the requests it got, and points
 * the app's addresses (syntessurl.baseUrl) at itself until it is closed.
 */
class LocalServer(https: Boolean = false) : Closeable {
    class Request(val method: String, val uri: String, val headers: Map<String, List<String>>, val body: String)
    class Answer(val body: ByteArray, val status: Int = 200, val headers: Map<String, String> = emptyMap())

    /**
     * The server's thread writes this list while the test reads it, hence a copy-on-write list.
     */
    val requests = CopyOnWriteArrayList<Request>()
    /**
     * Routes may be added while requests are being served, so the map is concurrent.
     */
    private val routes = ConcurrentHashMap<String, (Request) -> Answer>()
    private val server: HttpServer = if (https) {
        /**
         * Port 0 lets the system pick a free port; the key comes from sslContext().
         */
        HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(sslContext()) }
    } else {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    }
    val url = "${if (https) "https" else "http"}://127.0.0.1:${server.address.port}"

    init {
        // One context catches every path; the routing happens in answer().
        server.createContext("/") { answer(it) }
        server.start()
        // This is global: a second server takes over baseUrl, and closing either one sets it to
        // null.
        baseUrl = url
    }

    /** Answers requests whose path starts with [path] (the longest match wins); unknown paths get 404. */
    fun on(path: String, answer: (Request) -> Answer) {
        // A later call with the same path replaces the earlier answer.
        routes[path] = answer
    }

    fun text(path: String, body: String, status: Int = 200, headers: Map<String, String> = emptyMap()) =
        on(path) { Answer(body.toByteArray(), status, headers) }

    private fun answer(exchange: HttpExchange) {
        // The body is read whole and decoded as UTF-8 before any route runs, and every request is
        // recorded, unknown paths included.
        val request = Request(exchange.requestMethod, exchange.requestURI.toString(), exchange.requestHeaders,
            exchange.requestBody.readBytes().decodeToString())
        requests += request
        // Matches on the path alone, without the query: with routes "/" and "/a/", a request for
        // /a/b takes "/a/".
        val route = routes.keys.filter { exchange.requestURI.path.startsWith(it) }.maxByOrNull { it.length }
        val answer = route?.let { routes[it]!!(request) } ?: Answer("not found".toByteArray(), 404)
        answer.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        // For HttpExchange a length of -1 means no body and 0 means chunked, so an empty answer
        // must send -1.
        exchange.sendResponseHeaders(answer.status, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
        exchange.responseBody.use { it.write(answer.body) }
    }

    override fun close() {
        server.stop(0)
        baseUrl = null
    }

    private fun sslContext(): SSLContext {
        // Must match the password of /portal-test.p12 in the test resources.
        val password = "portaltest".toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        javaClass.getResourceAsStream("/portal-test.p12").use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        // Only key managers are given, so the server presents its certificate and checks no
        // client.
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }
}

/** Runs the main looper until [done] holds, for work that ends on another thread; fails after [seconds]. */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    // The deadline is fixed once, so all the checks and idling together get the given seconds.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        // Checked before each round, so a condition that holds from the start returns without any
        // idling.
        check(System.currentTimeMillis() < end) { "not done within $seconds s" }
        // Runs what is queued on the main looper, such as results posted back from background
        // work, then waits 10 ms for other threads.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A main-frame GET of [url], as a WebView hands it to its client. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    // Always a main-frame GET with a gesture and no headers; only the URL varies.
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The intent of the launcher's shortcut to [screen], as the manifest's android.app.shortcuts gives it. */
fun shortcut(screen: Class<*>): Intent {
    val app = RuntimeEnvironment.getApplication()
    // The launcher activity is the one whose meta-data names the shortcuts resource.
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!
    val xml = app.resources.getXml(app.packageManager.getActivityInfo(launcher, PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts"))
    val android = "http://schemas.android.com/apk/res/android"
    // Walks the XML events and takes the first intent tag whose android:targetClass equals the
    // full name of screen.
    while (xml.next() != XmlPullParser.END_DOCUMENT) {
        if (xml.eventType == XmlPullParser.START_TAG && xml.name == "intent" && xml.getAttributeValue(android, "targetClass") == screen.name) {
            return Intent(xml.getAttributeValue(android, "action")).setClassName(xml.getAttributeValue(android, "targetPackage"), screen.name)
        }
    }
    throw AssertionError("no shortcut opens ${screen.name}")
}
