/*
 * Tests the app's background work under Robolectric: portal and version jobs, the alarms and
 * broadcast that schedule them, push messages, notification channels and the RSS status page.
 * runJob takes a pending job from JobScheduler, builds its JobParameters by reflection and runs
 * the JobService until it reports finished. The job's requests are answered by a LocalServer
 * serving pages built by portal and login. Results are checked through Prefs, the requests the
 * server recorded and the notifications held by the shadow NotificationManager.
 */
package nl.fentaro.syntess.servicejob

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.chat.MainChatActivity
import nl.fentaro.syntess.downloadservice.MyBroadcastReceiver
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.rssstatus.SyntessStatus
import nl.fentaro.syntess.shortcut
import nl.fentaro.syntess.service.NOTIFICATION_JOB_NOW
import nl.fentaro.syntess.service.NOTIFICATION_PERIODIC_JOB
import nl.fentaro.syntess.service.VERSION_JOB_NOW
import nl.fentaro.syntess.service.VERSION_PERIODIC_JOB
import nl.fentaro.syntess.service.fetchNotifications
import nl.fentaro.syntess.service.setupNotificationChannels
import nl.fentaro.syntess.service.werkBonnenNotifier
import nl.fentaro.syntess.syntessurl.ACTION_CLEAR
import nl.fentaro.syntess.syntessurl.SYNTESS_URL
import nl.fentaro.syntess.syntessurl.WERKBONNEN_URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * Robolectric's application, shared by every test in the class.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Starts the job [id] pending in the JobScheduler as the system does and waits until it is finished. */
    private fun runJob(id: Int) {
        // The job must already be scheduled, for example by fetchNotifications, or !! fails the
        // test.
        val info = app.getSystemService(JobScheduler::class.java).getPendingJob(id)!!
        // JobParameters has no public constructor. The 13-argument one is picked by count and
        // given the job id, the job's extras and an empty Bundle, with the rest null, zero or
        // false.
        val params = JobParameters::class.java.constructors.first { it.parameterCount == 13 }
            .newInstance(null, null, id, info.extras, Bundle(), null, 0, false, false, false, null, null, null) as JobParameters
        @Suppress("UNCHECKED_CAST")
        val job = Robolectric.buildService(Class.forName(info.service.className) as Class<JobService>).create().get()
        // true means the work goes on after onStartJob returns, so the helper then waits until the
        // shadow records jobFinished.
        assertTrue(job.onStartJob(params))
        idleUntil(20) { shadowOf(job).isJobFinished }
    }

    /**
     * Builds one work-order record in the JSON layout the portal page embeds. The id fills
     * SES_GC_ID, the name, the codes and the house number, so WB12 marks order 12.
     */
    private fun bon(id: Int) = """{"SES_GC_ID":$id,"WB_RELATIENAAM":"Klant $id","TAAKREGEL3":"Taak","DOC_GC_ID":"D$id",""" +
        """"SES_DATUM":"2024-09-01","WB_GC_CODE":"WB$id","DOC_GC_OMSCHRIJVING":"CV-ketel","ADRESS_PLAATS":"Utrecht",""" +
        """"ADRES_STRAAT":"Dorpsstraat","ADRES_HUIS_NR":"$id"}"""

    /**
     * Builds a portal page with a title, a user-name span and a script holding SessieRecords for
     * the given order ids. The last test gives it the login-screen title to show a logged-out
     * page.
     */
    private fun portal(title: String, vararg bonnen: Int) = "<html><head><title>$title</title></head><body>" +
        "<span class=\"userMenu__name\">Jan de Vries</span><script>var lijst = {\"SessieRecords\":[" +
        bonnen.joinToString(",") { bon(it) } + "]};</script></body></html>"

    /**
     * With two orders on the page and 10 as the last known id, order 12 is the one new order. The
     * counters rise by one and a notification names WB12.
     */
    @Test
    fun werkbonJobLogsInAndNotifiesTheNewWorkOrders() = LocalServer(https = true).use { server ->
        server.text("/Syntess.Atrium.ASP/", portal("Werkbonnen", 10, 12))
        // The credentials must go in the POST body, and the assertion below also checks they are
        // absent from the URI.
        Prefs.getUser = "jan.devries"
        Prefs.getPassword = "geheim"
        Prefs.firstLaunchmeldingen = 44
        // The order counter starts at 1 and must become 2 after one new order.
        Prefs.getWerkbonnen03Account1 = 1
        // getPreId holds the highest order id seen so far, and 12 replaces 10.
        Prefs.getPreId = 10
        // A session cookie set before the job must be sent along with the login request.
        CookieManager.getInstance().setCookie(SYNTESS_URL, "ASP.NET_SessionId=abc")
        // Schedules NOTIFICATION_JOB_NOW, which runJob then starts.
        app.fetchNotifications()
        runJob(NOTIFICATION_JOB_NOW)

        // single() proves that the job made exactly one request.
        val request = server.requests.single()
        assertEquals(listOf("POST", "username=jan.devries&password=geheim"), listOf(request.method, request.body))
        assertFalse(request.uri, request.uri.contains("geheim"))
        assertEquals(listOf("ASP.NET_SessionId=abc"), request.headers["Cookie"])
        assertEquals("Jan de Vries", Prefs.getUserName)
        assertEquals(2, Prefs.getWerkbonnen03Account1)
        assertEquals(1, Prefs.getWerkbonnenHamburgerBadge03)
        assertEquals(12, Prefs.getPreId)
        // The notification is posted asynchronously, so the test waits for it.
        idleUntil { notifications.isNotEmpty() }
        val melding = notifications.single()
        assertEquals("werkbonnen", melding.channelId)
        assertEquals(R.layout.custom_notification, melding.bigContentView.layoutId)
        assertTrue(melding.extras.getString("android.text")!!.contains("WB12"))
        // Tapping the notification opens MainActivity at the work-order page.
        val open = shadowOf(melding.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals(WERKBONNEN_URL, open.getStringExtra("start_url"))
        // The launcher badge count rises along with the notification.
        assertEquals(1, Prefs.getBadgeCount)
    }

    /**
     * Builds a login page whose script path carries the version segment that the job reads.
     */
    private fun login(versie: String) = "<html><head><script src=\"/Syntess.Atrium.ASP/$versie/Scripts/Project/Modules/" +
        "Login/login-bundle.js\"></script></head><body></body></html>"

    /**
     * Checks the version job, then the alarms that start and stop the periodic check, then the
     * jobs scheduled after an app update.
     */
    @Test
    fun versieJobStoresAndNotifiesANewerVersionAndTheAlarmsStartAndStopTheCheck() = LocalServer(https = true).use { server ->
        server.text("/Default.aspx", login("6.10.0012"))
        // The stored version is older, so after the job the new one is stored and the old one
        // moves to getOudeVersie.
        Prefs.getVERSIE = "6.9.0301"
        runJob(VERSION_JOB_NOW)
        assertEquals("6.10.0012", Prefs.getVERSIE)
        assertEquals("6.9.0301", Prefs.getOudeVersie)
        idleUntil { notifications.isNotEmpty() }
        assertEquals("versie", notifications.single().channelId)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val jobs = app.getSystemService(JobScheduler::class.java)
        // Sorted by trigger time, the first alarm starts the check and the second stops it.
        val (start, stop) = alarms.scheduledAlarms.sortedBy { it.triggerAtMs }
        alarms.fireAlarm(start)
        idleUntil { jobs.getPendingJob(VERSION_PERIODIC_JOB) != null }
        // The periodic version job repeats every 15 minutes: 15 × 60000 = 900000 ms.
        assertEquals(15 * 60000L, jobs.getPendingJob(VERSION_PERIODIC_JOB)!!.intervalMillis)
        alarms.fireAlarm(stop)
        idleUntil { jobs.getPendingJob(VERSION_PERIODIC_JOB) == null }

        // Clears every job so that only the ones the broadcast schedules are counted.
        jobs.cancelAll()
        // With notificationseverywhere on, the package-replaced broadcast leads to exactly two
        // jobs: the immediate version check and the periodic notification job.
        Prefs.notificationseverywhere = true
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idleUntil { jobs.allPendingJobs.size == 2 }
        assertTrue(jobs.getPendingJob(VERSION_JOB_NOW) != null && jobs.getPendingJob(NOTIFICATION_PERIODIC_JOB) != null)
    }

    /**
     * Delivers four push messages to DkcFirebaseIdService: a JSON data message, a chat message, a
     * text with an equals sign and a friend request. A new token follows.
     */
    @Test
    fun pushMessagesGiveTheirNotificationsAndANewTokenIsSaved() = LocalServer().use { server ->
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.on("/foto.png") { LocalServer.Answer(png.toByteArray()) }
        Prefs.getProfilePic = "${server.url}/foto.png"
        // Sender u2 in the database supplies the name and image put into the chat intent.
        FirebaseDatabase.getInstance().reference.child("Users").child("u2").setValue(mapOf("name" to "Piet", "image" to Prefs.getProfilePic))
        val service = Robolectric.buildService(DkcFirebaseIdService::class.java).create().get()
        // as the app's chat sends them: each value between single quotes
        fun bericht(vararg data: Pair<String, String>) = RemoteMessage.Builder("app").apply { data.forEach { addData(it.first, it.second) } }.build()
        // Finds a posted notification by its text, or gives null while there is none.
        fun melding(tekst: String) = notifications.firstOrNull { it.extras.getString("android.text") == tekst }

        // A message with one data entry holding JSON goes to the cloud channel, with a text that
        // names its title.
        service.onMessageReceived(bericht("data" to """{"title":"Planning","message":"Morgen vrij","is_background":false,"image":"","timestamp":"1","payload":{}}"""))
        idleUntil { melding("Je hebt 1 Nieuw bericht van, Planning") != null }
        assertEquals("cloud", melding("Je hebt 1 Nieuw bericht van, Planning")!!.channelId)

        // A message with a sender is a chat message, and the quotes around each value are removed
        // before use.
        service.onMessageReceived(bericht("title" to "'Hoi'", "message" to "'Kom je morgen?'", "sender" to "'u2'"))
        idleUntil { melding("Kom je morgen?") != null }
        // Tapping the notification opens the chat with u2, carrying the sender's name, the message
        // and the image.
        val chat = shadowOf(melding("Kom je morgen?")!!.contentIntent).savedIntent
        assertEquals(MainChatActivity::class.java.name, chat.component!!.className)
        assertEquals(listOf("u2", "Piet", "Kom je morgen?", Prefs.getProfilePic),
            listOf("visit_user_id", "visit_user_name", "visit_body", "visit_image").map { chat.getStringExtra(it) })

        // An equals sign inside the text must not cut the message short.
        service.onMessageReceived(bericht("title" to "'Hoi'", "message" to "'Heb je de data al? Code=12'", "sender" to "'u2'"))
        idleUntil { melding("Heb je de data al? Code=12") != null }

        // This text counts as a friend request and raises verzoekBadge to 1.
        service.onMessageReceived(bericht("title" to "'Hoi'", "message" to "'Heeft jouw een Vriendschap verzoek gestuurd.'", "sender" to "'u2'"))
        idleUntil { Prefs.verzoekBadge == 1 }
        // onNewToken stores the token in Prefs.
        service.onNewToken("token-1")
        assertEquals("token-1", Prefs.token)
    }

    /**
     * setupNotificationChannels leaves exactly four channels and removes the one created
     * beforehand.
     */
    @Test
    fun channelsAreTheFourAndNotificationsCarryTheThemeAndTheBadgeUntilTheReceiverCancelsThem() {
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel("oud", "Oud", NotificationManager.IMPORTANCE_LOW))
        setupNotificationChannels(app)
        assertEquals(setOf("werkbonnen", "downloads", "versie", "cloud"), manager.notificationChannels.map { it.id }.toSet())
        // The werkbonnen channel's light uses the app colour.
        assertEquals(app.getColor(R.color.dkccolor), manager.getNotificationChannel("werkbonnen").lightColor)

        // Posts with id 7, the id the broadcast below cancels.
        werkBonnenNotifier(app, 7, "Jan", "Er is 1 nieuwe werkbon", true)
        idleUntil { notifications.isNotEmpty() }
        // The notification's accent colour is the header colour from Prefs.
        assertEquals(Prefs.headerColor, notifications.single().color)
        assertEquals("Er is 1 nieuwe werkbon", notifications.single().extras.getString("android.bigText"))
        assertEquals(1, Prefs.getBadgeCount)
        // ACTION_CLEAR with notificationId 7 removes the notification.
        app.sendBroadcast(Intent(app, MyBroadcastReceiver::class.java).setAction(ACTION_CLEAR).putExtra("notificationId", 7))
        idleUntil { notifications.isEmpty() }
    }

    /** The status page as its launcher shortcut opens it. */
    private fun statusPage() = Robolectric.buildActivity(SyntessStatus::class.java, shortcut(SyntessStatus::class.java)).setup().get()
        .findViewById<ListView>(R.id.list).also { list -> idleUntil { list.adapter != null } }

    /**
     * The feed's one item fills one row with its title, its pubDate as it stands, and its
     * description with the HTML tags removed.
     */
    @Test
    fun statusPageFromItsShortcutListsTheItemsOfTheFeed() = LocalServer().use { server ->
        server.text("/history.rss", "<?xml version=\"1.0\"?><rss><channel><item><title>Storing webapp</title>" +
            "<pubDate>Mon, 02 Sep 2024 08:00:00 GMT</pubDate><description>&lt;b&gt;Opgelost&lt;/b&gt;</description>" +
            "<guid>https://status.syntess.net/1</guid></item></channel></rss>")
        val list = statusPage()
        assertEquals(1, list.adapter.count)
        val rij = list.adapter.getView(0, null, list)
        assertEquals(listOf("Storing webapp", "Mon, 02 Sep 2024 08:00:00 GMT", "Opgelost"),
            listOf(R.id.title_text, R.id.date_text, R.id.des_text).map { rij.findViewById<TextView>(it).text.toString() })
    }

    /**
     * Checks that a login-screen page, an older server version, no network and a failing feed
     * leave the stored state unchanged and post nothing.
     */
    @Test
    fun aLoggedOutPageAnOlderVersionAFailingFeedAndNoNetworkChangeNothing() {
        LocalServer(https = true).use { server ->
            server.text("/Syntess.Atrium.ASP/", portal("Inlogscherm Syntess Atrium Webapplicaties", 10))
            // The served version is older than the stored default, so getVERSIE keeps its value.
            server.text("/Default.aspx", login("6.3.0999"))
            // Both jobs run against the same server.
            app.fetchNotifications()
            runJob(NOTIFICATION_JOB_NOW)
            runJob(VERSION_JOB_NOW)
            // One request per job.
            assertEquals(2, server.requests.size)
        }
        // The user name and version remain at their defaults.
        assertEquals(listOf("Hallo Collega", "6.4.0266"), listOf(Prefs.getUserName, Prefs.getVERSIE))
        // The logged-out page yields no order count and no last id.
        assertEquals(listOf(0, 0), listOf(Prefs.getWerkbonnen03Account1, Prefs.getPreId))
        // Without an active network the job makes no request and posts nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        runJob(NOTIFICATION_JOB_NOW)
        // Runs anything still queued, so a late notification would show before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.isEmpty())

        LocalServer().use { server ->
            server.text("/history.rss", "storing", 500)
            val uit = ByteArrayOutputStream()
            val was = System.out
            // The failure is only printed, so System.out is captured and then restored in finally
            // even if the page throws.
            System.setOut(PrintStream(uit, true))
            val list = try { statusPage() } finally { System.setOut(was) }
            // A failed feed leaves an empty adapter.
            assertEquals(0, list.adapter.count)
            // The printed message must name the IOException.
            assertTrue(uit.toString(), uit.toString().contains("XML Pasing Excpetion = java.io.IOException"))
        }
    }
}
