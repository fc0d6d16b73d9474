/*
 * Builds and posts the app's notifications, keeps the launcher badge count in step with them, and
 * schedules JobScheduler work. Each notifier fills RemoteViews or a NotificationCompat.Builder
 * obtained from dkcNotification and posts it through NotificationManagerCompat under the caller's
 * id. It then stores the incremented badge count in Prefs, so the count is read before posting and
 * written after it. Three notifiers load a bitmap with Glide and post only from its callbacks,
 * falling back to a generated avatar when loading fails. Two notifiers download images with
 * blocking URL streams on the calling thread, and the job helpers tag each JobInfo with its id
 * through the setExtras extension.
 */
package nl.fentaro.syntess.service

import android.app.Notification
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.toDrawable
import me.leolin.shortcutbadger.ShortcutBadger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.fentaro.syntess.R
import nl.fentaro.syntess.R.id.anim_progressBar1
import nl.fentaro.syntess.R.id.banner
import nl.fentaro.syntess.R.id.profiel_foto
import nl.fentaro.syntess.R.id.small_icon
import nl.fentaro.syntess.R.id.text_content
import nl.fentaro.syntess.R.id.text_content_1
import nl.fentaro.syntess.R.id.text_content_2
import nl.fentaro.syntess.R.id.text_content_3
import nl.fentaro.syntess.R.id.text_content_4
import nl.fentaro.syntess.R.id.text_title
import nl.fentaro.syntess.R.id.timestamp
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.chat.MainChatActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.prefs.DkcGlide
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.servicejob.WerkBonJobService
import nl.fentaro.syntess.syntessurl.WERKBONNEN_URL
import nl.fentaro.syntess.syntessurl.webAddress

/**
 * Key under which setExtras stores the job id in the job's PersistableBundle; any code that reads
 * the id back from the job's extras has to use this same key.
 */
const val NOTIFICATION_PARAM_ID = "notif_param_id"

/**
 * Log tag shared by the notifier functions below; it is taken from WerkBonJobService's class name,
 * so their log lines appear under that service's tag.
 */
private val TAG = WerkBonJobService::class.java.simpleName


/**
 * Derives an id from the current local time, so calls made in different seconds of a month get
 * different values. The pattern of day-of-month, hour, minute and second gives at most eight
 * digits. For example, the 31st at 23:59:59 formats as "31235959", parses to 31235959 and returns
 * 31235960, well below Int.MAX_VALUE. Leading zeros vanish on parsing, so the 5th at 08:00:00
 * gives 5080000 + 1. Two calls in the same second return the same id, and the same time on a later
 * month repeats it.
 */
fun createID(): Int {
    val now = Date()
    // The default locale is used for formatting; the pattern holds only numeric fields, which
    // toInt can parse as long as the locale writes them with ASCII digits.
    return SimpleDateFormat(
        "ddHHmmss",
        Locale.getDefault()
    ).format(now).toInt() + 1
}

/**
 * Schedules a one-off run of job service T. Because T is reified, T::class.java is available at
 * runtime, which is why the function must be inline. Scheduling with an id that is already pending
 * replaces that job, as JobScheduler treats ids as unique per app. The function returns false and
 * logs under T's simple name when the scheduler rejects the job.
 */
inline fun <reified T : JobService> Context.fetchJob(id: Int): Boolean {
    val componentName = ComponentName(this, T::class.java)
    // A minimum latency of 0 lets the job start as soon as its constraints hold.
    val jobInfo: JobInfo.Builder = JobInfo.Builder(id, componentName)
        .setMinimumLatency(0)
    val jobScheduler: JobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // The override deadline of 2000 ms makes the system run the job within about two seconds even
    // if the network requirement is not met yet; until then NETWORK_TYPE_ANY asks for any
    // connection. setExtras(id) here is the Int extension at the end of this file, not the
    // platform overload that takes a PersistableBundle.
    val scheduleJob = jobScheduler.schedule(
        jobInfo.setExtras(id)
            .setOverrideDeadline(2000)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
    )
    // JobScheduler.schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so any value at or
    // below zero counts as a rejected job.
    if (scheduleJob <= 0) {
        Log.e(T::class.java.simpleName, "instant scheduler failed")
        return false
    }
    return true
}

/**
 * Posts a version-update notification with a collapsed and an expanded custom layout, showing
 * textRes as the single detail line. The picture comes from a fixed web image loaded through
 * Glide. Both views are filled and the notification is posted only inside the Glide success or
 * failure callback, so nothing appears before one of them runs. Because id is passed to notify,
 * reusing an id replaces the earlier notification with that id.
 */
fun Context.generalVersionNotifier(
    id: Int,
    textRes: String
) {
    // Both RemoteViews are created before the request and captured by the callbacks, which receive
    // only the bitmap and fill these two objects.
    val collapsedView =
        RemoteViews(packageName, R.layout.custom_notification_small)
    val expandedView =
        RemoteViews(packageName, R.layout.custom_notification)

    // The badge value is computed once, when this function runs, and written back to Prefs only
    // after posting in a callback. With Prefs at 3, this notification sets the launcher badge to 4
    // and stores 4.
    val badgeCount: Int = Prefs.getBadgeCount + 1

    // Holds the bitmap chosen by whichever callback runs: Glide's result on success, the generated
    // avatar on failure. It is read only inside the callback that set it.
    var completeImage: Bitmap? = null
    // The catch covers only a NullPointerException thrown while the request is built and started;
    // the callbacks may run after this block has finished, and exceptions thrown inside them are
    // not caught here.
    try {
        // The generated avatar for the user name is passed as the placeholder, and
        // DkcGlide.circleCrop is applied to the loaded image before it reaches the target.
        Glide.with(this)
            .asBitmap()
            .load(
                webAddress("https://www.atlas.example/App_Skins/Atlas/imgs/og-image-facebook.png")
            )
            .placeholder(
                AvatarGenerator.avatarImage(
                    this,
                    100,
                    AvatarConstants.CIRCLE,
                    Prefs.getUserName
                )
            )
            .transform(DkcGlide.circleCrop)
            .into(object : CustomTarget<Bitmap>() {
                // Success path: fills both layouts with the fixed title and message, the cropped
                // image, the current time and an info icon, then posts. onLoadFailed repeats every
                // step with the avatar bitmap instead, so any change to how the layouts are filled
                // must be made in both callbacks.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Log.e("onResourceReady -->", resource.toString())
                    completeImage = resource

                    collapsedView.setTextViewText(
                        text_title,
                        getString(R.string.app_name_versie)
                    )
                    // Colours are read from Prefs when the callback runs, not when the function
                    // was called.
                    collapsedView.setTextColor(
                        text_title,
                        Prefs.headerColor
                    )

                    collapsedView.setTextViewText(
                        text_content,
                        "Atlas Update! Info: ↓"
                    )
                    // All secondary text shares one dimmed variant of Prefs.textColor from
                    // adjustAlpha(0.5f), while the title uses headerColor.
                    collapsedView.setTextColor(
                        text_content,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    collapsedView.setImageViewBitmap(
                        profiel_foto, completeImage
                    )
                    // FORMAT_SHOW_TIME renders only the clock time of the current moment,
                    // following the device's locale and 12/24-hour setting, for example "14:05" or
                    // "2:05 PM".
                    collapsedView.setTextViewText(
                        timestamp,
                        DateUtils.formatDateTime(
                            this@generalVersionNotifier,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                    collapsedView.setTextColor(
                        timestamp,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )

                    // The info icon is drawn from the Material icon font at size 12 in the header
                    // colour and turned into an ARGB_8888 bitmap, because setImageViewBitmap takes
                    // a Bitmap. Only the collapsed layout gets this icon; the expanded layout
                    // keeps whatever its small_icon declares.
                    collapsedView.setImageViewBitmap(
                        small_icon,
                        GoogleMaterial.Icon.gmd_info_outline.toDrawable(
                            this@generalVersionNotifier,
                            12,
                            Prefs.headerColor
                        ).toBitmap(config = Bitmap.Config.ARGB_8888)
                    )

                    // The expanded layout repeats title, message and image, then adds textRes as
                    // its first detail line.
                    expandedView.setTextViewText(
                        text_title,
                        getString(R.string.app_name_versie)
                    )
                    expandedView.setTextColor(
                        text_title,
                        Prefs.headerColor
                    )
                    expandedView.setTextViewText(
                        text_content,
                        "Atlas Update! Info: ↓"
                    )
                    expandedView.setTextColor(
                        text_content,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    expandedView.setImageViewBitmap(
                        profiel_foto, completeImage
                    )
                    expandedView.setTextViewText(
                        text_content_1,
                        textRes
                    )

                    expandedView.setTextColor(
                        text_content_1,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    expandedView.setTextViewText(
                        timestamp,
                        DateUtils.formatDateTime(
                            this@generalVersionNotifier,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                    expandedView.setTextColor(
                        timestamp,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )

                    // The version notice uses one detail line, so the other three are hidden; GONE
                    // also removes the space they would take.
                    expandedView.setViewVisibility(text_content_2, View.GONE)
                    expandedView.setViewVisibility(text_content_3, View.GONE)
                    expandedView.setViewVisibility(text_content_4, View.GONE)

                    // Each RemoteViews is inflated separately from its own layout, so the progress
                    // bar has to be hidden in both.
                    collapsedView.setViewVisibility(anim_progressBar1, View.GONE)
                    expandedView.setViewVisibility(anim_progressBar1, View.GONE)

                    // dkcNotification yields a NotificationCompat.Builder, as the chained calls
                    // show. The plain title and text are set next to the custom views, so the
                    // notification also carries a standard title and text.
                    val builder = dkcNotification(
                        this@generalVersionNotifier,
                        "versie",
                        "Nova-Versie",
                        true
                    )
                        // titel
                        .setContentTitle(getString(R.string.app_name_versie))
                        .setContentText("Atlas Update! Info: ↓")
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)

                    // Order: the badge is applied, then the notification is posted, then the new
                    // count is stored, so Prefs advances only after notify returns without
                    // throwing.
                    ShortcutBadger.applyCount(this@generalVersionNotifier, badgeCount)
                    NotificationManagerCompat.from(this@generalVersionNotifier).notify(id, builder.build())
                    Prefs.getBadgeCount = badgeCount
                }

                // Nothing is released when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {}

                // Failure path: the generated avatar stands in for the picture, and the layouts
                // are then filled and posted exactly as in onResourceReady, so the notice still
                // appears when the image can't be fetched.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // Same avatar arguments as the placeholder (size 100, circle, user name); its
                    // bitmap property is taken because setImageViewBitmap needs a Bitmap.
                    completeImage = AvatarGenerator.avatarImage(
                        this@generalVersionNotifier,
                        100,
                        AvatarConstants.CIRCLE,
                        Prefs.getUserName
                    ).bitmap

                    collapsedView.setTextViewText(
                        text_title,
                        getString(R.string.app_name_versie)
                    )
                    collapsedView.setTextColor(
                        text_title,
                        Prefs.headerColor
                    )

                    collapsedView.setTextViewText(
                        text_content,
                        "Atlas Update! Info: ↓"
                    )
                    collapsedView.setTextColor(
                        text_content,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    collapsedView.setImageViewBitmap(
                        profiel_foto, completeImage
                    )
                    collapsedView.setTextViewText(
                        timestamp,
                        DateUtils.formatDateTime(
                            this@generalVersionNotifier,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                    collapsedView.setTextColor(
                        timestamp,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )

                    collapsedView.setImageViewBitmap(
                        small_icon,
                        GoogleMaterial.Icon.gmd_info_outline.toDrawable(
                            this@generalVersionNotifier,
                            12,
                            Prefs.headerColor
                        ).toBitmap(config = Bitmap.Config.ARGB_8888)
                    )

                    expandedView.setTextViewText(
                        text_title,
                        getString(R.string.app_name_versie)
                    )
                    expandedView.setTextColor(
                        text_title,
                        Prefs.headerColor
                    )
                    expandedView.setTextViewText(
                        text_content,
                        "Atlas Update! Info: ↓"
                    )
                    expandedView.setTextColor(
                        text_content,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    expandedView.setImageViewBitmap(
                        profiel_foto, completeImage
                    )
                    expandedView.setTextViewText(
                        text_content_1,
                        textRes
                    )

                    expandedView.setTextColor(
                        text_content_1,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )
                    expandedView.setTextViewText(
                        timestamp,
                        DateUtils.formatDateTime(
                            this@generalVersionNotifier,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                    expandedView.setTextColor(
                        timestamp,
                        Prefs.textColor.adjustAlpha(0.5f)
                    )

                    expandedView.setViewVisibility(text_content_2, View.GONE)
                    expandedView.setViewVisibility(text_content_3, View.GONE)
                    expandedView.setViewVisibility(text_content_4, View.GONE)

                    collapsedView.setViewVisibility(anim_progressBar1, View.GONE)
                    expandedView.setViewVisibility(anim_progressBar1, View.GONE)

                    val builder = dkcNotification(
                        this@generalVersionNotifier,
                        "versie",
                        "Nova-Versie",
                        true
                    )
                        // titel
                        .setContentTitle(getString(R.string.app_name_versie))
                        .setContentText("Atlas Update! Info: ↓")
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)

                    ShortcutBadger.applyCount(this@generalVersionNotifier, badgeCount)
                    NotificationManagerCompat.from(this@generalVersionNotifier).notify(id, builder.build())
                    Prefs.getBadgeCount = badgeCount
                }
            })
    } catch (e: NullPointerException) {
        e.printStackTrace()
        // The exception is reported to Crashlytics as well as printed, and the function returns
        // without posting anything.
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.i("doInBackground Glide", "Glide.with(this@werkBonnenNotifier)...: $e")
    }
}

/**
 * @param reuse Number of minutes needed to reuse the job again. If -1, the job will be stopped.
 */
inline fun <reified T : JobService> Context.scheduleJob(id: Int, reuse: Long): Boolean {
    // Any job with this id is cancelled first, so every call replaces the previous schedule. For
    // any negative reuse, not only -1, that cancellation is the whole effect and true is returned.
    val jobScheduler: JobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    jobScheduler.cancel(id)
    if (reuse < 0) {
        return true
    }

    val componentName = ComponentName(this, T::class.java)
    // reuse is in minutes: 15 becomes 15 * 60 * 1000 = 900000 ms. The product is a Long because
    // reuse is a Long. A reuse of 0 passes the negative check and asks for a period of 0, which
    // the platform raises to JobInfo's minimum period.
    val builder = JobInfo.Builder(id, componentName)
        .setPeriodic(reuse * 60 * 1000)
    // setPersisted(true) keeps the job across reboots. The platform accepts it only when the app
    // holds RECEIVE_BOOT_COMPLETED, and persisted jobs need persistable extras, which setExtras
    // supplies.
    val scheduleJob = jobScheduler.schedule(
        builder
            .setExtras(id)
            .setPersisted(true)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
    )
    // Same result check as in fetchJob: RESULT_FAILURE (0) means the job was not accepted.
    if (scheduleJob <= 0) {
        Log.e(T::class.java.simpleName, "scheduler failed")
        return false
    }
    return true
}

/**
 * Posts a cloud message notification. The collapsed view greets the user by name and names the
 * sender from title; the expanded view adds body and, when image is a non-empty URL that decodes,
 * a banner picture. imageProfile is shown as the profile picture and may be null. Everything runs
 * synchronously and the banner is read over the network before posting, so callers must be off the
 * main thread, where Android throws NetworkOnMainThreadException. No content intent is attached.
 */
fun Context.sendFCMNotification(
    id: Int,
    title: String,
    body: String,
    image: String?,
    imageProfile: Bitmap?
) {

    val collapsedView =
        RemoteViews(packageName, R.layout.custom_notification_small)
    val expandedView =
        RemoteViews(packageName, R.layout.custom_notification)

    // Badge handling matches the other notifiers: the value read here is applied and stored only
    // after notify.
    val badgeCount: Int = Prefs.getBadgeCount + 1

    // Null and empty strings skip the download. Nothing here catches a malformed URL or a failed
    // connection, so either exception leaves this function before anything is posted.
    if (image != null && image != "") {
        val url = URL(image)
        val urlConnection = url.openConnection()
        val input = urlConnection.getInputStream()
        // decodeStream returns null for data that is not a decodable image; in that case the
        // banner keeps the visibility its layout declares.
        val image = BitmapFactory.decodeStream(input)
        if (image != null) {
            expandedView.setViewVisibility(banner, View.VISIBLE)
            expandedView.setImageViewBitmap(
                banner, image
            )
        }
    }
    // Prefs.getUserName is read directly into the greeting, so an empty stored name gives just "Hé
    // !".
    collapsedView.setTextViewText(
        text_title,
        "Hé ${Prefs.getUserName}!"
    )
    collapsedView.setTextColor(
        text_title,
        Prefs.headerColor
    )
    // The count "1" is fixed text and title supplies the sender, so title "Planning" gives "Je
    // hebt 1 Nieuw bericht van, Planning".
    collapsedView.setTextViewText(
        text_content,
        "Je hebt 1 Nieuw bericht van, $title"
    )
    collapsedView.setTextColor(
        text_content,
        Prefs.textColor.adjustAlpha(0.5f)
    )
    // A null imageProfile is passed through unchanged to setImageViewBitmap.
    collapsedView.setImageViewBitmap(
        profiel_foto,
        imageProfile
    )
    collapsedView.setTextViewText(
        timestamp,
        DateUtils.formatDateTime(
            this,
            System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME
        )
    )
    collapsedView.setTextColor(
        timestamp,
        Prefs.textColor.adjustAlpha(0.5f)
    )

    collapsedView.setImageViewBitmap(
        small_icon,
        GoogleMaterial.Icon.gmd_info_outline.toDrawable(
            this,
            12,
            Prefs.headerColor
        ).toBitmap(config = Bitmap.Config.ARGB_8888)
    )

    expandedView.setTextViewText(
        text_title,
        "Hé ${Prefs.getUserName}!"
    )
    expandedView.setTextColor(
        text_title,
        Prefs.headerColor
    )
    expandedView.setTextViewText(
        text_content,
        "Je hebt 1 Nieuw bericht van, $title"
    )
    expandedView.setTextColor(
        text_content,
        Prefs.textColor.adjustAlpha(0.5f)
    )
    expandedView.setImageViewBitmap(
        profiel_foto, imageProfile
    )
    // body appears only here, as the expanded layout's first detail line; the collapsed layout
    // never shows it.
    expandedView.setTextViewText(
        text_content_1,
        body
    )

    expandedView.setTextColor(
        text_content_1,
        Prefs.textColor.adjustAlpha(0.5f)
    )
    expandedView.setTextViewText(
        timestamp,
        DateUtils.formatDateTime(
            this,
            System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME
        )
    )
    expandedView.setTextColor(
        timestamp,
        Prefs.textColor.adjustAlpha(0.5f)
    )

    // Only one detail line is used, so the other three are hidden as in generalVersionNotifier.
    expandedView.setViewVisibility(text_content_2, View.GONE)
    expandedView.setViewVisibility(text_content_3, View.GONE)
    expandedView.setViewVisibility(text_content_4, View.GONE)

    collapsedView.setViewVisibility(anim_progressBar1, View.GONE)
    expandedView.setViewVisibility(anim_progressBar1, View.GONE)

    // The standard title is the user's name while the custom views show the greeting;
    // setContentText repeats the collapsed message line.
    val builder = dkcNotification(this, "cloud", "Nova-Cloud", true)
        // titel
        .setContentTitle(Prefs.getUserName)
        .setContentText("Je hebt 1 Nieuw bericht van, $title")
        .setCustomContentView(collapsedView)
        .setCustomBigContentView(expandedView)

    // The badge is applied before notify and the count stored after it, matching the other
    // notifiers.
    ShortcutBadger.applyCount(this, badgeCount)
    NotificationManagerCompat.from(this).notify(id, builder.build())
    Prefs.getBadgeCount = badgeCount
}

/**
 * Posts a chat notification using the platform's standard layout. Tapping it opens
 * MainChatActivity with the sender's id, name, message and image URL as extras. When image2X is a
 * non-empty URL, the picture is downloaded on the calling thread and shown with BigPictureStyle,
 * so this too must run off the main thread.
 */
fun Context.sendNotification(
    id: Int,
    usersIDs: String,
    title: String,
    body: String,
    image: String?,
    imageProfile: Bitmap?,
    image2X: String?
) {
    // These extra keys link this intent to the activity that receives it; renaming one here needs
    // the same change where the value is read.
    val chatintent = Intent(this, MainChatActivity::class.java)
    chatintent.putExtra("visit_user_id", usersIDs)
    chatintent.putExtra("visit_user_name", title)
    chatintent.putExtra("visit_body", body)
    chatintent.putExtra("visit_image", image)

    // Using id as the request code gives each notification id its own PendingIntent, and
    // FLAG_UPDATE_CURRENT makes a later call with the same id overwrite that PendingIntent's
    // extras. From Android 12 (S) a mutability flag is required, so FLAG_MUTABLE is added there.
    val pendingIntent = PendingIntent.getActivity(
        this,
        id,
        chatintent,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    )

    // The value read here is applied to the launcher badge and stored only after the notification
    // is posted.
    val badgeCount: Int = Prefs.getBadgeCount + 1

    // The user's name goes into the header as sub-text; a null imageProfile leaves the
    // notification without a large icon.
    val builder = dkcNotification(this, "cloud", "Nova-Chat", true)
        .setContentTitle(title)
        .setContentText(body)
        .setLargeIcon(imageProfile)
        .setContentIntent(pendingIntent)
        .setSubText(Prefs.getUserName)

    // A null or empty image2X skips the picture and leaves the plain notification. Only
    // IOException is caught; MalformedURLException is a subclass, so a bad URL or failed download
    // also falls back to the plain notification, which is still posted.
    if (image2X != null) {
        try {
            if ("" != image2X) {
                val url = URL(image2X)
                val urlConnection = url.openConnection()
                val input = urlConnection.getInputStream()
                // If the stream isn't a decodable image, img is null and that null goes to
                // bigPicture.
                val img = BitmapFactory.decodeStream(input)
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .setSummaryText(body)
                        .bigPicture(img)
                );
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Same order as elsewhere: badge, post, then store the new count.
    ShortcutBadger.applyCount(this, badgeCount)
    NotificationManagerCompat.from(this).notify(id, builder.build())
    Prefs.getBadgeCount = badgeCount
}


/**
 * When isMessage is true, posts a work-order notification with custom layouts: a title, the
 * summary line meerdereBonnen, and up to four detail lines, of which the second, third and fourth
 * are hidden when empty. Tapping opens MainActivity with WERKBONNEN_URL as the start_url extra.
 * When isMessage is false, nothing is posted and only the start log is written. The picture is the
 * user's profile image loaded with Glide, and posting happens from its callbacks.
 */
fun Context.testNotifi(
    id: Int,
    title: String,
    meerdereBonnen: String,
    bonEersteLijn: String,
    bonTweedeLijn: String,
    bonDerdeLijn: String,
    bonVierdeLijn: String,
    isMessage: Boolean
) {
    Log.i(TAG, "Start notification - isMessage: ${isMessage}")

    if (isMessage) {
        // Using RemoteViews to bind custom layouts into Notification
        val collapsedView =
            RemoteViews(packageName, R.layout.custom_notification_small)
        val expandedView =
            RemoteViews(packageName, R.layout.custom_notification)

        var completeImage: Bitmap? = null

        // The profile picture URL is read once, at call time; a URL that can't be loaded sends
        // Glide to onLoadFailed and the avatar is shown instead.
        val imageUrl = Prefs.getProfilePic
        try {
            Glide.with(this)
                .asBitmap()
                .load(
                    imageUrl
                )
                .placeholder(
                    AvatarGenerator.avatarImage(
                        this,
                        100,
                        AvatarConstants.CIRCLE,
                        Prefs.getUserName
                    )
                )
                .transform(DkcGlide.circleCrop)
                .into(object : CustomTarget<Bitmap>() {
                    // Success path; differs from onLoadFailed only in the image source and in the
                    // collapsed layout's first detail line, which is set only on the failure path.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        Log.e("onResourceReady -->", resource.toString())
                        completeImage = resource

                        // The explicit action makes this intent differ under Intent.filterEquals
                        // from a plain launch intent for MainActivity, so the PendingIntent is not
                        // shared with one created without that action.
                        val intent = Intent(this@testNotifi, MainActivity::class.java).apply {
                            putExtra("start_url", WERKBONNEN_URL)
                            action = "NOTIFICATION_URL_ACTION"
                        }
                        // Request code id and the version-dependent flags work as in
                        // sendNotification: the same id reuses and updates one PendingIntent.
                        val pendingIntent: PendingIntent = PendingIntent.getActivity(
                            this@testNotifi, id, intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )

                        // Unlike generalVersionNotifier, the badge count is read inside the
                        // callback, so it reflects Prefs at the moment the image arrives.
                        val badgeCount: Int = Prefs.getBadgeCount + 1

                        collapsedView.setTextViewText(
                            text_title,
                            title
                        )
                        collapsedView.setTextColor(
                            text_title,
                            Prefs.headerColor
                        )
                        collapsedView.setImageViewBitmap(
                            profiel_foto, completeImage
                        )
                        // In this path the collapsed layout shows only the summary line;
                        // text_content_1 is left as the layout declares.
                        collapsedView.setTextViewText(
                            text_content,
                            meerdereBonnen
                        )
                        collapsedView.setTextColor(
                            text_content,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )
                        collapsedView.setTextViewText(
                            timestamp,
                            DateUtils.formatDateTime(
                                this@testNotifi,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        )
                        collapsedView.setTextColor(
                            timestamp,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        collapsedView.setImageViewBitmap(
                            small_icon,
                            GoogleMaterial.Icon.gmd_info_outline.toDrawable(
                                this@testNotifi,
                                12,
                                Prefs.headerColor
                            ).toBitmap(config = Bitmap.Config.ARGB_8888)
                        )

                        expandedView.setTextViewText(
                            text_title,
                            title
                        )
                        expandedView.setTextColor(
                            text_title,
                            Prefs.headerColor
                        )
                        expandedView.setImageViewBitmap(
                            profiel_foto, completeImage
                        )

                        expandedView.setTextViewText(
                            text_content,
                            meerdereBonnen
                        )

                        expandedView.setTextColor(
                            text_content,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        expandedView.setTextViewText(
                            text_content_1,
                            bonEersteLijn
                        )
                        expandedView.setTextColor(
                            text_content_1,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        // An empty line hides its view; setting its text afterwards has no visible
                        // effect on a GONE view. A non-empty line keeps the visibility the layout
                        // declares, since these RemoteViews are created anew for each call.
                        if (bonTweedeLijn == "") {
                            expandedView.setViewVisibility(text_content_2, View.GONE)

                        }
                        expandedView.setTextViewText(
                            text_content_2,
                            bonTweedeLijn
                        )
                        expandedView.setTextColor(
                            text_content_2,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        // The third detail line follows the same rule: hidden when empty,
                        // otherwise left as the layout declares.
                        if (bonDerdeLijn == "") {
                            expandedView.setViewVisibility(text_content_3, View.GONE)

                        }
                        expandedView.setTextViewText(
                            text_content_3,
                            bonDerdeLijn
                        )
                        expandedView.setTextColor(
                            text_content_3,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        // The fourth detail line follows the same rule.
                        if (bonVierdeLijn == "") {
                            expandedView.setViewVisibility(text_content_4, View.GONE)
                        }
                        expandedView.setTextViewText(
                            text_content_4,
                            bonVierdeLijn
                        )
                        expandedView.setTextColor(
                            text_content_4,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        expandedView.setTextViewText(
                            timestamp,
                            DateUtils.formatDateTime(
                                this@testNotifi,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        )
                        expandedView.setTextColor(
                            timestamp,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        collapsedView.setViewVisibility(anim_progressBar1, View.GONE)
                        expandedView.setViewVisibility(anim_progressBar1, View.GONE)

                        // The plain content text joins the summary and first line with " \n", so
                        // "3 bonnen" and "Bon 12" give "3 bonnen \nBon 12".
                        val builder = dkcNotification(
                            this@testNotifi,
                            "werkbonnen",
                            "Nova-Bon",
                            true
                        )
                            // titel
                            .setContentTitle(title)
                            .setContentText(meerdereBonnen + " \n" + bonEersteLijn)
                            .setCustomContentView(collapsedView)
                            .setCustomBigContentView(expandedView)
                            .setContentIntent(pendingIntent)

                        // Badge, post, then store, as in the other notifiers.
                        ShortcutBadger.applyCount(this@testNotifi, badgeCount)
                        NotificationManagerCompat.from(this@testNotifi).notify(id, builder.build())
                        Prefs.getBadgeCount = badgeCount
                    }

                    // Nothing is released when Glide clears the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // Failure path: the generated avatar replaces the profile picture, and the
                    // rest mirrors onResourceReady apart from the collapsed detail line below.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        completeImage = AvatarGenerator.avatarImage(
                            this@testNotifi,
                            100,
                            AvatarConstants.CIRCLE,
                            Prefs.getUserName
                        ).bitmap


                        val intent = Intent(this@testNotifi, MainActivity::class.java).apply {
                            putExtra("start_url", WERKBONNEN_URL)
                            action = "NOTIFICATION_URL_ACTION"
                        }
                        val pendingIntent: PendingIntent = PendingIntent.getActivity(
                            this@testNotifi, id, intent,

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )

                        val badgeCount: Int = Prefs.getBadgeCount + 1

                        collapsedView.setTextViewText(
                            text_title,
                            title
                        )
                        collapsedView.setTextColor(
                            text_title,
                            Prefs.headerColor
                        )
                        collapsedView.setImageViewBitmap(
                            profiel_foto, completeImage
                        )
                        collapsedView.setTextViewText(
                            text_content,
                            meerdereBonnen
                        )
                        collapsedView.setTextColor(
                            text_content,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )
                        // Only this path fills the collapsed layout's first detail line, so the
                        // collapsed view shows bonEersteLijn only when the image failed to load.
                        collapsedView.setTextViewText(
                            text_content_1,
                            bonEersteLijn
                        )
                        collapsedView.setTextColor(
                            text_content_1,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )
                        collapsedView.setTextViewText(
                            timestamp,
                            DateUtils.formatDateTime(
                                this@testNotifi,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        )
                        collapsedView.setTextColor(
                            timestamp,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        collapsedView.setImageViewBitmap(
                            small_icon,
                            GoogleMaterial.Icon.gmd_info_outline.toDrawable(
                                this@testNotifi,
                                12,
                                Prefs.headerColor
                            ).toBitmap(config = Bitmap.Config.ARGB_8888)
                        )

                        expandedView.setTextViewText(
                            text_title,
                            title
                        )
                        expandedView.setTextColor(
                            text_title,
                            Prefs.headerColor
                        )
                        expandedView.setImageViewBitmap(
                            profiel_foto, completeImage
                        )

                        expandedView.setTextViewText(
                            text_content,
                            meerdereBonnen
                        )

                        expandedView.setTextColor(
                            text_content,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        expandedView.setTextViewText(
                            text_content_1,
                            bonEersteLijn
                        )
                        expandedView.setTextColor(
                            text_content_1,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        // Empty detail lines are hidden here exactly as on the success path.
                        if (bonTweedeLijn == "") {
                            expandedView.setViewVisibility(text_content_2, View.GONE)

                        }
                        expandedView.setTextViewText(
                            text_content_2,
                            bonTweedeLijn
                        )
                        expandedView.setTextColor(
                            text_content_2,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        if (bonDerdeLijn == "") {
                            expandedView.setViewVisibility(text_content_3, View.GONE)

                        }
                        expandedView.setTextViewText(
                            text_content_3,
                            bonDerdeLijn
                        )
                        expandedView.setTextColor(
                            text_content_3,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        if (bonVierdeLijn == "") {
                            expandedView.setViewVisibility(text_content_4, View.GONE)
                        }
                        expandedView.setTextViewText(
                            text_content_4,
                            bonVierdeLijn
                        )
                        expandedView.setTextColor(
                            text_content_4,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        expandedView.setTextViewText(
                            timestamp,
                            DateUtils.formatDateTime(
                                this@testNotifi,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                            )
                        )
                        expandedView.setTextColor(
                            timestamp,
                            Prefs.textColor.adjustAlpha(0.5f)
                        )

                        collapsedView.setViewVisibility(anim_progressBar1, View.GONE)
                        expandedView.setViewVisibility(anim_progressBar1, View.GONE)

                        // Same builder chain as on the success path, including the tap intent to
                        // MainActivity.
                        val builder = dkcNotification(
                            this@testNotifi,
                            "werkbonnen",
                            "Nova-Bon",
                            true
                        )
                            // titel
                            .setContentTitle(title)
                            .setContentText(meerdereBonnen + " \n" + bonEersteLijn)
                            .setCustomContentView(collapsedView)
                            .setCustomBigContentView(expandedView)
                            .setContentIntent(pendingIntent)

                        ShortcutBadger.applyCount(this@testNotifi, badgeCount)
                        NotificationManagerCompat.from(this@testNotifi).notify(id, builder.build())
                        Prefs.getBadgeCount = badgeCount
                    }
                })
        } catch (e: NullPointerException) {
            e.printStackTrace()
            // Setup failures are sent to Crashlytics and the function returns without posting.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.i("doInBackground Glide", "Glide.with(this@werkBonnenNotifier)...: $e")
        }
    }
}

/**
 * When isMessage is true, posts a work-order notification with the standard layout. It shows the
 * app name as title, bon as text and as expanded BigTextStyle, title as sub-text, and the user's
 * profile picture or generated avatar as large icon. Nothing is posted when isMessage is false.
 * Tapping opens MainActivity on WERKBONNEN_URL, and auto-cancel removes the notification after the
 * tap.
 */
fun Context.werkBonnenNotifier(
    id: Int,
    title: String,
    bon: String,
    isMessage: Boolean
) {
    Log.i(TAG, "Start notification - isMessage: ${isMessage}")

    if (isMessage) {
        var completeImage: Bitmap? = null
        // Read once at call time; if the image can't be loaded, onLoadFailed supplies the avatar
        // as the large icon.
        val imageUrl = Prefs.getProfilePic
        try {
            Glide.with(this)
                .asBitmap()
                .load(
                    imageUrl
                )
                .placeholder(
                    AvatarGenerator.avatarImage(
                        this,
                        100,
                        AvatarConstants.CIRCLE,
                        Prefs.getUserName
                    )
                )
                .transform(DkcGlide.circleCrop)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        Log.e("onResourceReady -->", resource.toString())
                        completeImage = resource

                        // The same explicit action and start_url extra as in testNotifi, so both
                        // notifiers produce equal intents that differ only by request code id.
                        val intent = Intent(this@werkBonnenNotifier, MainActivity::class.java).apply {
                            putExtra("start_url", WERKBONNEN_URL)
                            action = "NOTIFICATION_URL_ACTION"
                        }
                        val pendingIntent: PendingIntent = PendingIntent.getActivity(
                            this@werkBonnenNotifier, id, intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )

                        // Read inside the callback, so the count reflects Prefs when the image
                        // arrives.
                        val badgeCount: Int = Prefs.getBadgeCount + 1

                        // Collapsed, setContentText shows bon cut to one line; expanded,
                        // BigTextStyle shows all of it. setWhen with setShowWhen puts the posting
                        // time in the header.
                        val builder = dkcNotification(
                            this@werkBonnenNotifier,
                            "werkbonnen",
                            "Nova-Bon",
                            true
                        ).setContentTitle(getString(R.string.app_name))
                            .setContentText(bon)
                            .setLargeIcon(completeImage)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(bon))
                            .setSubText(title)
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setShowWhen(true)
                            .setAutoCancel(true)


                        // Badge, post, then store the new count.
                        ShortcutBadger.applyCount(this@werkBonnenNotifier, badgeCount)
                        NotificationManagerCompat.from(this@werkBonnenNotifier).notify(id, builder.build())
                        Prefs.getBadgeCount = badgeCount
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // Failure path: builds the identical notification with the generated avatar
                    // bitmap as large icon.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        completeImage = AvatarGenerator.avatarImage(
                            this@werkBonnenNotifier,
                            100,
                            AvatarConstants.CIRCLE,
                            Prefs.getUserName
                        ).bitmap


                        // Same intent and PendingIntent as on the success path, so a tap behaves
                        // the same whichever callback posted.
                        val intent = Intent(this@werkBonnenNotifier, MainActivity::class.java).apply {
                            putExtra("start_url", WERKBONNEN_URL)
                            action = "NOTIFICATION_URL_ACTION"
                        }
                        val pendingIntent: PendingIntent = PendingIntent.getActivity(
                            this@werkBonnenNotifier, id, intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )

                        val badgeCount: Int = Prefs.getBadgeCount + 1

                        val builder = dkcNotification(this@werkBonnenNotifier, "werkbonnen", "Nova-Bon", true)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(bon)
                            .setLargeIcon(completeImage)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(bon))
                            .setSubText(title)
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis())
                            .setShowWhen(true)
                            .setAutoCancel(true)

                        ShortcutBadger.applyCount(this@werkBonnenNotifier, badgeCount)
                        NotificationManagerCompat.from(this@werkBonnenNotifier).notify(id, builder.build())
                        Prefs.getBadgeCount = badgeCount
                    }
                })
        } catch (e: NullPointerException) {
            // Setup failures are reported to Crashlytics and nothing is posted.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.i("doInBackground Glide", "Glide.with(this@werkBonnenNotifier)...: $e")
        }
    }
}


/**
 * Configures how a notification alerts and returns the same builder for chaining. From Android O,
 * sound, vibration and lights belong to the notification channel, so only group alert behaviour is
 * set. With alert true only a group's child notifications alert; otherwise only the summary does.
 * Below O it builds a defaults mask from the Prefs switches and ringTone.
 */
fun NotificationCompat.Builder.setBonAlert(alert: Boolean, ringTone: String): NotificationCompat.Builder = apply {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setGroupAlertBehavior(
            if (alert) {
                NotificationCompat.GROUP_ALERT_CHILDREN
            } else {
                NotificationCompat.GROUP_ALERT_SUMMARY
            }
        )
    } else {
        // With alert false the mask is 0 and no custom sound or vibration pattern is set, so the
        // builder requests no alert of its own.
        val defaults = if (!alert) {
            0
        } else {
            // With vibration enabled, a custom pattern is set and the default vibrate flag is left
            // out. Otherwise no vibration is requested.
            var d: Int = if (Prefs.notificationVibrate) {
                // The first value is the delay before vibrating, then on and off durations
                // alternate: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                0
            } else {
                0
            }
            // A non-empty ringTone is parsed as a URI and set as the sound while DEFAULT_SOUND
            // stays out of the mask, because DEFAULT_SOUND in the defaults would take the place of
            // the custom sound. An empty ringTone requests the default sound instead.
            d = if (Prefs.notificationSound) {
                if (ringTone.isNotEmpty()) {
                    setSound(Uri.parse(ringTone))
                    d
                } else {
                    d.or(Notification.DEFAULT_SOUND)
                }
            } else {
                d
            }
            // Trace: vibration on, sound on with an empty ringTone, lights on. d starts at 0,
            // becomes DEFAULT_SOUND (1), then DEFAULT_LIGHTS (4) is or-ed in, giving 5. With a
            // custom ringtone and lights off, the mask stays 0 while setSound and setVibrate still
            // apply.
            if (Prefs.notificationLights) {
                d or Notification.DEFAULT_LIGHTS
            } else {
                d
            }
        }
        // setDefaults replaces any defaults mask set on this builder before.
        setDefaults(defaults)
    }
}

/**
 * Wraps id in a PersistableBundle under NOTIFICATION_PARAM_ID and hands it to the platform
 * setExtras overload. JobInfo extras must be persistable, which the persisted jobs from
 * scheduleJob rely on. Each call replaces any extras set on the builder earlier.
 */
fun JobInfo.Builder.setExtras(id: Int): JobInfo.Builder {
    val extras = PersistableBundle()
    extras.putInt(NOTIFICATION_PARAM_ID, id)
    return setExtras(extras)
}
