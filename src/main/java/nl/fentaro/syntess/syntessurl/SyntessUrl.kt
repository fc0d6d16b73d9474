package nl.fentaro.syntess.syntessurl

import android.net.Uri
import android.os.Environment
import java.io.File
import nl.fentaro.syntess.prefs.Prefs

/**
 * The one setting that points every web address of the app at another server: null means the real
 * addresses; tests and tries set it to a local server, e.g. "http://127.0.0.1:8080", which then
 * takes the place of the scheme and host of each address below.
 */
var baseUrl: String? = null

/** [real] as it is called: on [baseUrl] when that is set. */
fun webAddress(real: String): String =
	baseUrl?.let { real.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: real

/** The portal. */
val SYNTESS_URL: String get() = webAddress("https://webapp.syntess.net")

/** The portal's login page, which also serves as its start page. */
val LOGIN_URL: String get() = "$SYNTESS_URL/Default.aspx?installateur=YOUR_INSTALLER_ID&iepu=YOUR_IEPU_TOKEN"

/** Whether [host] is the portal's, the one host the pages treat as the portal and give the stored login. */
fun isPortalHost(host: String?): Boolean =
	host.equals("webapp.syntess.net", ignoreCase = true) || host.equals(Uri.parse(LOGIN_URL).host, ignoreCase = true)

/** The portal's version, the path segment its pages live under; the version job keeps it up to date. */
val CHECK_SYNTESS_VERSIE: String get() = Prefs.getVERSIE

/** The folder of the portal's forms (the pages of the drawer). */
val FORMS_URL: String get() = "$SYNTESS_URL/Syntess.Atrium.ASP/$CHECK_SYNTESS_VERSIE/Forms/Werkbonnen/"

/** The list of work orders. */
val WERKBONNEN_URL: String get() = "${FORMS_URL}Werkbonnen.aspx"

/** The e-mail addresses that may log in, as a JSON array of strings. */
val EMAIL_LIST_URL: String get() = "$SYNTESS_URL/dkc/emails.json"

/** The push service's address for sending a message to a group (a topic). */
val FCM_SEND_URL: String get() = webAddress("https://fcm.googleapis.com/fcm/send")

/** Where the fonts of the settings are downloaded from. */
val FONTS_URL: String get() = webAddress("https://downloads.fonts.example/fonts/")

/** Actions of the download notification's buttons. */
const val ACTION_RETRY = "nl.fentaro.syntess.ACTION_RETRY"
const val ACTION_CLEAR = "nl.fentaro.syntess.ACTION_CLEAR"

/** Uploads from the portal's file fields: files, the camera, the camera alone, several files at once. */
const val ASWP_FUPLOAD = true
const val ASWP_CAMUPLOAD = true
const val ASWP_ONLYCAM = false
const val ASWP_MULFILE = true

/** The file types offered for an upload. */
const val ASWV_F_TYPE = "*/*"

/** How far list rows move when pulled past an edge and when a fling hits it. */
const val OVERSCROLL_TRANSLATION_MAGNITUDE = 0.2f
const val FLING_TRANSLATION_MAGNITUDE = 0.5f

/** The app's folder on the phone's storage, and the folders within it. */
val DKC: File get() = File(Environment.getExternalStorageDirectory(), "Android/data/nl.fentaro.syntess/files/DKC")
val DKCFlessen: File get() = File(DKC, "DKC Flessen")
val DKCChatsOntvangen: File get() = File(DKC, "DKC Chats Ontvangen")
val DKCChatsVerzonden: File get() = File(DKC, "DKC Chats Verzonden")
val DKCDocuments: File get() = File(DKC, "DKC Documents")
val DKCDocumentsFonts: File get() = File(DKCDocuments, "Fonts")
val DKCProfiel: File get() = File(DKC, "DKC Profiel")
