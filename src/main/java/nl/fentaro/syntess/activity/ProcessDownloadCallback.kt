/*
 * Holds a download that waited for storage permission and, once permission is granted, shows the
 * same download dialog the listener would have shown.
 */
package nl.fentaro.syntess.activity

import android.util.Log

import nl.fentaro.syntess.prefs.buttonDialog

internal class ProcessDownloadCallback(private val activity: MeldingActivity, private val url: String, private val filename: String) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, resultjson: String) {
        // Denied permission drops the download silently.
        if (!result) return
        buttonDialog(activity, url, filename, "", "NextActivity")
        Log.e("fileName", "downloadFileAsync: Processing download... $url: ")
        Log.e("fileName", "downloadFileAsync: Processing download... $filename: ")
    }
}
