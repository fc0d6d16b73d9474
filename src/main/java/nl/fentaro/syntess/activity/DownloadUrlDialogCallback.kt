/*
 * Holds a download from the WebView's download listener while storage permission is asked for.
 * When invoked with proceed true, it opens the download dialog for the saved url and name and
 * ignores result. With false it does nothing.
 */
package nl.fentaro.syntess.activity

import android.util.Log

import nl.fentaro.syntess.prefs.buttonDialog

class DownloadUrlDialogCallback(private val activity: NextActivity, private val url: String, private val filename: String): Function2<Boolean, String?, Unit> {
    override fun invoke(proceed: Boolean, result: String?) {
         if (!proceed) return

        buttonDialog(activity, url, filename,"", "NextActivity")

        Log.e("Url", "downloadFileAsync: Processing download... $url: ")
        Log.e("fileName", "downloadFileAsync: Processing download... $filename: ")
    }
}
