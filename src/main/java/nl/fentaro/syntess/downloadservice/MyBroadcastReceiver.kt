/*
 * Handles broadcasts from notification actions: for both the retry and the clear action it cancels
 * the notification whose id comes in the "notificationId" extra, with 0 used when that extra is
 * absent.
 */
package nl.fentaro.syntess.downloadservice

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import nl.fentaro.syntess.syntessurl.ACTION_CLEAR
import nl.fentaro.syntess.syntessurl.ACTION_RETRY

class MyBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "MyBroadcastReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getIntExtra("notificationId",0)
        val filePath = intent.getStringExtra("file_path")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An intent without an action makes the !! throw, and actions other than the two constants
        // are ignored.
        when (intent.action!!) {
            ACTION_RETRY -> {
                notificationManager.cancel(notificationId)
            }
            ACTION_CLEAR -> {
                notificationManager.cancel(notificationId)
            }
        }
    }

}
