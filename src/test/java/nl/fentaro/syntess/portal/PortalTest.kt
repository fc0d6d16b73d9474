/*
 * Exercises MainActivity's web portal under Robolectric with RecordingWebView as the WebView
 * shadow. It covers the page client's login scripts, HTTP auth, certificate pinning, cookies,
 * downloads and uploads, the drawer, both menus, the page's JavaScript dialogs and the error
 * paths. Each test starts from loggedIn and calls the installed WebViewClient and WebChromeClient
 * directly, as the WebView would. It then reads the results off the shadows, Prefs, Realm and the
 * most recent dialog.
 */
package nl.fentaro.syntess.portal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import android.view.WindowManager
import android.widget.FrameLayout
import billing.BillingConnector
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.auth.FirebaseAuth
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import io.realm.Realm
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.StartActivity
import nl.fentaro.syntess.activity.DownloadsActivity
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.activity.NextActivity
import nl.fentaro.syntess.activity.ProfileActivity
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.chat.FindFriendsActivity
import nl.fentaro.syntess.chat.MainChatActivity
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.request
import nl.fentaro.syntess.koudemapfirebase.KoudeActivity
import nl.fentaro.syntess.model.CustomPrimaryDrawerItem
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.store.MainShopActivity
import nl.fentaro.syntess.syntessurl.DkcItem
import nl.fentaro.syntess.syntessurl.LOGIN_URL
import nl.fentaro.syntess.syntessurl.WERKBONNEN_URL
import nl.fentaro.syntess.web.CustomChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowSslErrorHandler
import org.robolectric.util.ReflectionHelpers
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class PortalTest {

    /**
     * Hands the installed WebViewClient an SSL_UNTRUSTED error for LOGIN_URL that carries cert.
     * Returns the handler's shadow so the test can see whether the client proceeded or cancelled.
     */
    private fun ssl(main: MainActivity, cert: X509Certificate): ShadowSslErrorHandler {
        val handler = Shadow.newInstanceOf(SslErrorHandler::class.java)
        shadowOf(main.binding.web).webViewClient.onReceivedSslError(main.binding.web, handler, SslError(SslError.SSL_UNTRUSTED, cert, LOGIN_URL))
        return Shadow.extract(handler)
    }

    /**
     * The certificate stored under the first alias the key store lists.
     */
    private fun certificate(keys: KeyStore) = keys.getCertificate(keys.aliases().nextElement()) as X509Certificate

    /**
     * A getter, so every read returns the newest dialog, including one opened by the click just
     * before.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Passing true for fireOnClick runs the item's click listener, just as a tap would.
     */
    private fun Drawer.click(item: IDrawerItem<*, *>) = setSelection(item, true)

    /** The portal from the login's start: signed in by script and HTTP auth, pinned, styled, cookies kept, uploads and downloads. */
    @Test
    fun portal() = LocalServer(https = true).use { server ->
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // A cookie kept in this braced form; the assertion further down shows CookieManager ends
        // up with the bare name=value.
        Prefs.getCookie = "{ASP.NET_SessionId=abc}"
        Prefs.dayTheme = 0 // day all day: Main's onStart keeps the chosen theme (AMOLED at night)
        Prefs.nightTheme = 2400
        val main = loggedIn()
        val web = main.binding.web
        val client = shadowOf(web).webViewClient
        // loggedIn's MainActivity loads LOGIN_URL first.
        assertEquals(LOGIN_URL, shadowOf(web).lastLoadedUrl)
        // The page events are reported with the local server's Login.aspx address. Afterwards the
        // recorded scripts must hold the style and font names, both credentials in quotes and
        // btn--cto.
        client.onPageCommitVisible(web, "${server.url}/Login.aspx")
        client.onPageFinished(web, "${server.url}/Login.aspx")
        val scripts = main.page.scripts.joinToString("\n")
        // Each fragment is checked on its own and passed as the failure message, so a failure
        // names the fragment missing.
        listOf("dkc-css-dkc", "dkc-font-face", "\"jan.devries\"", "\"geheim\"", "btn--cto").forEach { assertTrue(it, it in scripts) }
        var answer = listOf<String>()
        // The anonymous handler captures what the client answers; the client must proceed with the
        // stored user and password.
        client.onReceivedHttpAuthRequest(web, object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answer = listOf(username, password) }
        }, "127.0.0.1", "Syntess")
        assertEquals(listOf("jan.devries", "geheim"), answer)
        // The certificate loaded from the test resource portal-test.p12 is accepted:
        // wasProceedCalled is true even though the error says SSL_UNTRUSTED.
        assertTrue(ssl(main, certificate(KeyStore.getInstance("PKCS12").apply { PortalTest::class.java.getResourceAsStream("/portal-test.p12").use { load(it, "portaltest".toCharArray()) } })).wasProceedCalled())
        assertEquals("ASP.NET_SessionId=abc", CookieManager.getInstance().getCookie(LOGIN_URL))
        // a download link opens the document viewer, once
        assertTrue(client.shouldOverrideUrlLoading(web, request("${server.url}/Forms/_DownloadDocument.aspx?id=7")))
        // The check above returned true, so the WebView does not load the download itself. One
        // NextActivity is started, and the null read that follows shows no second start was
        // queued.
        assertEquals(NextActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(shadowOf(main).nextStartedActivity)
        // upload: the chooser offers files and the camera; the picked file goes back to the page
        var picked: Array<Uri>? = null
        // All six abstract methods are implemented so the params object can be created.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        val chooser = shadowOf(main).nextStartedActivityForResult
        // 11111 is the request code the chooser's result must come back with.
        assertEquals(11111, chooser.requestCode)
        // The first of the chooser's initial intents is a camera capture, offered next to the file
        // picker.
        assertEquals("android.media.action.IMAGE_CAPTURE", (chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).action)
        // An OK result carrying a content URI reaches the page's callback as a one-element array.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://bestand/1")))
        assertEquals("content://bestand/1", picked!!.single().toString())
        // a notification opens its page
        val notified = Robolectric.buildActivity(MainActivity::class.java, Intent(main, MainActivity::class.java)
            .setAction("NOTIFICATION_URL_ACTION").putExtra("start_url", WERKBONNEN_URL)).setup().get()
        // A second MainActivity built from a notification's intent loads its start_url extra
        // rather than LOGIN_URL.
        assertEquals(WERKBONNEN_URL, shadowOf(notified.binding.web).lastLoadedUrl)
    }

    /** The drawer: pages, badges, the app's screens, koude behind pro, the accounts and the profile. */
    @Test
    fun drawer() {
        // A second stored account, id 2, so the header lists two profiles.
        Realm.getDefaultInstance().executeTransaction { it.createObject(UserModel::class.java, 2L).dkcfirstName = "piet.bakker" }
        Prefs.admin03 = true
        // Badge sources, read when the drawer is built: 5 for work orders and 2 for chat.
        Prefs.getWerkbonnen03Account1 = 5
        Prefs.chatBadge = 2
        Prefs.gradientDrawable = true
        val main = loggedIn()
        // drawer is a private field, read by reflection. Holding this reference lets the identity
        // check below prove the drawer was not rebuilt.
        val drawer = ReflectionHelpers.getField<Drawer>(main, "drawer")
        // the page's colour is animated into the drawer without building it again
        shadowOf(main.binding.web).webViewClient.onPageFinished(main.binding.web, WERKBONNEN_URL)
        // 200 ms lets the colour animation run before the identity check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertTrue(drawer === ReflectionHelpers.getField<Drawer>(main, "drawer"))
        // The first six items are matched in order with DkcItem's entries. zip stops at the
        // shorter list, so every item is checked only if DkcItem has at least six values.
        listOf(main.drawerItem1, main.drawerItem2, main.drawerItem3, main.drawerItem4, main.drawerItem5, main.drawerItem6).zip(DkcItem.values()).forEach { (item, page) ->
            drawer.click(item)
            assertEquals(page.url, shadowOf(main.binding.web).lastLoadedUrl)
        }
        // Badge text of items 4 and 7, looked up by identifier each time so an item that has been
        // updated is seen.
        fun badges() = listOf(main.drawerItem4, main.drawerItem7).map { (drawer.getDrawerItem(it.identifier) as CustomPrimaryDrawerItem).badge.text.toString() }
        assertEquals(listOf("5", "2"), badges())
        Prefs.getWerkbonnen03Account1 = 7
        Prefs.chatBadge = 3
        // Opening the drawer refreshes the badges from Prefs; the wait ends once both show the new
        // counts.
        drawer.drawerLayout.openDrawer(drawer.slider, false)
        idleUntil { badges() == listOf("7", "3") }
        // Clicks an item and returns the class name of the activity it started.
        fun opens(item: IDrawerItem<*, *>) = drawer.click(item).let { shadowOf(main).nextStartedActivity.component!!.className }
        assertEquals(FindFriendsActivity::class.java.name, opens(main.drawerItem8))
        assertEquals(MainChatActivity::class.java.name, opens(main.drawerItem7))
        drawer.click(main.drawerItem9)
        // The shop item does not start an activity; it puts MainShopActivity in as a fragment
        // tagged MainActivity.
        idleUntil { main.supportFragmentManager.findFragmentByTag("MainActivity") is MainShopActivity }
        // Every view under v, depth first, with v itself first.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The sticky-footer item with identifier -2222 is found through its view's tag; clicking
        // it opens DownloadsActivity.
        views(drawer.stickyFooter).first { (it.tag as? IDrawerItem<*, *>)?.identifier == -2222L }.performClick()
        assertEquals(DownloadsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Header profile names in order, leaving out the last entry; the names are shown
        // capitalised and without the dot.
        assertEquals(listOf("Piet Bakker", "Jan Devries"), main.drawerHeader.profiles.dropLast(1).map { it.name.text.toString() })
        // Switching the header to its profile list puts addAccountProfile into the drawer's
        // adapter, where its position is found by identity.
        main.drawerHeader.toggleSelectionList(main)
        val manage = (0 until drawer.adapter.itemCount).first { drawer.adapter.getItem(it) === main.addAccountProfile }
        // Scrolled to and idled first so that a view holder exists at that position before it is
        // clicked.
        drawer.recyclerView.scrollToPosition(manage)
        shadowOf(Looper.getMainLooper()).idle()
        drawer.recyclerView.findViewHolderForAdapterPosition(manage)!!.itemView.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // pro: a test purchase of the subscription, as the store code records it
        BillingConnector.setTestPurchase("syntess_dkc_pro")
        // With the test purchase recorded above and proPersone set, item 9 opens KoudeActivity
        // instead of the shop fragment.
        Prefs.proPersone = true
        val pro = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
        // The listener is called directly with a null view and position 0.
        pro.drawerItem9.onDrawerItemClickListener!!.onItemClick(null, 0, pro.drawerItem9)
        assertEquals(KoudeActivity::class.java.name, shadowOf(pro).nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idle()
        // proPersone is still true after the looper has run.
        assertTrue(Prefs.proPersone)
        BillingConnector.setTestPurchase()
    }

    /** The overflow menu (forward, info, refresh, stop, exit, logout), the options menu, the settings and their result flags. */
    @Test
    fun menus() {
        val main = loggedIn()
        val web = main.binding.web
        val menu = main.binding.overflowmenu
        // The settings item in the options menu; the activity it starts is not checked here.
        shadowOf(main).clickMenuItem(R.id.settings)
        // Two history entries and one goBack leave a forward entry for the forward button.
        listOf(LOGIN_URL, WERKBONNEN_URL).forEach { shadowOf(web).pushEntryToHistory(it) }
        web.goBack()
        menu.simplegoforward.performClick()
        assertEquals(1, shadowOf(web).goForwardInvocations)
        menu.simpleinfo.performClick()
        assertEquals(main.getString(R.string.private_info), dialog.contentView!!.text.toString())
        menu.simplerefresh.performClick()
        shadowOf(main).clickMenuItem(R.id.refresh)
        // Two reloads so far: one from the overflow refresh and one from the options-menu refresh.
        assertEquals(2, shadowOf(web).reloadInvocations)
        menu.simplestop.performClick()
        assertTrue(main.page.stopped)
        menu.actioninstellingen.performClick()
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name to 97, settings.intent.component!!.className to settings.requestCode)
        // Settings results work as flags. 0x2000 reloads the page (3 reloads). 0x4000 applies
        // webTextScaling as textZoom and reloads (4). 0x1000 starts MainActivity again with the
        // same user.
        shadowOf(main).receiveResult(settings.intent, 0x2000, null)
        assertEquals(3, shadowOf(web).reloadInvocations)
        Prefs.webTextScaling = 120
        shadowOf(main).receiveResult(settings.intent, 0x4000, null)
        assertEquals(120 to 4, web.settings.textZoom to shadowOf(web).reloadInvocations)
        // Exit finishes the activity; the restart result below is still handled by the finishing
        // activity.
        menu.actionafsluiten.performClick()
        assertTrue(main.isFinishing)
        shadowOf(main).receiveResult(settings.intent, 0x1000, null)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name to "jan.devries", restart.component!!.className to restart.getStringExtra("arg_user_name"))
        // logout
        File(main.cacheDir, "pagina.html").writeText("oud")
        // Logout waits for the positive answer in its dialog. After it, Firebase is signed out,
        // UserModel 1 is deleted, the stored user and password are empty, the cached page file
        // written above is gone and StartActivity is started.
        menu.actionuitloggen.performClick()
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(Realm.getDefaultInstance().where(UserModel::class.java).equalTo("id", 1L).findFirst())
        assertEquals("" to "", Prefs.getUser to Prefs.getPassword)
        assertFalse(File(main.cacheDir, "pagina.html").exists())
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The page's alert, confirm and prompt as dialogs that answer the page; Back leaves a full-screen video. */
    @Test
    fun webChrome() {
        val main = loggedIn()
        val web = main.binding.web
        // The chrome client must be the app's CustomChromeClient for the direct calls below.
        val chrome = shadowOf(web).webChromeClient as CustomChromeClient
        val answers = mutableListOf<Any?>()
        // Records each answer: a prompt's typed string when there is one, otherwise the result
        // flag.
        val receiver = JsResult.ResultReceiver { answers += (it as? JsPromptResult)?.stringResult ?: it.result }
        // onJsAlert returns true, meaning the client shows its own dialog for the alert.
        assertTrue(chrome.onJsAlert(web, LOGIN_URL, "Opgeslagen", JsResult(receiver)))
        assertEquals("Opgeslagen", dialog.contentView!!.text.toString())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        chrome.onJsConfirm(web, LOGIN_URL, "Verwijderen?", JsResult(receiver))
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        chrome.onJsPrompt(web, LOGIN_URL, "Naam?", "", JsPromptResult(receiver))
        dialog.inputEditText!!.setText("Jan")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        // Alert and confirm each answer true on the positive button; the prompt answers with the
        // text typed.
        assertEquals(listOf(true, true, "Jan"), answers)
        var hidden = false
        // The callback records that the full-screen view was hidden.
        chrome.onShowCustomView(FrameLayout(main)) { hidden = true }
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // Back while a full-screen view is showing hides that view and leaves the activity
        // running.
        main.onBackPressed()
        assertTrue(hidden && !main.isFinishing)
    }

    /** The error paths: a certificate that differs is refused, a page that fails to load says so, a cancelled prompt answers nothing. */
    @Test
    fun errors() {
        val main = loggedIn()
        val web = main.binding.web
        // A certificate from the JVM's default cacerts store differs from the pinned one, so the
        // client must cancel and never proceed.
        val other = ssl(main, certificate(KeyStore.getInstance(File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray())))
        assertTrue(other.wasCancelCalled() && !other.wasProceedCalled())
        // A host-lookup failure for the current URL opens a dialog whose title is the
        // loading-problem string.
        shadowOf(web).webViewClient.onReceivedError(web, request(web.url!!), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals(main.getString(R.string.problemen_met_loading_title), dialog.titleView.text.toString())
        // A prompt whose receiver throws if it is ever answered; the negative button must cancel
        // it without confirming.
        val prompt = JsPromptResult { throw AssertionError("answered") }
        (shadowOf(web).webChromeClient as CustomChromeClient).onJsPrompt(web, LOGIN_URL, "Naam?", "", prompt)
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertTrue(Shadow.extract<ShadowJsResult>(prompt).wasCancelled())
    }
}
