/*
 * Each function passes its arguments unchanged and in the same order to a Context extension and
 * returns that extension's result. They add no behaviour of their own.
 */
package nl.fentaro.syntess.service

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat

/*
 * The form the callers use: the context as the first argument. Each hands on to the extension of
 * the same name.
 */

fun dkcNotification(context: Context, id: String, welkeSub: String, isAlert: Boolean): NotificationCompat.Builder =
    context.dkcNotification(id, welkeSub, isAlert)

fun generalVersionNotifier(context: Context, id: Int, textRes: String) = context.generalVersionNotifier(id, textRes)

fun sendFCMNotification(context: Context, id: Int, title: String, body: String, image: String?, imageProfile: Bitmap?) =
    context.sendFCMNotification(id, title, body, image, imageProfile)

fun sendNotification(context: Context, id: Int, usersIDs: String, title: String, body: String, image: String?,
                     imageProfile: Bitmap?, image2X: String?) =
    context.sendNotification(id, usersIDs, title, body, image, imageProfile, image2X)

/**
 * Five String parameters follow one another, so swapping two still compiles; the order here must
 * stay exactly that of the extension.
 */
fun testNotifi(context: Context, id: Int, title: String, meerdereBonnen: String, bonEersteLijn: String, bonTweedeLijn: String,
               bonDerdeLijn: String, bonVierdeLijn: String, isMessage: Boolean) =
    context.testNotifi(id, title, meerdereBonnen, bonEersteLijn, bonTweedeLijn, bonDerdeLijn, bonVierdeLijn, isMessage)

fun werkBonnenNotifier(context: Context, id: Int, title: String, bon: String, isMessage: Boolean) =
    context.werkBonnenNotifier(id, title, bon, isMessage)

fun scheduleVersion(context: Context, minutes: Long, notificationAZURE: Boolean) =
    context.scheduleVersion(minutes, notificationAZURE)
