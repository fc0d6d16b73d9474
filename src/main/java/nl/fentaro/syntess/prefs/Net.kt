/*
 * Network helpers: a connectivity check and TLS setup for the portal. getCertificateForRawResource
 * reads the bundled certificate and, as a side effect, stores it in pinned. socketFactory's trust
 * manager then accepts a server whose leaf certificate equals pinned and otherwise uses the
 * system's default checks. pinned is read at handshake time, so it must be set before a connection
 * is checked, or only system trust applies.
 */
package nl.fentaro.syntess.prefs

import android.content.Context
import android.net.ConnectivityManager
import android.net.http.SslCertificate
import androidx.annotation.RawRes
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** Whether the phone has a network connection. */
@Suppress("DEPRECATION")
fun isInternetAvailable(context: Context): Boolean =
	(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun isNetworkAvailable(context: Context) = isInternetAvailable(context)

/** The portal's certificate that came with the app, once read by [getCertificateForRawResource]. */
private var pinned: Certificate? = null

/** The certificate (PEM) in the raw resource [resourceId]; null when it cannot be read. */
fun getCertificateForRawResource(@RawRes resourceId: Int, context: Context): Certificate? = try {
	// Only a successful parse updates pinned. A failure returns null and leaves any earlier value.
	context.resources.openRawResource(resourceId).use { CertificateFactory.getInstance("X.509").generateCertificate(it) }.also { pinned = it }
} catch (e: Exception) {
	null
}

/** The certificate a WebView reports, as a Java certificate; null when it holds none. */
fun convertSSLCertificateToCertificate(sslCertificate: SslCertificate): Certificate? {
	// A saved state without x509-certificate bytes returns null.
	val bytes = SslCertificate.saveState(sslCertificate).getByteArray("x509-certificate") ?: return null
	return try {
		CertificateFactory.getInstance("X.509").generateCertificate(bytes.inputStream())
	} catch (e: CertificateException) {
		null
	}
}

/** Connections for the portal's pages: the phone's trusted certificates, and the portal's own certificate that came with the app. */
fun socketFactory(): SSLSocketFactory {
	val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		.apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
	val trust = object : X509TrustManager {
		override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = system.checkClientTrusted(chain, authType)

		override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
			// Certificate equality compares encoded forms, so only an exact match of the leaf
			// passes without a chain check. Anything else, including an empty chain, goes to the
			// system check.
			if (pinned != null && chain.firstOrNull() == pinned) return
			system.checkServerTrusted(chain, authType)
		}

		override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers
	}
	// There are no key managers, so no client certificate is offered. A null SecureRandom selects
	// the default.
	return SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }.socketFactory
}
