/*
 * Robolectric tests that open the viewer screens on pages served by LocalServer. They drive the
 * captured WebViewClient, DownloadListener, menu items and views directly, then check started
 * intents, saved files, Realm rows and notifications. Downloads are followed through the
 * BottomSheetDownloadDialog, waiting with idleUntil until its open button shows "Openen". Helpers
 * seed downloads as a file plus a DownloadsModel row. They reach the swipe-delete button of
 * SwipeDeleteHelper through ItemTouchHelper's private callback field, because a real swipe gesture
 * is not simulated.
 */
package nl.fentaro.syntess.activity

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.Realm
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.request
import nl.fentaro.syntess.shortcut
import nl.fentaro.syntess.model.DownloadsModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen
import nl.fentaro.syntess.syntessurl.DKCDocuments
import nl.fentaro.syntess.syntessurl.SYNTESS_URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The document viewers, the werkbon page, the downloads list and the image viewer, on pages of a local server. */
@RunWith(RobolectricTestRunner::class)
class ViewersTest {
    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider keeps the folders it first sees for the whole JVM; each test has other folders. */
    @Before @After
    fun forgetEarlierFolders() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /**
     * setClass lets callers pass a bare Intent with only data or extras. setup() takes the
     * activity through create, start, resume and visible.
     */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get()

    /** The user and password the page's WebViewClient answers an HTTP login from [host] with; "" for none. */
    private fun login(web: WebView, host: String = "127.0.0.1"): String {
        // The stored login is set on each call, so the result depends only on the host passed in.
        Prefs.getUser = "jan.devries"; Prefs.getPassword = "geheim"
        var login = ""
        // The handler records only what is passed to proceed, so a client that cancels or ignores
        // the request leaves login as "".
        shadowOf(web).webViewClient.onReceivedHttpAuthRequest(web, object : HttpAuthHandler() {
            override fun proceed(user: String, password: String) { login = "$user:$password" }
        }, host, "realm")
        return login
    }

    /** Waits until the download sheet shows the download of [name] finished, then opens the file from it. */
    private fun openFromSheet(activity: FragmentActivity, name: String): Intent {
        // The fragment is looked up again on every call because it can be replaced, for example
        // after html.recreate().
        val sheet = { activity.supportFragmentManager.findFragmentByTag("BottomSheetDownloadDialog")?.view }
        idleUntil { sheet()?.findViewById<TextView>(R.id.open)?.text == "Openen" }
        // TextView1 shows the saved file name, so this checks the name the app derived.
        assertEquals(name, sheet()!!.findViewById<TextView>(R.id.TextView1).text)
        sheet()!!.findViewById<TextView>(R.id.open).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so each started activity
        // is read once.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Produces real PNG bytes from an 8×8 bitmap, so image decoders in the screens under test
     * accept them.
     */
    private fun png() = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * The file and the Realm row together look like a finished download. title is the name and
     * bookMark is the path that the downloads list opens and deletes.
     */
    private fun download(name: String) = File(DKCDocuments, name).also { file ->
        file.parentFile!!.mkdirs(); file.writeBytes(png())
        // createObject is only allowed inside a transaction, hence executeTransaction.
        Realm.getDefaultInstance().executeTransaction { it.createObject(DownloadsModel::class.java).apply { title = name; bookMark = file.path } }
    }

    /**
     * The titles come back in query order. The assertions expect the order in which the rows were
     * created.
     */
    private fun downloads() = Realm.getDefaultInstance().where(DownloadsModel::class.java).findAll().map { it.title }

    /** Opens row [pos] and taps its delete button as SwipeDeleteHelper does on a swipe, then answers the confirm with [answer]. */
    private fun swipeDelete(list: RecyclerView, pos: Int, answer: DialogAction) {
        // The ItemTouchHelper is read as item decoration 0 of the list, and its private mCallback
        // field is taken to be the SwipeDeleteHelper.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val buttons = ArrayList<SwipeDeleteHelper.UnderlayButton>()
        (callback.get(list.getItemDecorationAt(0)) as SwipeDeleteHelper).instantiateUnderlayButton(list.findViewHolderForAdapterPosition(pos), buttons)
        // Drawing into a 100×100 rect gives the button its bounds, so the click at (50, 50) on the
        // next line falls inside it.
        buttons[0].onDraw(app, Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), RectF(0f, 0f, 100f, 100f), pos)
        buttons[0].onClickLeft(50f, 50f)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(answer).performClick()
    }

    private fun row(list: RecyclerView, pos: Int) = list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.txtbookmark)

    /**
     * The down time is now and the event time is now plus time. Two down/up pairs at 0/10 ms and
     * 100/110 ms therefore form a double tap.
     */
    private fun touch(view: View, action: Int, time: Long) =
        SystemClock.uptimeMillis().let { view.dispatchTouchEvent(MotionEvent.obtain(it, it + time, action, 20f, 20f, 0)) }

    @Test
    fun nextActivityShowsTheDocumentAndDownloadsItThroughTheSheet() = LocalServer().use { server ->
        server.on("/docs/") { LocalServer.Answer("%PDF bon 7".toByteArray(), headers = mapOf("Content-Disposition" to "attachment; filename=\"Bon 3_7.pdf\"")) }
        // Anything under /img/ answers with the text "jpeg", which is enough to trigger the image
        // branch below.
        server.text("/img/", "jpeg")
        val url = "${server.url}/docs/Download.aspx?id=7"
        val activity = start(NextActivity::class.java, Intent().setData(Uri.parse(url)))
        val web = activity.binding.web
        val client = shadowOf(web).webViewClient
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // Only the local server's host gets the stored "user:password". Another host,
        // elders.example, gets nothing.
        assertEquals(listOf("jan.devries:geheim", ""), listOf(login(web), login(web, "elders.example")))
        client.onPageFinished(web, url)
        // Finishing a page injects JavaScript, here checked only for the word "style".
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("style"))
        client.shouldOverrideUrlLoading(web, request("${server.url}/docs/bon.pdf"))
        // A link to a .pdf is not loaded directly but through the Google Docs viewer, with the
        // original address as its url parameter.
        assertEquals("https://docs.google.com/viewer?url=${server.url}/docs/bon.pdf", shadowOf(web).lastLoadedUrl)
        client.shouldOverrideUrlLoading(web, request("tel:0612345678"))
        // A tel: link is handed to another app instead of being loaded in the WebView.
        assertEquals(Uri.parse("tel:0612345678"), shadowOf(activity).nextStartedActivity.data)
        client.onPageStarted(web, "${server.url}/img/foto.jpg", null)
        // The image viewer is started asynchronously, so the test waits until an intent is queued.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("${server.url}/img/foto.jpg", shadowOf(activity).nextStartedActivity.getStringExtra("documentimage"))

        shadowOf(activity).clickMenuItem(R.id.download)
        val open = openFromSheet(activity, "bon W7.pdf")
        // The file is saved as "bon W7.pdf", not under the Content-Disposition name "Bon 3_7.pdf".
        assertEquals("%PDF bon 7", File(DKCDocuments, "bon W7.pdf").readText())
        assertEquals(Intent.ACTION_VIEW to "application/pdf", open.action to open.type)
        // After the file is opened from the sheet, the viewer itself is closed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun meldingActivityShowsTheMeldingAndDownloadsWhatItOffers() = LocalServer().use { server ->
        server.on("/docs/") { LocalServer.Answer("melding".toByteArray(), headers = mapOf("Content-Disposition" to "attachment; filename=\"Melding 3_5.pdf\"")) }
        val url = "${server.url}/docs/Melding.aspx?id=5"
        val activity = start(MeldingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        val web = activity.binding.web
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(listOf("jan.devries:geheim", ""), listOf(login(web), login(web, "elders.example")))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("mailto:info@bedrijf.example"))
        assertEquals(Uri.parse("mailto:info@bedrijf.example"), shadowOf(activity).nextStartedActivity.data)
        // The download starts with mime type application/pdf and a content length of 7.
        shadowOf(web).downloadListener.onDownloadStart(url, "", "", "application/pdf", 7)
        assertEquals(Intent.ACTION_VIEW, openFromSheet(activity, "melding W5.pdf").action)
        assertEquals("melding", File(DKCDocuments, "melding W5.pdf").readText())
    }

    @Test
    fun htmlSourceActivityFromItsShortcutNotifiesTheNewWerkbonnenAndRunsItsMenu() = LocalServer().use { server ->
        fun record(id: Int) = """{"SES_GC_ID":$id,"WB_RELATIENAAM":"Klant $id","TAAKREGEL3":"Taak","DOC_GC_ID":"9","SES_DATUM":"1-8-2024",""" +
            """"WB_GC_CODE":"W$id","DOC_GC_OMSCHRIJVING":"CV","ADRESS_PLAATS":"Zwolle","ADRES_STRAAT":"Markt","ADRES_HUIS_NR":"1"}"""
        // Three records with ids 39, 41 and 42 are set against a stored last id of 41, so only 42
        // is new. The test expects exactly one notification, for W42, and Prefs.getPreId raised to
        // 42.
        val json = """{"SessieRecords":[${record(39)},${record(41)},${record(42)}]}"""
        // The latch holds back the server's answer so the empty text view can be checked before
        // the page arrives. The 5-second timeout keeps a failing run from hanging.
        val slow = CountDownLatch(1)
        server.on("/Syntess.Atrium.ASP/") { slow.await(5, TimeUnit.SECONDS); LocalServer.Answer("<html><head><title>Werkbonnen</title><script>var bonnen = $json;</script></head></html>".toByteArray()) }
        server.on("/foto.png") { LocalServer.Answer(png()) }
        server.text("/downloads/", "apk")
        Prefs.getUser = "jan.devries"; Prefs.getPassword = "geheim"; Prefs.getPreId = 41; Prefs.token = "tok123"
        Prefs.getProfilePic = "${server.url}/foto.png"
        Prefs.lastNotificationText03 = json // as the werkbon job stored it
        // This cookie is expected to come back in the page request's Cookie header.
        CookieManager.getInstance().setCookie(SYNTESS_URL, "sessie=abc")
        val html = Robolectric.buildActivity(HtmlSourceActivity::class.java, shortcut(HtmlSourceActivity::class.java)).setup()
        val activity = html.get()
        assertEquals("", activity.findViewById<TextView>(R.id.textView).text.toString()) // the screen shows before the page comes
        slow.countDown()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val texts = { notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() } }
        idleUntil { texts().any { "Werkbon nr: W42," in it } }
        assertEquals(listOf(42, 1), listOf(Prefs.getPreId, notifications.size()))
        val page = server.requests.single { it.uri.startsWith("/Syntess.Atrium.ASP/") }
        // The login goes in a POST body, and the next line checks that the password is not in the
        // URI.
        assertEquals(listOf("POST", "UserName=jan.devries&Password=geheim"), listOf(page.method, page.body))
        assertFalse(page.uri.contains("geheim"))
        assertEquals(listOf("sessie=abc"), page.headers["Cookie"])
        idleUntil { activity.findViewById<TextView>(R.id.textView).text.startsWith("Aantal werkbonnen (3) ------> En Werkbonnen in String Formaat $json") }
        // The version view shows the stored portal version, the segment CHECK_SYNTESS_VERSIE
        // reads.
        assertEquals(Prefs.getVERSIE, activity.findViewById<TextView>(R.id.versieView).text)
        assertTrue(activity.findViewById<TextView>(R.id.materiaalTest).text.startsWith("Token: "))

        // This menu item is expected to post a notification containing "TEST Melding".
        shadowOf(activity).clickMenuItem(R.id.simple_materiaal)
        idleUntil { texts().any { "TEST Melding" in it } }
        shadowOf(activity).clickMenuItem(R.id.download)
        assertEquals(Intent.ACTION_VIEW, openFromSheet(activity, "Syntess-androidX-release-V2024.08.03.apk").action)
        assertEquals("apk", File(DKCDocuments, "Syntess-androidX-release-V2024.08.03.apk").readText())
        activity.findViewById<View>(R.id.btnStart).performClick()
        // The start button opens a chooser. EXTRA_INTENT holds the inner share intent, whose text
        // is the stored token.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("tok123", share.getStringExtra(Intent.EXTRA_TEXT))
        shadowOf(activity).clickMenuItem(R.id.download)
        // The second download is started before recreate, so the sheet must reappear and finish on
        // the new activity instance.
        html.recreate() // a turn of the screen makes the download sheet again
        assertEquals(Intent.ACTION_VIEW, openFromSheet(html.get(), "Syntess-androidX-release-V2024.08.03.apk").action)
    }

    @Test
    fun downloadsActivityListsOpensAndDeletesTheDownloads() {
        val foto = download("foto.jpg"); val lijst = download("lijst.pdf"); download("bon.pdf")
        val activity = start(DownloadsActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerbookmark)
        // All three seeded downloads must be bound as rows.
        assertEquals(3, list.childCount)
        row(list, 0).performClick()
        // The image row opens the image viewer with the file path as "documentimage", while the
        // PDF row below opens a viewer by mime type.
        assertEquals(foto.path, shadowOf(activity).nextStartedActivity.getStringExtra("documentimage"))
        row(list, 1).performClick()
        assertEquals("application/pdf", shadowOf(activity).nextStartedActivity.type)

        // Confirming the swipe delete removes both the file and its Realm row and keeps the order
        // of the others.
        swipeDelete(list, 1, DialogAction.POSITIVE)
        assertFalse(lijst.exists())
        assertEquals(listOf("foto.jpg", "bon.pdf"), downloads())
        // The delete-all menu, after confirmation, empties both the Realm list and the documents
        // folder.
        shadowOf(activity).clickMenuItem(R.id.simple_bookmark_delete)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals(emptyList<String>(), downloads())
        assertEquals(0, DKCDocuments.list()!!.size)
    }

    @Test
    fun imageDetailActivityShowsAnImageFromAPageOrAChatZoomsDownloadsAndShares() = LocalServer().use { server ->
        server.on("/img/") { LocalServer.Answer(png()) }
        val page = start(ImageDetailActivity::class.java, Intent().putExtra("documentimage", "${server.url}/img/foto.jpg").putExtra("fileName", "foto.jpg"))
        // viewAttacher is only set once the image has loaded, so this waits for the network fetch.
        idleUntil { page.viewAttacher != null }
        // The title shows the file name without its extension.
        assertEquals("foto", page.findViewById<TextView>(R.id.customprofilename).text)
        val photo = page.fullImage!!
        val fitted = Matrix(photo.imageMatrix)
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 10L, MotionEvent.ACTION_DOWN to 100L, MotionEvent.ACTION_UP to 110L)) touch(photo, action, time)
        // A double tap must change the image matrix from its fitted state, which means it zoomed.
        assertNotEquals(fitted, photo.imageMatrix)
        page.findViewById<View>(R.id.download).performClick()
        assertEquals(Intent.ACTION_VIEW, openFromSheet(page, "foto.jpg").action)
        assertTrue(File(DKCDocuments, "foto.jpg").length() > 0)

        // The chat picture is written to DKCChatsOntvangen, while the intent points at a different
        // path. The share below is expected to point at the copy in DKCChatsOntvangen.
        File(DKCChatsOntvangen, "abc.jpg").apply { parentFile!!.mkdirs(); writeBytes(png()) }
        val chat = start(ImageDetailActivity::class.java, Intent().putExtra("image", "file://${app.filesDir}/storage/Image Files/abc.jpg")
            .putExtra("current_user", "Piet").putExtra("current_time", System.currentTimeMillis().toString()))
        idleUntil { chat.viewAttacher != null }
        assertEquals("Piet", chat.findViewById<TextView>(R.id.customprofilename).text)
        chat.findViewById<View>(R.id.share).performClick()
        val share = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!.endsWith("/DKC Chats Ontvangen/abc.jpg"))
    }

    @Test
    fun aNameWithoutContentDispositionNoImageAndACancelledDelete() = LocalServer().use { server ->
        server.text("/files/", "a;b")
        val next = start(NextActivity::class.java, Intent().setData(Uri.parse("${server.url}/files/")))
        // Without a Content-Disposition header, the name comes from the URL's last segment,
        // lower-cased from "Lijst.XLSX" to "lijst.xlsx".
        shadowOf(next.binding.web).downloadListener.onDownloadStart("${server.url}/files/Lijst.XLSX", "", "", "", 3)
        openFromSheet(next, "lijst.xlsx")
        assertEquals("a;b", File(DKCDocuments, "lijst.xlsx").readText())

        // An empty or a missing "documentimage" extra, with no chat image either, makes the viewer
        // finish at once.
        for (extra in listOf(Intent().putExtra("documentimage", ""), Intent())) {
            assertTrue(start(ImageDetailActivity::class.java, extra).isFinishing)
        }

        val lijst = download("lijst.pdf")
        val list = start(DownloadsActivity::class.java).findViewById<RecyclerView>(R.id.recyclerbookmark)
        // Row 1 is lijst.pdf, after lijst.xlsx from the download above. The negative answer must
        // leave both the file and its row in place.
        swipeDelete(list, 1, DialogAction.NEGATIVE)
        assertTrue(lijst.exists())
        assertEquals(listOf("lijst.xlsx", "lijst.pdf"), downloads())
    }
}
