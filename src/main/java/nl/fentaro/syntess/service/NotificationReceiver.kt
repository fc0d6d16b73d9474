/*
 * After an app update, queues an immediate version check and re-registers the periodic
 * notification job at the saved frequency, or cancels it when notifications are disabled.
 */
package nl.fentaro.syntess.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import nl.fentaro.syntess.prefs.Prefs

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.intent.action.MY_PACKAGE_REPLACED") {
            return
        }
        context.run {
            fetchVersion()
            if (Prefs.notificationseverywhere) {
                Log.d("NotificationReceiver:", "notificationseverywhere Enabled")
                scheduleNotifications(Prefs.notificationFreq)
            } else {
                Log.d("NotificationReceiver:", "notificationseverywhere Disabled")
                // A negative interval only cancels the periodic job.
                scheduleNotifications(-1L)
            }
        }
    }
}
