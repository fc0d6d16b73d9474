/*
 * Drives the app's login path under Robolectric: the side effects of application start-up,
 * StartActivity's form against a LocalServer that serves the list of allowed addresses, the
 * permissions screen and the intro pager. Each test builds activities from intents and moves the
 * main looper forward with later or idleUntil. It then reads the outcome back from Prefs, the
 * default Realm, Firebase Auth and Robolectric's shadows. Call start before login: start serves
 * the address list and waits for it to be taken in before the form is filled and submitted.
 */
package nl.fentaro.syntess.login

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import io.realm.Realm
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.StartActivity
import nl.fentaro.syntess.activity.IntroActivity
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.Showcase
import nl.fentaro.syntess.service.NOTIFICATION_PERIODIC_JOB
import nl.fentaro.syntess.service.VERSION_JOB_NOW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so every use goes through RuntimeEnvironment instead of a value stored when the
     * test object was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Moves the main looper's clock forward by ms and runs every task whose delay falls inside
     * that span. For example, later(2000) runs a runnable posted 1500 ms ahead but not one posted
     * 2500 ms ahead.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The launcher's start of StartActivity, with the allowed addresses served; the form is shown. */
    private fun start(server: LocalServer): StartActivity {
        // Served before the activity is built so the request made during setup finds it. The
        // second test depends on a well-formed name whose address is absent from this list being
        // refused.
        server.text("/dkc/emails.json", """["jan.devries@bedrijf.example", "piet@bedrijf.example"]""")
        // The launcher intent makes this look like a start from the home screen; setup takes the
        // activity through create, start and resume until it is visible.
        val activity = Robolectric.buildActivity(StartActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Waits until the app has logged under the setList tag, which here marks that the served
        // list has been taken in. later(2000) then runs the delayed start-up work before the form
        // is touched.
        idleUntil { ShadowLog.getLogsForTag("setList").isNotEmpty() }
        later(2000)
        return activity
    }

    /**
     * Fills both fields, clicks the button, then waits until progressLogin is not showing. A null
     * dialog keeps the wait going, because null == false is false, so the helper returns only
     * after a dialog existed and was closed.
     */
    private fun StartActivity.login(name: String, password: String) {
        findViewById<TextView>(R.id.input_gebruikersnaam).text = name
        findViewById<TextView>(R.id.input_password).text = password
        findViewById<View>(R.id.btn_login).performClick()
        idleUntil { progressLogin?.isShowing == false }
    }

    /**
     * The error text set on the field with this id, or null when it has none; tells which field
     * the form blamed.
     */
    private fun StartActivity.error(id: Int) = findViewById<TextView>(id).error?.toString()

    /**
     * Checks what the application's own start has done before any activity exists: 4 notification
     * channels, 2 alarms and only the one-shot version job. The periodic notification job shows up
     * only after onCreate runs again with notificationseverywhere set.
     */
    @Test
    fun appStartSetsUpPrefsRealmFirebaseChannelsJobsAndAlarms() {
        assertTrue(Prefs.installDate > 0 && Prefs.identifier >= 0)
        Realm.getDefaultInstance()
        FirebaseApp.getInstance()
        assertNotNull(GoogleMaterial().getTypeface(app)) // the icon fonts are packaged
        val avatar = ImageView(app)
        // Asks the installed DrawerImageLoader to put a file URI into a fresh ImageView; the
        // assertion below only needs some drawable to end up set.
        DrawerImageLoader.getInstance().imageLoader.set(avatar, Uri.fromFile(File(app.filesDir, "a.png")), ColorDrawable(), null)
        assertNotNull(avatar.drawable)
        assertEquals(4, app.getSystemService(NotificationManager::class.java).notificationChannels.size)
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        val jobs = app.getSystemService(JobScheduler::class.java)
        // Comparing whole lists fails on any extra job, so VERSION_JOB_NOW must be the only one
        // pending at this point.
        assertEquals(listOf(VERSION_JOB_NOW), jobs.allPendingJobs.map { it.id })
        Prefs.notificationseverywhere = true
        // onCreate is run a second time with the flag on; the interval expected is 15 * 60000 =
        // 900000 ms.
        app.onCreate()
        assertEquals(15 * 60000L, jobs.getPendingJob(NOTIFICATION_PERIODIC_JOB)!!.intervalMillis)
    }

    /**
     * The good path end to end. Admin choices are made on the form, the login is stored in Realm
     * and Prefs, Firebase signs in with the matching address, the periodic job is scheduled, the
     * intro opens and a reset mail goes out. A second StartActivity then greets the stored user
     * and opens MainActivity directly.
     */
    @Test
    fun goodLoginStoresAccountSignsInAndOpensIntro_thenNextStartLogsInAgain() = LocalServer().use { server ->
        val first = start(server)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.btn_login).visibility)
        // The assertion shows that admin1 turns on both admin01 and adminKeuze01 while admin03
        // stays off.
        first.findViewById<View>(R.id.admin1).performClick()
        first.findViewById<View>(R.id.meldingen).performClick()
        assertTrue(Prefs.admin01 && Prefs.adminKeuze01 && !Prefs.admin03 && Prefs.notificationseverywhere)
        first.login("jan.devries", "geheim")
        // Gives the sign-in and storage work posted after the progress dialog closes time to
        // finish.
        later(4000)
        // The login stores its account as UserModel id 1; a different id makes this lookup throw.
        val user = Realm.getDefaultInstance().where(UserModel::class.java).equalTo("id", 1L).findFirst()!!
        assertEquals(listOf("jan.devries", "geheim", app.getString(R.string.inloginstallatie01)),
            listOf(user.dkcfirstName, user.dkcpassword, user.adminKeuze))
        assertEquals("jan.devries" to "geheim", Prefs.getUser to Prefs.getPassword)
        assertEquals("jan.devries@bedrijf.example", FirebaseAuth.getInstance().currentUser!!.email)
        assertNotNull(app.getSystemService(JobScheduler::class.java).getPendingJob(NOTIFICATION_PERIODIC_JOB))
        assertEquals(IntroActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // With a user known, btn_reset mails that user's address, as the toast text shows.
        first.findViewById<View>(R.id.btn_reset).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Er is een mail gestuurd naar jan.devries@bedrijf.example.", ShadowToast.getTextOfLatestToast())

        // Set false so that the next start is expected to open MainActivity rather than the intro.
        Showcase.introTest = false
        // Built without the launcher intent; the stored account alone carries it past the form.
        val next = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        later(3000)
        // The greeting turns the stored dotted login into two capitalised words.
        assertEquals("Welkom Jan Devries", next.findViewById<TextView>(R.id.geBruiker).text.toString())
        val main = shadowOf(next).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("jan.devries", main.getStringExtra("arg_user_name"))
    }

    /**
     * Three bad logins one after another, each leaving its error on the expected field. Then a
     * start with no network shows a message and closes itself.
     */
    @Test
    fun badNameUnknownAddressBadPasswordAndNoNetworkStayOnTheForm() = LocalServer().use { server ->
        val activity = start(server)
        // A name without a dot gets the format error on the name field.
        activity.login("piet", "geheim")
        assertEquals(activity.getString(R.string.gebruikerfout_loging), activity.error(R.id.input_gebruikersnaam))
        // A well-formed name whose address is not in the served list gets the unknown-name error.
        activity.login("kees.devries", "geheim")
        assertEquals(activity.getString(R.string.gebruikersnaamfout_loging), activity.error(R.id.input_gebruikersnaam))
        // A known name with a wrong password puts the error on the password field and clears the
        // earlier error on the name field, as the null check shows.
        activity.login("jan.devries", "x")
        assertEquals(activity.getString(R.string.wachtwoordfout_loging), activity.error(R.id.input_password))
        assertNull(activity.error(R.id.input_gebruikersnaam))
        assertEquals("Aanmelden mislukt", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // None of the failures stored anything in Realm.
        assertNull(Realm.getDefaultInstance().where(UserModel::class.java).findFirst())

        // With a null active network, the next start takes the offline path.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.geen_netwerk), offline.findViewById<TextView>(R.id.geBruiker).text)
        // Within 6000 ms the offline start has finished itself.
        later(6000)
        assertTrue(offline.isFinishing)
    }

    /**
     * PermissionsActivity answers PERMISSIONS_GRANTED and finishes when the permission is already
     * held. Passing that result back to StartActivity lets it go on to the intro.
     */
    @Test
    fun permissionsActivityAnswersGrantedWhenGranted_thenStartGoesOn() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // 989898 is only the request code; it is carried back unchanged with the result.
        PermissionsActivity.startActivityForResult(start, 989898, Manifest.permission.CAMERA)
        val asked = shadowOf(start).nextStartedActivityForResult
        // The grant comes after the request but before PermissionsActivity is built, so the screen
        // finds the permission held when it checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, asked.intent).setup().get()
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(permissions).resultCode)
        assertTrue(permissions.isFinishing)
        shadowOf(start).receiveResult(asked.intent, PermissionsActivity.PERMISSIONS_GRANTED, null)
        later(1000)
        assertEquals(IntroActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    /**
     * The intro has three pages. Three presses of next walk through them, and the last press opens
     * MainActivity and leaves introTest false.
     */
    @Test
    fun introShowsItsPagesThenOpensMain() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val pager = intro.findViewById<ViewPager>(R.id.intro_viewpager)
        assertEquals(3, pager.adapter!!.count)
        val next = intro.findViewById<View>(R.id.intro_next)
        // Layout check: the pager has a height, and the next button's bottom edge lies inside its
        // parent.
        assertTrue(pager.height > 0 && next.bottom <= (next.parent as View).height)
        // The looper is idled after each click so that the page change posted by one press runs
        // before the next press.
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertFalse(Showcase.introTest)
    }
}
