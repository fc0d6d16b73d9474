/*
 * Runs one GET of EMAIL_LIST_URL on the background side and passes the body to
 * StartActivity.setList on the main side. Every failure ends in a log line and no call.
 */
package nl.fentaro.syntess.realmData

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import nl.fentaro.syntess.StartActivity
import nl.fentaro.syntess.downloadservice.CoroutinesAsyncTask
import nl.fentaro.syntess.syntessurl.EMAIL_LIST_URL
import org.json.JSONException

/**
 * Fetches the allowed e-mail list (a JSON array of strings) in the background and hands it to the
 * login screen on the main thread. A failed fetch leaves the list as it is.
 */
class JsonTaskEmail(private val activity: StartActivity) : CoroutinesAsyncTask<String, Void, String?>() {

    /**
     * Any exception, a timeout included, is logged and becomes null, which onPostExecute ignores.
     */
    override fun doInBackground(vararg params: String): String? = try {
        val conn = URL(EMAIL_LIST_URL).openConnection() as HttpURLConnection
        conn.connectTimeout = 15 * 1000
        conn.readTimeout = 15 * 1000
        try {
            // Only a 200 answer counts, and its whole body is read as text; any other status gives
            // null.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) conn.inputStream.bufferedReader().use { it.readText() } else null
        } finally {
            // Runs after the read or after its failure, so the connection is always released.
            conn.disconnect()
        }
    } catch (e: Exception) {
        Log.e("JsonTaskEmail", e.toString())
        null
    }

    override fun onPostExecute(result: String?) {
        if (result == null || activity.isFinishing) return
        try {
            // A body that is not valid JSON surfaces here as JSONException and is only logged.
            activity.setList(result)
        } catch (e: JSONException) {
            Log.e("JsonTaskEmail", e.toString())
        }
    }
}
