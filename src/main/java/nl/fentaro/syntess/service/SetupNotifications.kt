/*
 * Sets up the app's notification channels and a shared builder for its notifications.
 * setupNotificationChannels creates four fixed high-importance channels on Android O and later and
 * deletes any other channel the app has. dkcNotification returns a builder preset with the given
 * channel id, subtext, alert setting, icon, colors and auto-cancel, and leaves the content and
 * posting to the caller.
 */
package nl.fentaro.syntess.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs
import androidx.core.graphics.drawable.toBitmap

private fun Context.createNotificationChannel(mNotificationManager: NotificationManager,
                                      NOTIF_CHANNEL: String, NAME: String): NotificationChannel {
    val mChannel = NotificationChannel(NOTIF_CHANNEL, NAME, NotificationManager.IMPORTANCE_HIGH)
    mChannel.enableLights(true)
    mChannel.enableVibration(true)
    // Android reads the pattern as alternating wait and vibrate durations in milliseconds, so this
    // gives a one-second wait, then two one-second buzzes separated by a one-second pause.
    mChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
    mChannel.lightColor = ContextCompat.getColor(this, R.color.dkccolor)
    mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    mChannel.setShowBadge(true)
    mChannel.canShowBadge()
    // setAllowBubbles exists only from API 29.
    if (Build.VERSION.SDK_INT >= 29) {
        mChannel.canBubble() // returns true if notifs can bubble
        mChannel.setAllowBubbles(true)
    }
    // Creating a channel whose id already exists adds no second channel; the system keeps the
    // existing one and updates only a few fields such as its name.
    mNotificationManager.createNotificationChannel(mChannel)
    return mChannel
}

fun Context.dkcNotification(id: String, welkeSub: String, isAlert: Boolean): NotificationCompat.Builder {
    val mNotifyBuilder = NotificationCompat.Builder(this, id)

    mNotifyBuilder.setBonAlert(isAlert, Prefs.notificationRingtone)
    mNotifyBuilder.setSubText(welkeSub)
    mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
    mNotifyBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

    // Set the proper notification's appearance according to the OS version
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) mNotifyBuilder.setSmallIcon(R.drawable.ic_dkc_logo_svg)
    else {
        // From Android N on, the vector is tinted with the header color and rasterized to an
        // ARGB_8888 bitmap icon; the !! throws if the drawable cannot be loaded.
        val vector = ContextCompat.getDrawable(this, R.drawable.ic_dkc_logo_svg)
        vector?.setTint(Prefs.headerColor)
        mNotifyBuilder.setSmallIcon(IconCompat.createWithBitmap(vector!!.toBitmap(config = Bitmap.Config.ARGB_8888)))
    }


    // The LED flashes 500 ms on and 5000 ms off in the theme color.
    mNotifyBuilder.setLights(ContextCompat.getColor(this, R.color.dkccolor), 500, 5000)
    mNotifyBuilder.setColor(Prefs.headerColor)
    mNotifyBuilder.setColorized(true)
    mNotifyBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle());
    mNotifyBuilder.setAutoCancel(true)
    mNotifyBuilder.setOnlyAlertOnce(true)
    mNotifyBuilder.setWhen(System.currentTimeMillis())
    mNotifyBuilder.setShowWhen(true)
    return mNotifyBuilder
}

const val NOTIF_CHANNEL_VERSION = "versie"
const val NOTIF_CHANNEL_FCM = "cloud"
const val NOTIF_CHANNEL_DOWNLOADS = "downloads"
const val NOTIF_CHANNEL_BON = "werkbonnen"

/**
 * Channels do not exist below Android O, so nothing is done there.
 */
fun setupNotificationChannels(c: Context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val mNotificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val name1 = c.getString(R.string.app_name)
    val name2 = c.getString(R.string.werkbonnen_notifications)
    val name3 = c.getString(R.string.download)
    val name4 = c.getString(R.string.syntess_url_title)
    val name5 = c.getString(R.string.cloud_url_title)
    c.createNotificationChannel(mNotificationManager,NOTIF_CHANNEL_BON, "$name1: $name2")
    c.createNotificationChannel(mNotificationManager,NOTIF_CHANNEL_DOWNLOADS, "$name1: $name3")
    c.createNotificationChannel(mNotificationManager,NOTIF_CHANNEL_VERSION, "$name1: $name4")
    c.createNotificationChannel(mNotificationManager,NOTIF_CHANNEL_FCM, "$name1: $name5")
    // Any channel whose id is not one of the four is deleted, so afterwards only these four
    // remain.
    mNotificationManager.notificationChannels.filter {
        it.id != NOTIF_CHANNEL_BON && it.id != NOTIF_CHANNEL_DOWNLOADS && it.id != NOTIF_CHANNEL_VERSION && it.id != NOTIF_CHANNEL_FCM
    }.forEach { mNotificationManager.deleteNotificationChannel(it.id) }

    Log.d("Created channels: " + mNotificationManager.notificationChannels.size, "channels, " + mNotificationManager.notificationChannelGroups.size + " groups")
}
