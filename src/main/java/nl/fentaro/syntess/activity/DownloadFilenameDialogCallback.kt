/*
 * Lets a download started from the toolbar item resume after the permission screen. When invoked
 * with proceed true, it reads the activity's addRess at that moment and opens the download dialog
 * with it and the stored name. With false it does nothing.
 */
package nl.fentaro.syntess.activity

import android.util.Log

import nl.fentaro.syntess.prefs.buttonDialog

class DownloadFilenameDialogCallback(private val activity: NextActivity, private val filename: String): Function2<Boolean, String?, Unit> {
    override fun invoke(proceed: Boolean, result: String?) {
        if (!proceed) return
        buttonDialog(activity, activity.addRess, filename,"", "NextActivity")
        Log.e("download", "download: Processing download... ${activity.addRess}: ")
        Log.e("download", "download: Processing download... $filename: ")
    }
}
