/*
 * Sets up the application at process start: it initializes the preference stores, the bundled
 * certificate, Realm and Firebase crash reporting, then records install and launch bookkeeping in
 * Prefs. After the base onCreate it creates notification channels and checks for app versions. It
 * schedules the version alarms, and schedules notifications at the stored frequency or with -1
 * when disabled. It also registers a Glide-backed loader for drawer avatars and deletes an old
 * backup directory if one exists on external storage.
 */
package nl.fentaro.syntess

import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import co.zsmb.materialdrawerkt.imageloader.drawerImageLoader
import java.io.File
import java.util.Random
import logging.DefaultLogger
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.prefs.DkcGlide
import nl.fentaro.syntess.prefs.GlideApp
import nl.fentaro.syntess.prefs.GlideRequests
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getCertificateForRawResource
import nl.fentaro.syntess.prefs.Showcase
import nl.fentaro.syntess.prefs.restart
import nl.fentaro.syntess.realmData.deleteDir
import nl.fentaro.syntess.realmData.initializeRealm
import nl.fentaro.syntess.service.fetchVersion
import nl.fentaro.syntess.service.scheduleNotifications
import nl.fentaro.syntess.service.setupNotificationChannels
import nl.fentaro.syntess.servicejob.VersieAlarm
import nl.fentaro.syntess.servicejob.VersieStopAlarm

class App : Application() {

    override fun onCreate() {
        // Initialize Showcaseview
        Showcase.initialize(this, "nl.fentaro.syntess.showcase")
        Prefs.initialize(this, "nl.fentaro.syntess.prefs")
        // The portal's own certificate, trusted by the jobs' connections (socketFactory) too.
        getCertificateForRawResource(R.raw.webapp_syntess_net, this)

        // Initialize for Realm
        initializeRealm()

        // Initialize Firebase
        FirebaseApp.initializeApp(applicationContext)

        // Enable Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setUserId("" + Prefs.installDate + "-" + Prefs.identifier)

        // Keep the app from cluttering the logs:
        DefaultLogger.logFilter = {
            false
        }
        Log.i("Start op", "Begin Demo Werkbonnen")
        // Reset on each process start, so the count covers only the current run.
        Prefs.getDialogCount = 0
        // -1 marks an unset value; the first launch stores the current time and later launches
        // keep it.
        if (Prefs.installDate == -1L)
            Prefs.installDate = System.currentTimeMillis()
        // Likewise a random non-negative identifier is drawn once and then kept.
        if (Prefs.identifier == -1)
            Prefs.identifier = Random().nextInt(Integer.MAX_VALUE)
        Prefs.lastLaunch = System.currentTimeMillis()
        super.onCreate()

        setupNotificationChannels(applicationContext)

        // Check for new versions of the app
        applicationContext.fetchVersion()

        //Schedule the alarm that check for new versions of the app
        VersieAlarm(this, 6, 0, 15)
        VersieStopAlarm(this, 12, 0, -1)

        // Schedule notifications
        if (Prefs.notificationseverywhere) {
            Log.d("App notifications:", "notificationseverywhere Enabled")
            applicationContext.scheduleNotifications(Prefs.notificationFreq)
        } else {
            Log.d("App notifications:", "notificationseverywhere Disabled")
            // -1 is passed as the frequency when notifications are turned off.
            applicationContext.scheduleNotifications(-1L)
        }

        drawerImageLoader {
            set { imageView, uri, drawable, tag ->
                if (drawable != null)
                    // Loads the uri circle-cropped, showing a generated circular avatar of the
                    // user name at size 100 until it arrives; nothing is loaded when the drawer
                    // passes no drawable.
                    glide.load(uri).transform(DkcGlide.circleCrop)
                            .placeholder(AvatarGenerator.avatarImage(this@App, 100,
                                    AvatarConstants.CIRCLE, Prefs.getUserName)
                            ).into(imageView)
            }

            // Clearing the view through the same Glide requests drops any pending load when the
            // drawer recycles it.
            cancel { imageView -> glide.clear(imageView) }
        }

        // Check if there is a old backup and delete it
        try {
            val file = File("/storage/emulated/0/Android/data/$packageName/files/DKC/DKC Realm Backup")
            Log.e("Kijken of Realm Backup:", " bestaat of niet")
            // When the backup directory exists, it and the cache are deleted and the app is
            // restarted.
            if (file.isDirectory) {
                deleteDir(file)
                File(applicationContext.cacheDir.path).deleteRecursively()
                restart(applicationContext, true)
                Log.e("Bestaat Realm Backup?:", " Ja hij bestaat ($file) delete Realm Backup!")
            } else {
                Log.e("Bestaat Realm Backup?:", " $file Bestaat niet")
            }
        } catch (ioException:Exception) {
            ioException.printStackTrace()
        }
    }

    /**
     * Builds Glide requests from the application context on each access, so they are not tied to
     * an activity.
     */
    internal val glide: GlideRequests
        get() = GlideApp.with(applicationContext)
    }
