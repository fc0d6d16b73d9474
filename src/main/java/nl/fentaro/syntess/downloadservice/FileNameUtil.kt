/*
 * Finds the file name for a download URL on a background coroutine. doInBackground sends a GET
 * with the WebView cookies and, on HTTP 200, takes the name from Content-Disposition; otherwise it
 * uses the URL's last path segment. The name is normalized and onPostExecute passes it to the
 * listener. params[0] must be a non-null URL.
 */
package nl.fentaro.syntess.downloadservice

import android.util.Log
import android.webkit.CookieManager

import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import nl.fentaro.syntess.syntessurl.SYNTESS_URL

/**  Gets the actual file name for a given url: from the Content-Disposition header
 * if the server sends one, otherwise from the last path segment of the url
 *
 * @param mListener call back interface to send actual result to the caller
 */
class FileNameUtil(private val mListener: OnGetFileNameCompleted) :
    CoroutinesAsyncTask<String?, Void, String>() {

    /**
     * Read once at construction from the WebView CookieManager and sent as the cookie header, so
     * the server sees the same session as the WebView.
     */
    private val cookies = CookieManager.getInstance().getCookie(SYNTESS_URL)

    override fun onPreExecute() {
        super.onPreExecute()
        Log.e("onPreExecute: ", "Start")
    }

    override fun doInBackground(vararg params: String?): String {
        var fileName: String? = null
        var conn: HttpURLConnection?
        var disposition: String?
        // default file name: last path segment of the url
        fileName = params[0]!!.substring(params[0]!!.lastIndexOf("/") + 1)

        // The default name set above is kept when the request throws or returns a status other
        // than 200.
        try {
            Log.e("doInBackground: ", params[0]!!)
            val url = URL(params[0])
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.readTimeout = 15 * 1000 // timeout 15 seconds
            conn.connectTimeout = 15 * 1000
            conn.setRequestProperty("cookie", cookies)
            conn.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
            )
            conn.connect()

            if (conn.responseCode === HttpURLConnection.HTTP_OK) {
                disposition = conn.getHeaderField("Content-Disposition")
                disposition?.let {
                    // For attachment; filename="Plan A.pdf"; size=1, adding 9 skips "filename=",
                    // then substringBefore(';') and the trims give Plan A.pdf. Because index must
                    // be above 0, a header that starts with filename= keeps the default.
                    var index = disposition.indexOf("filename=")
                    if (index > 0) {
                        index += 9
                        fileName =
                            disposition.substring(index, disposition.length).substringBefore(';').trim().trim('"')
                    }
                } ?: run {

                    // Same as the default: the text after the last slash.
                    val ind = params[0]!!.lastIndexOf("/") + 1
                    fileName =
                        params[0]!!.substring(ind, params[0]!!.length)

                }
            }
        } catch (e: Exception) {
            // Any failure, such as a bad URL, a timeout or an IO error, is only logged, and the
            // default name is returned.
            Log.e("doIn Failed", "Error: " + (e.message ?: "filename load failed!"))

        }

        // For example, "Plan A.pdf" becomes "plan a.pdf". The "3_" replacement is applied after
        // lowercasing.
        return baseName(fileName!!).lowercase(Locale.getDefault()).replace("3_", "W")
    }

    /**
     * Keeps the text after the last forward slash or backslash, so "dir/sub\a.txt" becomes
     * "a.txt".
     */
    private fun baseName(name: String): String =
        name.substringAfterLast('/').substringAfterLast('\\')

    /**
     * Runs on the main thread, and it also runs with null after cancel, so the listener must
     * accept null.
     */
    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // process file name
        mListener.processFinish(result)
    }
}
