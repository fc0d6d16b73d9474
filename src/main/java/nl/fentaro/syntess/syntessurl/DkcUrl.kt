/*
 * url calls the stored lambda on every read, so WEBAPP follows changes to baseUrl.
 */
package nl.fentaro.syntess.syntessurl

/** The portals the app can work with, picked by index (Prefs.getSyntessUrl20Test). */
enum class DkcUrl(private val address: () -> String) {
	WEBAPP({ SYNTESS_URL });

	val url: String get() = address()

	companion object {
		val values = values()
	}
}
