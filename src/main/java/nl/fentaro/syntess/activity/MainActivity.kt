/*
 * Shows the work portal in a full-screen WebView and surrounds it with a themed toolbar, a pop-up
 * overflow menu, a side drawer (optionally paired with a mini drawer through a Crossfader), badges
 * and a banner ad. onCreate wires up Firebase, Realm, theming, the drawer and the menu, then calls
 * startWebView, which configures the WebView and installs the WebViewClient and chrome client that
 * drive progress, toolbar colour, login autofill, certificate checks, downloads and uploads.
 * Results from the settings screen (request 97), the profile image picker (22222) and the WebView
 * file chooser (11111) all return through onActivityResult, which completes the callback stored by
 * onShowFileChooser. Page keys, badge counts and theme flags live in Prefs, where the page
 * callbacks, the one-second badge task and updateAll read and write them. binding must be set in
 * onCreate before any view is touched, and mAdView is first assigned in onStart.
 */
package nl.fentaro.syntess.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.mikepenz.community_material_typeface_library.CommunityMaterial
import com.mikepenz.crossfader.view.CrossFadeSlidingPaneLayout
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import io.realm.Realm

import java.io.File
import java.io.IOException
import java.security.cert.CertificateException
import java.util.Locale

import kotlin.properties.Delegates

import co.zsmb.materialdrawerkt.builders.Builder
import co.zsmb.materialdrawerkt.builders.drawer
import co.zsmb.materialdrawerkt.draweritems.badge
import com.mikepenz.crossfader.Crossfader
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem
import com.mikepenz.materialdrawer.model.SwitchDrawerItem
import com.mikepenz.materialize.util.UIUtils

import org.json.JSONObject

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityMainBinding
import nl.fentaro.syntess.dialog.DelayedProgressDialog
import nl.fentaro.syntess.downloadservice.FileNameUtil
import nl.fentaro.syntess.injectors.CssFontFace
import nl.fentaro.syntess.injectors.CssFontsBody
import nl.fentaro.syntess.injectors.JsActions
import nl.fentaro.syntess.injectors.jsInject
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.model.CustomPrimaryDrawerItem
import nl.fentaro.syntess.model.customPrimaryItem
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.CrossfadeWrapper
import nl.fentaro.syntess.prefs.FileUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.showWebViewDialog
import nl.fentaro.syntess.prefs.getDrawableOverflowMenuWithRadius3
import nl.fentaro.syntess.prefs.customBackGroundImage
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.getFile
import nl.fentaro.syntess.prefs.checkgrandPermission
import nl.fentaro.syntess.prefs.createImage
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.getDate
import nl.fentaro.syntess.prefs.restart
import nl.fentaro.syntess.prefs.flashNavigationBar
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.appWinkelUpdate
import nl.fentaro.syntess.prefs.closeApp
import nl.fentaro.syntess.prefs.updateUserStatus
import nl.fentaro.syntess.prefs.registreerFireBaseMeldingen
import nl.fentaro.syntess.prefs.startNextActivity
import nl.fentaro.syntess.prefs.dkcChangelog
import nl.fentaro.syntess.prefs.convertSSLCertificateToCertificate
import nl.fentaro.syntess.prefs.getCertificateForRawResource
import nl.fentaro.syntess.realmData.getUser
import nl.fentaro.syntess.realmData.getPass
import nl.fentaro.syntess.realmData.adminKeuze
import nl.fentaro.syntess.realmData.updateDataBaseProfile
import nl.fentaro.syntess.realmData.profilePic
import nl.fentaro.syntess.realmData.retrieveUserImage
import nl.fentaro.syntess.store.initializeBillingClient
import nl.fentaro.syntess.store.usefulPublicMethods
import nl.fentaro.syntess.store.retrieveAbonnementInfo
import nl.fentaro.syntess.syntessurl.DkcItem
import nl.fentaro.syntess.syntessurl.CHECK_SYNTESS_VERSIE
import nl.fentaro.syntess.syntessurl.FORMS_URL
import nl.fentaro.syntess.syntessurl.LOGIN_URL
import nl.fentaro.syntess.syntessurl.isPortalHost
import nl.fentaro.syntess.syntessurl.ASWP_FUPLOAD
import nl.fentaro.syntess.syntessurl.ASWP_CAMUPLOAD
import nl.fentaro.syntess.syntessurl.ASWP_ONLYCAM
import nl.fentaro.syntess.syntessurl.ASWV_F_TYPE
import nl.fentaro.syntess.syntessurl.ASWP_MULFILE
import nl.fentaro.syntess.syntessurl.DKCDocumentsFonts
import nl.fentaro.syntess.syntessurl.ADMIN05_URL
import nl.fentaro.syntess.syntessurl.ADMIN08_URL
import nl.fentaro.syntess.syntessurl.ADMIN09_URL
import nl.fentaro.syntess.syntessurl.MATERIAAL02
import nl.fentaro.syntess.syntessurl.WERKBONNEN03
import nl.fentaro.syntess.theme.Theme
import nl.fentaro.syntess.web.CustomChromeClient

import androidx.palette.graphics.Palette
import ca.zalrivia.kau.utils.PermissionRequester
import ca.zalrivia.kau.utils.darken
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.tint
import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha
import me.leolin.shortcutbadger.ShortcutBadger

class MainActivity : AppCompatActivity() {

    /**
     * Delegates.notNull makes any read before onCreate assigns Realm.getDefaultInstance() throw;
     * setupDrawer queries all UserModel rows through it.
     */
    var realm: Realm by Delegates.notNull()
    private var collapsibleToolbar: CollapsibleToolbar? = null

    /**
     * Holds a fixed default until onReceivedTitle replaces it with the page title, which happens
     * only while Prefs.gradientDrawable is on.
     */
    var tittleText = "Alex Visser"
    private var mContext: Context? = null

    /**
     * Built once from the Prefs colours when the activity object is created and handed to
     * setupDrawer in onCreate; setColor later replaces it with a bottom-to-top gradient that ends
     * in the animated toolbar colour and puts it on the drawer slider.
     */
    var navBg2: GradientDrawable? =
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Prefs.headerColor, Prefs.bgColor),
        )

    /**
     * Shown when a Login page starts and dismissed one second later by a posted runnable; the
     * known-page branches dismiss it as well.
     */
    var progressDialog: DelayedProgressDialog = DelayedProgressDialog()
    /**
     * Last value from onProgressChanged, so it runs from 0 to 100 for the current page.
     */
    var progressPage = 0

    /**
     * Stays -1 while the badge task has never run, so currentTimeMillis minus -1 is far above
     * 60000 and every onResume calls hamburgerBadge again; once the task ticks every second the
     * gap stays small and no second loop is started.
     */
    private var lastAccessTime: Long = -1

    /**
     * Assigned in onCreate before setupDrawer; setupDrawer only creates a new one if it is still
     * uninitialized, and onBackPressed and the drawer button read it only when Prefs.miniDrawer is
     * on.
     */
    private lateinit var crossFader: Crossfader

    /**
     * Captured once in onCreate; the online and offline status updates in the lifecycle methods
     * run only when it is non-null.
     */
    private var currentUser: FirebaseUser? = null
    private var mRootRef: DatabaseReference? = null
    var mAuth: FirebaseAuth? = null
    /**
     * Firebase uid; it names the uploaded profile image as "<uid>.jpg" and keys the
     * Users/<uid>/image entry written after the upload.
     */
    var currentUserID: String? = null
    private var mUsersRef: DatabaseReference? = null
    private var mUserProfileImagesRef: StorageReference? = null

    /**
     * Assigned in onStart, which always runs before onResume, onPause and onDestroy touch it.
     */
    lateinit var mAdView: AdView

    /**
     * Main-looper handler shared by the repeating badge task and the delayed update dialog;
     * onDestroy removes everything posted to it.
     */
    val mHandler = Handler(Looper.getMainLooper())
    lateinit var binding: ActivityMainBinding

    /**
     * Starts, only when the badge preference is on, a task that reposts itself every second and
     * shows or hides the hamburger counter. The first admin flag that is set, checked in the order
     * 01, 09, 03, 04, chooses the counter; admin09 reads counter 02. Example: admin01 off, admin09
     * on and counter 02 = 5 gives showBadge true, updateCounter(5) and a visible view. With no
     * flag set, visibility follows counter 03 but no branch of the second when matches, so the
     * shown number is left as it was.
     */
    private fun hamburgerBadge() {
        if (Prefs.getHamburgerBadge) {
            // Set before the first post so an onResume right after sees a recent access time.
            lastAccessTime = System.currentTimeMillis()
            val task: Runnable = object : Runnable {
                override fun run() {
                    lastAccessTime = System.currentTimeMillis()
                    val showBadge = when {
                        Prefs.admin01 -> Prefs.getWerkbonnenHamburgerBadge01 != 0
                        Prefs.admin09 -> Prefs.getWerkbonnenHamburgerBadge02 != 0
                        Prefs.admin03 -> Prefs.getWerkbonnenHamburgerBadge03 != 0
                        Prefs.admin04 -> Prefs.getWerkbonnenHamburgerBadge04 != 0
                        else -> Prefs.getWerkbonnenHamburgerBadge03 != 0
                    }
                    if (showBadge) {
                        when {
                            Prefs.admin01 -> {
                                updateCounter(Prefs.getWerkbonnenHamburgerBadge01)
                            }
                            Prefs.admin09 -> {
                                updateCounter(Prefs.getWerkbonnenHamburgerBadge02)
                            }
                            Prefs.admin03 -> {
                                updateCounter(Prefs.getWerkbonnenHamburgerBadge03)
                            }
                            Prefs.admin04 -> {
                                updateCounter(Prefs.getWerkbonnenHamburgerBadge04)
                            }
                        }
                        binding.tvnavdrawercount.visibility = View.VISIBLE
                    } else {
                        binding.tvnavdrawercount.visibility = View.GONE
                    }
                    // Reschedules itself one second later; nothing here stops the loop except
                    // onDestroy clearing mHandler, and each further call of hamburgerBadge adds
                    // another loop.
                    mHandler.postDelayed(this, 1000)
                }
            }
            // post runs the first tick on the next main-loop turn instead of waiting a second.
            mHandler.post(task)
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun startWebView(url: String) {
        with(binding.web.settings) {
            javaScriptEnabled = true
            // A fixed user agent replaces the WebView default; setDesktopMode writes the same
            // string.
            userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
            // textZoom is a percentage; onActivityResult sets it again from Prefs when settings
            // report a text zoom change.
            textZoom = Prefs.webTextScaling
            // Compatibility mode lets the WebView decide which insecure subresources an https page
            // may still load.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        binding.web.isVerticalScrollBarEnabled = false
        binding.web.isFocusable = true
        val webSettings = binding.web.settings
        // Pinch zoom uses the built-in controls with the on-screen buttons hidden; wide viewport
        // plus overview mode, with setInitialScale(1) below asking for the smallest scale, start
        // the page fitted to the screen width.
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        cookies = CookieManager.getInstance()
        // stored cookies are kept as "{a}{,{b}" and restored one by one for this url
        val cookieList =
            Prefs.getCookie.split("{,").map { it.replace("{", "").replace("}", "") }
        // Example: "{a=1}{,{b=2}" splits into "{a=1}" and "{b=2}", and stripping the braces gives
        // "a=1" and "b=2", each set for url.
        for (cookieItem in cookieList) {
            cookies.setCookie(url, cookieItem)
        }
        cookies.setAcceptCookie(true)
        // Third-party cookies have to be allowed per WebView instance, not only on the
        // CookieManager.
        cookies.setAcceptThirdPartyCookies(binding.web, true)
        binding.web.setInitialScale(1)
        // Colour 0 is fully transparent, so the themed background behind the WebView shows through
        // until the page paints.
        binding.web.setBackgroundColor(0)
        binding.web.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // A NullPointerException while loading is logged and sent to Crashlytics instead of ending
        // the activity.
        try {
            binding.web.loadUrl(url)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(" web!!.loadUrl(url)", "Url loading: ERROR")
        }
        // CookieManager.getInstance() returns the same process-wide manager held in cookies, so
        // these calls repeat the settings above.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.web, true)
        // The WebViewClient keeps the toolbar, progress bar, menu buttons and the login flow in
        // step with each page load and decides which links stay inside the WebView.
        binding.web.webViewClient = object : WebViewClient() {
            // Injection runs both here and in onPageFinished so the theme and fonts apply as soon
            // as the page becomes visible and again once it has finished loading; the two
            // desktop-mode actions are passed with !Prefs.desktopMode.
            override fun onPageCommitVisible(
                view: WebView,
                url: String?,
            ) {
                super.onPageCommitVisible(view, url)
                binding.web.jsInject(
                    Prefs.themeInjector,
                    Prefs.themeInjectorLightOrDark,
                    JsActions.DESC_TOP_MODE.maybe(!Prefs.desktopMode),
                    JsActions.DESC_TOP_MODE_2.maybe(!Prefs.desktopMode),
                    CssFontFace.FONTS_CHANGER,
                    CssFontsBody.FONT_BODY_CHANGER
                )
            }


            // After injecting the theme scripts it stops every loading indicator, stores the page
            // key, reapplies the activity theme, recolours the toolbar for the page and then
            // handles the login loop and the autofill.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.web.jsInject(
                    Prefs.themeInjector,
                    Prefs.themeInjectorLightOrDark,
                    JsActions.DESC_TOP_MODE.maybe(!Prefs.desktopMode),
                    JsActions.DESC_TOP_MODE_2.maybe(!Prefs.desktopMode),
                    CssFontFace.FONTS_CHANGER,
                    CssFontsBody.FONT_BODY_CHANGER
                )
                super.onPageFinished(view, url)
                // The null checks follow the injection and super, so those still run for a null
                // url or view.
                if (url == null) {
                    return
                }
                if (view == null) {
                    return
                }
                // These undo what onPageStarted switched on: the swipe spinner, the progress bar
                // and the spinning refresh item.
                binding.swipe.isRefreshing = false
                binding.pageLoadProgressBar.visibility = View.GONE
                binding.pageLoadProgressBar.progress = 100
                stopAnimation()
                val keuzeUrl = FORMS_URL
                // The page key is the url with FORMS_URL removed; for FORMS_URL +
                // "Werkbonnen.aspx" it is "Werkbonnen.aspx". updateAll matches drawer items
                // against it and setColor derives the toolbar colour from it.
                Prefs.getUrlTitle = url.replace(keuzeUrl, "")
                // Repeats the theme sequence from onCreate after every page so theme changes made
                // meanwhile take effect.
                val utils = ActivityThemeUtils()
                utils.toolbar(binding.browserToolbar)
                utils.header(binding.browserToolbar)
                if (Prefs.gradientDrawable) {
                    utils.gradientDrawabletheme(this@MainActivity)
                    utils.background(binding.main)
                } else {
                    utils.theme(this@MainActivity)
                    utils.background(binding.web)
                    utils.background(binding.drawercontainer)
                }
                utils.setThemeWindow(false)

                if (Prefs.customBackGroundSettings) {
                    customBackGroundImage(binding.crossfadecontent, this@MainActivity, -90268002)
                }
                // With gradientDrawableReturn set, night switches to the day/night theme and turns
                // the gradient off while day turns it back on; the flag written here is only read
                // on later pages and on the next onCreate.
                if (isNightTime(this@MainActivity) && Prefs.gradientDrawableReturn) {
                    utils.daynighttheme(this@MainActivity)
                    Prefs.gradientDrawable = false
                } else if (!isNightTime(this@MainActivity) && Prefs.gradientDrawableReturn) {
                    Prefs.gradientDrawable = true
                } else if (Prefs.gradientDrawable) {
                    utils.gradientDrawabletheme(this@MainActivity)
                } else {
                    utils.theme(this@MainActivity)
                }
                // setColor animates the toolbar and related views from their current colour to the
                // colour colorGenerator returns for the page key.
                setColor(colorGenerator.getColor(Prefs.getUrlTitle))
                Log.e("Save url : ", "--------->>>>>>>>" + Prefs.getUrlTitle)
                // The stop button is shown only while a page loads; onPageStarted does the
                // reverse.
                binding.overflowmenu.simplestop.visibility = View.GONE
                binding.overflowmenu.simplerefresh.visibility = View.VISIBLE

                // A ShowMelding page is answered by loading LOGIN_URL again.
                if (url.contains("ShowMelding")) {
                    binding.web.loadUrl(LOGIN_URL)
                }

                // Reaching one of these portal pages means the login went through, so one second
                // later the dialog is dismissed and the Login counter is reset.
                if (url.contains("AdminPage") ||
                    url.contains("Default") ||
                    url.contains("Werkbonnen") ||
                    url.contains("MateriaalMeenemen") ||
                    url.contains("CollegasZelfdeAdres") ||
                    url.contains("Urenstaten_Pagina") ||
                    url.contains("ReturnUrl")
                ) {
                    val runnable = Runnable {
                        progressDialog.dismiss()
                        Prefs.getDialogCount = 0
                    }
                    Handler(Looper.getMainLooper()).postDelayed(runnable, 1000)
                }
                // getDialogCount counts Login page starts and is only reset by the delayed
                // known-page runnables. Example: a fourth Login start raises it to 4, so its
                // finish sees 4 > 3, stops loading and shows the logout dialog instead of filling
                // in the form again.
                if (Prefs.getDialogCount > 3) {
                    binding.web.stopLoading()
                    Prefs.getDialogCount = 0
                    val dialog = materialDialogThemed(this@MainActivity, LogoutDialogInit(this@MainActivity))
                    dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@MainActivity))
                } else if (url.contains("Login")) {
                    view.evaluateJavascript(
                        "javascript:  var username= document.getElementById('username'); username.value = ${JSONObject.quote(nl.fentaro.syntess.realmData.getUser())}; username.dispatchEvent(new Event('input')) ",
                        null
                    )
                    view.evaluateJavascript(
                        "javascript:  var password= document.getElementById('password'); password.value = ${JSONObject.quote(getPass())}; password.dispatchEvent(new Event('input')) ",
                        null
                    )
                    view.evaluateJavascript("javascript:(function(){l=document.getElementsByClassName('btn--cto')[0];l.click();})()") { _ ->
                    }
                }
            }

            // Switches every loading indicator on, refreshes the forward button, counts Login
            // starts and resets the counter on known portal pages.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url == null) {
                    return
                }
                if (view == null) {
                    return
                }
                binding.swipe.isRefreshing = true
                // startAnimation is only called while the refresh item exists and is not already
                // spinning, since a non-null actionView marks the spinner as running.
                if (refresh != null) {
                    if (refresh!!.actionView == null) {
                        startAnimation()
                    }
                }
                binding.pageLoadProgressBar.visibility = View.VISIBLE
                binding.pageLoadProgressBar.progress = 0
                // Alpha 100 dims the forward icon when the history has nothing ahead, judged at
                // the moment the page starts.
                if (view.canGoForward()) {
                    binding.overflowmenu.simplegoforward.setIcon(GoogleMaterial.Icon.gmd_arrow_forward, 18, -1)
                } else {
                    binding.overflowmenu.simplegoforward.setIcon(GoogleMaterial.Icon.gmd_arrow_forward, 18, (-1).withAlpha(100))
                }
                binding.overflowmenu.simplestop.visibility = View.VISIBLE
                binding.overflowmenu.simplerefresh.visibility = View.GONE

                // The dialog covers the automatic login and is dismissed one second later; the
                // counter increment feeds the more-than-three check in onPageFinished.
                if (url.contains("Login")) {
                    progressDialog.show(supportFragmentManager, "MainActivity")
                    val runnable = Runnable {
                        progressDialog.dismiss()
                    }

                    Handler(Looper.getMainLooper()).postDelayed(runnable, 1000)
                    Prefs.getDialogCount = Prefs.getDialogCount + 1
                }

                if (url.contains("AdminPage") ||
                    url.contains("Default") ||
                    url.contains("Werkbonnen") ||
                    url.contains("MateriaalMeenemen") ||
                    url.contains("CollegasZelfdeAdres") ||
                    url.contains("Urenstaten_Pagina") ||
                    url.contains("ReturnUrl")
                ) {
                    val runnable = Runnable {
                        progressDialog.dismiss()
                        Prefs.getDialogCount = 0
                    }
                    Handler(Looper.getMainLooper()).postDelayed(runnable, 1000)
                }
            }

            // For portal hosts the credentials come from the launching intent's extras, each
            // falling back to the stored Prefs value; any other host gets the WebViewClient
            // default, which cancels the request.
            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String,
            ) {
                if (isPortalHost(host)) {
                    handler.proceed(intent.getStringExtra("arg_user_name") ?: Prefs.getUser, intent.getStringExtra("arg_user_password") ?: Prefs.getPassword)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val serverCert: SslCertificate = error.certificate
                // the server certificate is only accepted when it equals the bundled one
                val cert = getCertificateForRawResource(R.raw.webapp_syntess_net, this@MainActivity)
                val c = convertSSLCertificateToCertificate(serverCert)

                if (cert != null) {
                    try {
                        if (cert == c) {
                            handler.proceed()
                        } else {
                            handler.cancel()
                        }
                    } catch (ce: CertificateException) {
                        FirebaseCrashlytics.getInstance().recordException(ce)
                        Log.e(
                            "TAG",
                            "Failed to access " + error.url + ". Error: " + error.primaryError
                        )

                        // Example: SSL_EXPIRED gives the notification_error_ssl_cert_invalid text
                        // followed by " Wilt u toch doorgaan?"; an error not listed keeps "SSL
                        // Certificate error." before the question.
                        var errorMsg: String? = "SSL Certificate error."
                        when (error.primaryError) {
                            SslError.SSL_NOTYETVALID -> errorMsg = "The certificate is not yet valid."
                            SslError.SSL_EXPIRED -> errorMsg =
                                getString(R.string.notification_error_ssl_cert_invalid)
                            SslError.SSL_IDMISMATCH -> errorMsg = "The certificate Hostname mismatch."
                            SslError.SSL_UNTRUSTED -> errorMsg = "The certificate authority is not trusted."
                        }
                        errorMsg += " Wilt u toch doorgaan?"
                        val dialog = materialDialogThemed(this@MainActivity) {
                            title(R.string.notification_error_ssl_cert_invalid)
                            content(errorMsg!!)
                            positiveText(R.string.yes).onPositive { _, _ ->
                                handler.proceed()
                            }
                            negativeText(R.string.cancel).onNegative { _, _ ->
                                handler.cancel()
                            }
                        }
                        dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@MainActivity))
                    }
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                // Only a failure of the main document, whose url equals the WebView's current url,
                // shows the dialog; failed images or scripts are only passed to super and logged.
                if (view.url == request.url.toString()) {
                    val dialog = materialDialogThemed(this@MainActivity) {
                        title(R.string.problemen_met_loading_title)
                        content(R.string.problemen_met_loading)
                        positiveText(R.string.ok).onPositive { dialog, _ ->
                            dialog.dismiss()
                        }
                    }
                    dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@MainActivity))
                }

                super.onReceivedError(view, request, error)

                Log.d("Browser : ", "Failed to load page")
            }

            // Routes each navigation: the listed schemes open in another app through ACTION_VIEW,
            // document downloads go to startNextActivity, portal urls containing webapp.syntess or
            // Syntess.Atrium return false so the WebView loads them, and every other url returns
            // true and is not loaded. Example: "tel:123" starts ACTION_VIEW and the page stays
            // put. A NullPointerException also ends in true.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (url.startsWith("market://") ||
                        url.startsWith("mailto:") ||
                        url.startsWith("tel:") ||
                        url.startsWith("vid:") ||
                        url.startsWith("geo:") ||
                        url.startsWith("sms:") ||
                        url.startsWith("maps:")
                    ) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    } else if (url.contains("_DownloadDocument") || url.contains(
                            "DownloadDocument"
                        )
                    ) {
                        startNextActivity(this@MainActivity, url)
                        return true
                    } else if (isPortalHost(Uri.parse(url).host) &&
                        (url.contains("webapp.syntess") || url.contains("Syntess.Atrium"))
                    ) {
                        return false
                    } else {
                        return true
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return true
            }

            // super here hands request.url as a string to the String overload above, so that
            // overload's routing decides the result; this one only logs the url and its path.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                Log.v("", "Url loading: " + request.url)
                val path = request.url?.path
                if (path == null) {
                    return super.shouldOverrideUrlLoading(view, request)
                } else {
                    Log.v("", "Url path $path")
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // FileNameUtil runs on the download url, and its callback ignores the resolved name and
        // passes the original url to startNextActivity; any exception becomes a Crashlytics record
        // and a snackbar.
        binding.web.setDownloadListener { downloadUrl, _, _, _, _ ->
            try {
                FileNameUtil { _ ->
                    startNextActivity(this@MainActivity, downloadUrl)
                }.execute(downloadUrl)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                val errorMessage = getString(R.string.kau_error)
                flashSnackbar(this@MainActivity, errorMessage) { }
            }
        }

        // The chrome client tracks the favicon, title and load progress and serves file chooser
        // and camera permission requests from the page.
        binding.web.webChromeClient = object : CustomChromeClient(this@MainActivity) {
            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                try {
                    // The favicon is kept in favoriteIcon; failures are only recorded.
                    this@MainActivity.favoriteIcon = icon
                    if (icon != null && Prefs.gradientDrawable) {
                        Palette.from(icon)
                            .generate { palette ->
                                palette!!.vibrantSwatch
                            }
                    }
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The title is shown with a leading space, while tittleText follows the title only
                // in gradient mode.
                binding.uriText.text = " $title"
                if (Prefs.gradientDrawable) {
                    if (title != null) {
                        tittleText = title
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The same progress value feeds the progress bar and progressPage.
                binding.pageLoadProgressBar.progress = newProgress
                progressPage = newProgress
            }

            @SuppressLint("QueryPermissionsNeeded")
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams,
            ): Boolean {
                if (checkgrandPermission(this@MainActivity, 2) && checkgrandPermission(
                        this@MainActivity, 3
                    )
                ) {
                    if (ASWP_FUPLOAD) {
                        // a pending chooser request is answered with no files first
                        if (aswFilePath != null) {
                            aswFilePath!!.onReceiveValue(null)
                        }
                        // Only one chooser callback is kept at a time; onActivityResult answers it
                        // and sets it back to null.
                        aswFilePath = filePathCallback
                        var takePictureIntent: Intent? = null
                        if (ASWP_CAMUPLOAD) {
                            takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            if (takePictureIntent.resolveActivity(this@MainActivity.packageManager) != null) {
                                var imageFile: File? = null
                                try {
                                    imageFile = createImage(this@MainActivity)
                                    takePictureIntent.putExtra("PhotoPath", aswCamMessage)
                                } catch (ex: IOException) {
                                    FirebaseCrashlytics.getInstance().recordException(ex)
                                    Log.e(
                                        "", "Image file creation failed", ex
                                    )
                                }
                                if (imageFile != null) {
                                    // "file:" plus the absolute path is what onActivityResult
                                    // returns when the camera result carries no data uri; for
                                    // /x/IMG.jpg that is the uri "file:/x/IMG.jpg".
                                    aswCamMessage = "file:" + imageFile.absolutePath
                                    takePictureIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile)
                                    )
                                } else {
                                    // When no image file could be created the camera choice is
                                    // dropped, so only the content chooser is offered.
                                    takePictureIntent = null
                                }
                            }
                        }
                        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                        if (!ASWP_ONLYCAM) {
                            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                            contentSelectionIntent.setType(ASWV_F_TYPE)
                            if (ASWP_MULFILE) {
                                contentSelectionIntent.putExtra(
                                    Intent.EXTRA_ALLOW_MULTIPLE, true
                                )
                            }
                        }
                        // EXTRA_INITIAL_INTENTS expects an array, so an empty one is passed when
                        // there is no camera intent.
                        val intentArray: Array<Intent> = if (takePictureIntent != null) {
                            arrayOf(takePictureIntent)
                        } else {
                            arrayOf()
                        }
                        val picker = Intent(Intent.ACTION_GET_CONTENT)
                        picker.addCategory(Intent.CATEGORY_OPENABLE)
                        picker.setType("image/*")

                        // Set camera intent to file chooser
                        val chooserTitle: String = getString(R.string.fl_chooser)
                        // createChooser puts picker under EXTRA_INTENT, and the EXTRA_INTENT put
                        // right after replaces it, so contentSelectionIntent is the target the
                        // chooser offers.
                        val chooserIntent = Intent.createChooser(
                            picker, chooserTitle
                        )
                            .putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                            .putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                        @Suppress("DEPRECATION") startActivityForResult(
                            chooserIntent, 11111
                        )
                    }
                    return true
                } else {
                    getFile(this@MainActivity)
                    return false
                }
            }

            // Asks for the runtime CAMERA permission and, when it is granted, grants every
            // resource the page asked for; a refusal denies the whole request.
            override fun onPermissionRequest(request: PermissionRequest) {
                Log.d("TAG", "onPermissionRequest")
                PermissionRequester.request(this@MainActivity, arrayOf("android.permission.CAMERA")) { isGranted, _ ->
                    if (isGranted) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }

        }
    }

    /**
     * Handles every overflow menu view by id; nearly each action also closes the menu, and
     * settings is opened with request code 97 so its result flags reach onActivityResult.
     */
    private val onClickListener = View.OnClickListener { baseContext: View ->
        when (baseContext.id) {
            R.id.simplegoforward -> {
                if (binding.web.canGoForward()) {
                    // With history ahead the icon is drawn at full strength in white, or in
                    // Prefs.iconColor when the toolbar colour is custom, before going forward.
                    binding.overflowmenu.simplegoforward.setIcon(GoogleMaterial.Icon.gmd_arrow_forward, 18, if (!Prefs.customToolbarColor) -1 else Prefs.iconColor)
                    binding.web.goForward()
                    hideMenu()
                } else {
                    binding.overflowmenu.simplegoforward.setIcon(GoogleMaterial.Icon.gmd_arrow_forward, 18, if (!Prefs.customToolbarColor) (-1).withAlpha(100) else Prefs.iconColor.withAlpha(100))
                }
            }

            R.id.simpleinfo -> {
                hideMenu()
                val dialog = materialDialogThemed(this@MainActivity, PrivacyDialogSetup(this@MainActivity))
                dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@MainActivity))
            }

            R.id.simplerefresh -> {
                reFresh()
            }

            R.id.simplestop -> binding.web.stopLoading()
            R.id.stickymenuholder -> hideMenu()
            R.id.actionuitloggen -> {
                val dialog =
                    materialDialogThemed(this@MainActivity, LogoutDialogSetup(this@MainActivity))
                dialog.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation
                dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@MainActivity))
                hideMenu()
            }
            R.id.actionafsluiten -> {
                finish()
                hideMenu()
            }
            R.id.actioninstellingen -> {
                val intent = Intent(this@MainActivity, SettingsActivity::class.java)
                @Suppress("DEPRECATION")
                startActivityForResult(
                    intent, 97, ActivityOptions.makeCustomAnimation(
                        this@MainActivity, R.anim.kau_slide_in_right, R.anim.kau_fade_out
                    ).toBundle()
                )
                hideMenu()
            }
            else -> hideMenu()
        }
    }


    private lateinit var cookies: CookieManager

    /**
     * aswCamMessage keeps the camera output path between onShowFileChooser and onActivityResult;
     * aswFilePath keeps the WebView's pending chooser callback.
     */
    private var aswFileMessage: ValueCallback<Uri>? = null
    private var aswCamMessage: String? = null
    private var aswFilePath: ValueCallback<Array<Uri>>? = null

    /**
     * Set in onCreateOptionsMenu; its actionView is the spinning image while a page loads and null
     * when idle, and startAnimation and stopAnimation use that as their state.
     */
    private var refresh: MenuItem? = null

    /**
     * Loaded in onCreate from the fonts folder when the file exists; while it is null the drawer
     * items keep their default typeface.
     */
    var typefaceUtil: Typeface? = null
    var favoriteIcon: Bitmap? = null
    /**
     * Assigned in onCreate before setupDrawer and before any page finishes, since both the drawer
     * items and setColor read it.
     */
    lateinit var colorGenerator: ColorGenerator
    var checker: PermissionsChecker? = null
    private var gestureDetector: GestureDetector? = null

    private lateinit var drawer: Drawer
    lateinit var drawerHeader: AccountHeader
    /**
     * updateAll selects drawerItem1 to drawerItem6 by page key and refreshes badges on
     * drawerItem4, drawerItem7 and drawerItem9 through identifiers -12, 1199 and 11999, so all of
     * them must be assigned before onCreate calls updateAll.
     */
    lateinit var drawerItem1: CustomPrimaryDrawerItem
    lateinit var drawerItem2: CustomPrimaryDrawerItem
    lateinit var drawerItem3: CustomPrimaryDrawerItem
    lateinit var drawerItem4: CustomPrimaryDrawerItem
    lateinit var drawerItem5: CustomPrimaryDrawerItem
    lateinit var drawerItem6: CustomPrimaryDrawerItem
    lateinit var drawerItem7: CustomPrimaryDrawerItem
    lateinit var drawerItem8: CustomPrimaryDrawerItem
    lateinit var drawerItem9: CustomPrimaryDrawerItem
    private var switchItem1: SwitchDrawerItem? = null
    private var switchItem2: SwitchDrawerItem? = null
    private var switchItem3: SwitchDrawerItem? = null
    private var switchItem4: SwitchDrawerItem? = null
    lateinit var addAccountProfile: ProfileSettingDrawerItem


    /**
     * Landscape hides the toolbar and portrait shows it again, both via onConfigurationChanged.
     */
    private fun collapseAppBar() {
        binding.browserToolbar.visibility = View.GONE
    }

    private fun showAppBar() {
        binding.browserToolbar.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun zoomTouch() {
        // two-finger touches only disable pull-to-refresh; single touches are handed to the web view
        binding.web.setOnTouchListener { view, event ->
            val action = event.action
            val pointerCount = event.pointerCount
            // The WebView takes focus on any touch when it does not have it.
            if (!view.hasFocus()) {
                view.requestFocus()
            }
            // Example: a one-finger move re-enables swipe and returns the WebView's own result; a
            // second finger landing sends ACTION_POINTER_DOWN, so swipe is disabled and false is
            // returned; a three-finger move goes only to gestureDetector.
            if (action != MotionEvent.ACTION_POINTER_DOWN && pointerCount != 2) {
                if (action != MotionEvent.ACTION_POINTER_DOWN && pointerCount != 1) {
                    gestureDetector?.onTouchEvent(event)
                    return@setOnTouchListener false
                }
                binding.swipe.isEnabled = true
                return@setOnTouchListener binding.web.onTouchEvent(event)
            }
            println("2 Finger touch--------------")
            binding.swipe.isEnabled = false
            false
        }
    }

    /**
     * Stops animation from ActionBar refresh menu item.
     */
    fun stopAnimation() {
        // Clearing actionView brings back the static refresh icon set in onCreateOptionsMenu.
        if (refresh != null) {
            if (refresh!!.actionView != null) {
                refresh!!.actionView!!.clearAnimation()
                refresh!!.actionView = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Sets white icons, keeps the refresh item in refresh and starts the spinner at once;
        // onPageFinished stops it.
        menuInflater.inflate(R.menu.menu, menu)
        binding.browserToolbar.tint(-1)
        refresh = menu.findItem(R.id.refresh)
        menu.findItem(R.id.settings).icon =
            CommunityMaterial.Icon.cmd_dots_vertical.toDrawable(this, 18, -1)
        refresh!!.icon = MaterialDesignIconic.Icon.gmi_refresh.toDrawable(this, 22, -1)
        if (refresh != null) {
            if (refresh!!.actionView == null) {
                startAnimation()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // invalidateOptionsMenu rebuilds the menu, and onCreateOptionsMenu then starts the
                // spinner on the new refresh item.
                binding.web.reload()
                invalidateOptionsMenu()
                binding.swipe.isRefreshing = true
                return true
            }
            R.id.settings -> {
                try {
                    showMenu()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    private fun itemsOverFlowOnclickMenu() {
        // setOnClickListener makes a view clickable, so isClickable = false has to come after it
        // for the panel itself to stay non-clickable; swapping the order would let taps on the
        // panel reach the listener.
        binding.overflowmenu.mainmenu.setOnClickListener(onClickListener)
        binding.overflowmenu.mainmenu.isClickable = false
        binding.overflowmenu.mainmenu.isFocusable = false
        binding.overflowmenu.simplegoforward.setOnClickListener(onClickListener)
        binding.overflowmenu.simpleinfo.setOnClickListener(onClickListener)
        binding.overflowmenu.simplestop.setOnClickListener(onClickListener)
        binding.overflowmenu.simplerefresh.setOnClickListener(onClickListener)
        binding.overflowmenu.actionuitloggen.setOnClickListener(onClickListener)
        binding.overflowmenu.actionafsluiten.setOnClickListener(onClickListener)
        binding.overflowmenu.actioninstellingen.setOnClickListener(onClickListener)
    }

    /**
     * Scrolls the menu to the top, plays the bounce-in animation on the panel and its three
     * actions, and makes the sticky holder clickable so a tap outside reaches its touch listener
     * in onCreate and closes the menu.
     */
    private fun showMenu() {
        binding.overflowmenu.scroller.scrollY = 0
        val animation = AnimationUtils.loadAnimation(
            this, R.anim.bounce_in
        )
        val exitAnimation =
            AnimationUtils.loadAnimation(this, R.anim.bounce_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onAnimationStart(animationIn: Animation) {
                binding.overflowmenu.mainmenu.visibility = View.VISIBLE
                // While the menu is open, the next WebView touch is consumed and only reinstalls
                // the zoomTouch listener.
                binding.web.setOnTouchListener { _, _ ->
                    zoomTouch()
                    true
                }
            }

            override fun onAnimationRepeat(animationIn: Animation) {}
            override fun onAnimationEnd(animationIn: Animation) {}
        })
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animationIn: Animation) {
                binding.overflowmenu.mainmenu.visibility = View.GONE
            }

            override fun onAnimationRepeat(animationIn: Animation) {}
            override fun onAnimationEnd(animationIn: Animation) {}
        })
        binding.overflowmenu.mainmenu.startAnimation(animation)
        binding.overflowmenu.actionuitloggen.startAnimation(animation)
        binding.overflowmenu.actionafsluiten.startAnimation(animation)
        binding.overflowmenu.actioninstellingen.startAnimation(animation)
        binding.stickymenuholder.isClickable = true
        binding.stickymenuholder.isFocusable = true
        binding.overflowmenu.mainmenu.isSoundEffectsEnabled = false
        binding.stickymenuholder.isSoundEffectsEnabled = false
    }

    /**
     * Plays the bounce-out animation on the panel and its three actions, hides the panel when the
     * animation starts and makes the sticky holder stop taking touches.
     */
    private fun hideMenu() {
        val exitAnimation =
            AnimationUtils.loadAnimation(this, R.anim.bounce_out)
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onAnimationStart(animation: Animation) {
                binding.overflowmenu.mainmenu.visibility = View.GONE
                // The same one-touch swap as in showMenu, so the first touch after closing is
                // consumed before normal zoom handling returns.
                binding.web.setOnTouchListener { _, _ ->
                    zoomTouch()
                    true
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        binding.overflowmenu.mainmenu.startAnimation(exitAnimation)
        binding.overflowmenu.actionuitloggen.startAnimation(exitAnimation)
        binding.overflowmenu.actionafsluiten.startAnimation(exitAnimation)
        binding.overflowmenu.actioninstellingen.startAnimation(exitAnimation)
        binding.stickymenuholder.isClickable = false
        binding.stickymenuholder.isFocusable = false
        binding.stickymenuholder.isSoundEffectsEnabled = false
    }

    /**
     * Make ActionBar refresh menu item to start animating.
     */
    @SuppressLint("InflateParams")
    fun startAnimation() {
        if (refresh != null) {
            if (refresh!!.actionView == null) {
                // Inflated without a parent because it becomes a menu item's actionView.
                val inflater = application.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val iv = inflater.inflate(R.layout.menu_refresh_icon_progress, null) as ImageView
                val indeterminate = iv.findViewById<ImageView>(R.id.indeterminate_progress)
                indeterminate.setIcon(MaterialDesignIconic.Icon.gmi_refresh, 22, -1)
                val rotation = AnimationUtils.loadAnimation(application, R.anim.rotate_refresh)
                // Repeats until stopAnimation clears the actionView.
                rotation.repeatCount = Animation.INFINITE
                iv.startAnimation(rotation)
                refresh!!.actionView = iv
            }
        }
    }

    private fun reFresh() {
        binding.web.reload()
    }

    @SuppressLint("NewApi", "ObsoleteSdkInt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 97) {
            // the settings screen reports the required follow-up as flags in the result code
            Log.e("ACTIVITY_SETTINGS", "ACTIVITY_SETTING")
            // The flags are tested in a fixed order and the first match returns. Example:
            // resultCode 0x3000 holds 0x1000 and 0x2000, so only the restart happens and the
            // reload is skipped.
            if ((resultCode and 0x1000) > 0) {
                Log.e("REQUEST_RESTART", "REQUEST_RESTART")
                // Restarts this activity with the same extras, and the fade transition is set both
                // before and after finish so starting and closing both use it.
                val restartIntent = Intent(this, javaClass)
                val extras = getIntent().extras
                if (extras != null) {
                    restartIntent.putExtras(extras)
                }
                startActivity(restartIntent)
                val enterAnim = android.R.anim.fade_in
                val exitAnim = android.R.anim.fade_out
                overridePendingTransition(enterAnim, exitAnim)
                finish()
                overridePendingTransition(enterAnim, exitAnim)
                return
            }
            if ((resultCode and 0x800) > 0) {
                Log.e("RESTART_APPLICATION", "REQUEST_RESTART_APPLICATION")
                restart(applicationContext, true)
                return
            }
            if ((resultCode and 0x20000) > 0) {
                Log.e("REQUEST_RELOAD_WEB", "REQUEST_RELOAD_WEB")
                val restartIntent = Intent(this, javaClass)
                val extras = getIntent().extras
                if (extras != null) {
                    restartIntent.putExtras(extras)
                }
                startActivity(restartIntent)
                val enterAnim = android.R.anim.fade_in
                val exitAnim = android.R.anim.fade_out
                overridePendingTransition(enterAnim, exitAnim)
                finish()
                overridePendingTransition(enterAnim, exitAnim)
                // Besides the restart, the old WebView runs a script that clicks the page's
                // logoutButton.
                binding.web.loadUrl("javascript:(function(){document.getElementById('logoutButton').click();})()")
                return
            }
            if ((resultCode and 0x2000) > 0) {
                Log.e("REQUEST_REFRESH", "REQUEST_REFRESH")
                reFresh()
                return
            }
            if ((resultCode and 0x8000) > 0) {
                Log.e("REQUEST_NAV", "REQUEST_NAVREQUEST_NAV")
                flashNavigationBar(this)
                return
            }
            if ((resultCode and 0x4000) > 0) {
                Log.e("REQUEST_TEXT_ZOOM", "REQUEST_TEXT_ZOOM")
                // textZoom is not reapplied anywhere else after startWebView, so the new value is
                // set here before the reload.
                binding.web.settings.textZoom = Prefs.webTextScaling
                reFresh()
                return
            }
        } else if (requestCode == 22222) {
            Log.e("TESTTTTTT", "22222")
            val uri = intent?.data
            // Without an "id" extra, Prefs.userId is used.
            val id = intent?.getLongExtra("id", Prefs.userId)
            if (uri != null) {
                val parsedUri = Uri.parse(uri.toString())
                if (parsedUri != null) {
                    val path = FileUtils.getPath(this, parsedUri)
                    if (path != null) {
                        if (id != null) {
                            Log.e("selectedImagePath", id.toString())
                            // profilePic updates the drawer header locally before the Firebase
                            // upload starts.
                            profilePic(id, path, drawerHeader, this)
                            val reference = mUserProfileImagesRef?.child("$currentUserID.jpg")
                            if (reference != null) {
                                // The file goes to "Profile Images/<uid>.jpg" in Storage, its
                                // download url is written to Users/<uid>/image, and each step
                                // reports through a toast.
                                reference.putFile(Uri.fromFile(File(path)))
                                    .continueWithTask { uploadTask ->
                                        if (!uploadTask.isSuccessful) {
                                            // Rethrowing makes the chained task fail, so the
                                            // upload's exception ends up in the error toast.
                                            throw uploadTask.exception!!
                                        }
                                        reference.downloadUrl
                                    }
                                    .addOnCompleteListener { urlTask ->
                                        if (urlTask.isSuccessful) {
                                            Toast.makeText(this, "Profielafbeelding succesvol ge\u00fcpload...", Toast.LENGTH_SHORT).show()
                                            val result = urlTask.result
                                            mRootRef!!.child("Users").child(currentUserID!!).child("image")
                                                .setValue(result.toString())
                                                .addOnCompleteListener { saveTask ->
                                                    if (saveTask.isSuccessful) {
                                                        Toast.makeText(this, "Afbeelding met succes opgeslagen in database...", Toast.LENGTH_SHORT).show()
                                                    } else {
                                                        Toast.makeText(this, "Error: " + saveTask.exception.toString(), Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                        } else {
                                            Toast.makeText(this, "Error: " + urlTask.exception.toString(), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                            }
                        }
                    } else {
                        Log.e("filemanagerstring Error", "")
                    }
                } else {
                    Log.e("test == NULLLL", parsedUri.toString())
                }
            } else {
                Log.e("extras == NULLLL", uri.toString())
            }
        } else {
            // Re-added here because the chooser or camera screen may have changed the window
            // flags.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (resultCode == RESULT_OK) {
                var results: Array<Uri>? = null
                if (requestCode == 11111) {
                    if (aswFilePath == null) return
                    // A data uri in the result is returned as a single file; with no intent or no
                    // data uri the camera path in aswCamMessage is used. Example: a camera shot
                    // with no data returns arrayOf(Uri.parse("file:/x/IMG.jpg")).
                    if (intent != null && intent.data != null) {
                        val dataString = intent.dataString
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        } else {
                            if (ASWP_MULFILE && intent.clipData != null) {
                                val numSelectedFiles = intent.clipData!!.itemCount
                                for (i in 0 until numSelectedFiles) {
                                }
                            }
                        }
                    } else {
                        val camMessage = aswCamMessage
                        if (camMessage != null) {
                            results = arrayOf(Uri.parse(camMessage))
                        }
                    }
                }
                // The callback is always answered, with null when nothing was picked, and cleared
                // so the WebView can open a chooser again.
                aswFilePath!!.onReceiveValue(results)
                aswFilePath = null
            } else if (requestCode == 11111 && aswFilePath != null) {
                aswFilePath!!.onReceiveValue(null)
                aswFilePath = null
            }
        }
    }

    /**
     * Builds the chat drawer item with identifier 1199, which updateAll uses to refresh its badge.
     * Colours are passed as Long ARGB values, and the selected colours come from colorGenerator
     * for the label. The badge shows chatBadge, else verzoekBadge, and none when both are 0.
     */
    fun primaryChatItem(item: Builder): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(getString(R.string.fcm_chat)) {
            iicon = GoogleMaterial.Icon.gmd_chat
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedIconColor = colorGenerator.getColor(getString(R.string.fcm_chat)).toLong()
            selectedTextColor = colorGenerator.getColor(getString(R.string.fcm_chat)).toLong()
            selectedBackgroundAnimated = true
            selectedColor = Prefs.iconColor.withAlpha(75).toLong()
            identifier = 1199L
            onClick(ChatItemClickAction(this@MainActivity))
            if (Prefs.chatBadge > 0) {
                badge(Prefs.chatBadge.toString(), ChatItemBadgeSetup(Prefs.textColor.toLong()))
            } else if (Prefs.verzoekBadge > 0) {
                badge(Prefs.verzoekBadge.toString(), ChatItemBadgeSetupAlt(Prefs.textColor.toLong()))
            }
        }
    }

    /**
     * Builds the colleagues item with identifier -999; its click is handled by
     * CollegaItemClickAction.
     */
    fun primaryCollegaItem(item: Builder): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(getString(R.string.collegas)) {
            iicon = GoogleMaterial.Icon.gmd_people_outline
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedIconColor = colorGenerator.getColor(getString(R.string.collegas)).toLong()
            selectedTextColor = colorGenerator.getColor(getString(R.string.collegas)).toLong()
            selectedBackgroundAnimated = true
            selectedColor = Prefs.iconColor.withAlpha(75).toLong()
            identifier = -999L
            onClick(CollegaItemClickAction(this@MainActivity))
        }
    }

    /**
     * Applies the shared colours and typeface first and then runs PrimaryWerkbonItemInit on the
     * same builder, so anything it sets overrides them.
     */
    fun primaryWerkbonItem(
        item: Builder, werkbon: DkcItem,
    ): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(werkbon.titleId) {
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedBackgroundAnimated = true
            PrimaryWerkbonItemInit(werkbon, this@MainActivity).invoke(this)
        }
    }

    /**
     * Same pattern as primaryWerkbonItem, with MateriaalItemSetup applied last.
     */
    fun primaryMateriaalItem(
        item: Builder, materiaal: DkcItem,
    ): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(materiaal.titleId) {
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedBackgroundAnimated = true
            MateriaalItemSetup(materiaal, this@MainActivity).invoke(this)
        }
    }

    /**
     * Same pattern as primaryWerkbonItem, with DkcItemSetup applied last.
     */
    fun primaryDkcItem(item: Builder, dkcItem: DkcItem): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(dkcItem.titleId) {
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedBackgroundAnimated = true
            DkcItemSetup(dkcItem, this@MainActivity).invoke(this)
        }
    }

    /**
     * Builds the item labelled with the downloads string, identifier -2222, whose badge is a fixed
     * version text.
     */
    fun primaryExitItem(item: Builder): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(getString(R.string.downloads)) {
            iicon = GoogleMaterial.Icon.gmd_cloud_download
            iconColor = Prefs.accentColor.toLong()
            textColor = Prefs.textColor.toLong()
            if (typefaceUtil != null) {
                typeface = typefaceUtil as Typeface
            }
            selectedIconColor = colorGenerator.getColor(getString(R.string.downloads)).toLong()
            selectedTextColor = colorGenerator.getColor(getString(R.string.downloads)).toLong()
            selectedBackgroundAnimated = true
            selectedColor = Prefs.iconColor.withAlpha(75).toLong()
            identifier = -2222L
            onClick(ExitItemClickAction(this@MainActivity))
            badge("Versie: 2024.08.03", ExitItemBadgeSetup(Prefs.textColor.toLong()))
        }
    }

    /**
     * The label, icon and click depend on the same check: pro flags or either of two specific user
     * names. Pro users get the tinted bottle icon, KoudeItemClickAction and a bottle-count badge;
     * others get a dimmed store icon whose click runs KoudeItemShopClickAction. Both use
     * identifier 11999, so updateAll finds the item either way.
     */
    fun primaryKoudeItem(item: Builder): CustomPrimaryDrawerItem {
        return item.customPrimaryItem(
            getString(if (Prefs.proPersone || Prefs.debugProPersone || Prefs.getUser == "alex.visser" || Prefs.getUser == "sam.visser") R.string.koude_balans else R.string.koude_balans_niet_pro)
        ) {
            if (Prefs.proPersone || Prefs.debugProPersone || Prefs.getUser == "alex.visser" || Prefs.getUser == "sam.visser") {
                iconDrawable = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.koudemiddel_fles
                )!!
                iconTintingEnabled = true
                iconColor = Prefs.accentColor.toLong()
                textColor = Prefs.textColor.toLong()
                if (typefaceUtil != null) {
                    typeface = typefaceUtil as Typeface
                }
                selectedIconColor = colorGenerator.getColor(getString(R.string.koude_balans)).toLong()
                selectedTextColor = colorGenerator.getColor(getString(R.string.koude_balans)).toLong()
                selectedBackgroundAnimated = true
                selectedColor = Prefs.iconColor.withAlpha(75).toLong()
                identifier = 11999L
                onClick(KoudeItemClickAction(this@MainActivity))
                badge("Flessen: " + Prefs.aantalFlessen, KoudeItemBadgeSetup(Prefs.textColor.toLong()))
            } else {
                iicon = GoogleMaterial.Icon.gmd_store
                // withAlpha(75) fades the text colour, marking the item as not available.
                iconColor = Prefs.textColor.withAlpha(75).toLong()
                textColor = Prefs.textColor.withAlpha(75).toLong()
                if (typefaceUtil != null) {
                    typeface = typefaceUtil as Typeface
                }
                selectedIconColor = Prefs.textColor.withAlpha(75).toLong()
                selectedTextColor = Prefs.textColor.withAlpha(75).toLong()
                selectedBackgroundAnimated = true
                selectedColor = Prefs.iconColor.withAlpha(75).toLong()
                identifier = 11999L
                onClick(KoudeItemShopClickAction(this@MainActivity))
            }
        }
    }

    @SuppressLint("PrivateResource")
    private fun setupDrawer(
        savedInstanceState: Bundle?,
        midColorDrawable: GradientDrawable,
    ) {
        val accentColor = Prefs.accentColor.toLong()
        val textColor = Prefs.textColor.toLong()
        val allUsers = realm.where(UserModel::class.java).findAll()
        val allUsersSizes = allUsers.size
        drawer = drawer(SetupDrawerInit(savedInstanceState, midColorDrawable, this, textColor, allUsersSizes, allUsers, accentColor))
        drawer.stickyFooter.setBackgroundColor(Prefs.bgColor)
        if (Prefs.miniDrawer) {
            val miniDrawer = drawer.miniDrawer
            // 300 dp is the full drawer width; at a density of 2.0 it is 600 px. The mini drawer
            // gets a 0 dp width.
            val firstWidth = UIUtils.convertDpToPixel(300f, this).toInt()
            val secondWidth = UIUtils.convertDpToPixel(0f, this).toInt()
            if (!this::crossFader.isInitialized) {
                crossFader = Crossfader()
            }
            crossFader.withGmailStyleSwiping()
                .withContent(binding.crossfadecontent)
                .withFirst(drawer.slider, firstWidth)
                .withSecond(miniDrawer.build(this), secondWidth)
                .withPanelSlideListener(object : SlidingPaneLayout.PanelSlideListener {
                    override fun onPanelSlide(panel: View, slideOffset: Float) {}
                    // Opening the panel refreshes the profile, selection and badges through
                    // updateAll.
                    override fun onPanelOpened(panel: View) {
                        updateAll()
                    }

                    override fun onPanelClosed(panel: View) {}
                })
                .withSavedInstance(savedInstanceState).build()
            miniDrawer.withCrossFader(CrossfadeWrapper(crossFader))
            (crossFader.crossFadeSlidingPaneLayout as CrossFadeSlidingPaneLayout).setShadowResourceLeft(R.drawable.material_drawer_shadow_left)
        }
        val kerstApp = drawerHeader.view.findViewById<AppCompatImageView>(R.id.kerstmuts)
        val snow = XmasSnow.on(this)
            .belowActionBar(false)
            .belowStatusBar(false)
            .onlyOnChristmas(false)
        snow.timeToKerst(binding.kerstmuts, Prefs.kerstMutsThema)
            .timeToKerst2(kerstApp, Prefs.kerstMutsThema)
            .start(Prefs.kerstMutsThema)
        val headerDropDownIcon = drawerHeader.view
            .findViewById<AppCompatImageView>(R.id.material_drawer_account_header_text_switcher)
        headerDropDownIcon.setIcon(GoogleMaterial.Icon.gmd_arrow_drop_down, 14, Prefs.iconColor)
        val view = drawerHeader.view
            .findViewById<AppCompatTextView>(R.id.material_drawer_account_header_current_badge)
        view.setTextColor(Prefs.bgColor)
        // The header badge always shows counter 03, whichever admin flag is set.
        view.text = Prefs.getWerkbonnenHamburgerBadge03.toString()
    }

    /**
     * Animates over 100 ms from the toolbar's current colour to n, but only applies frames while
     * Prefs.gradientDrawable is on. Each frame recolours the toolbar gradient, swipe spinner,
     * overflow menu, status bar, drawer slider and, when tintNavBar is set, the navigation bar.
     * After the first gradient frame the toolbar background is no longer a ColorDrawable, so later
     * calls start from Prefs.accentColor.
     */
    private fun setColor(n: Int) {
        var colorFrom = Prefs.accentColor
        val background = binding.browserToolbar.background
        if (background is ColorDrawable) {
            colorFrom = background.color
        }
        val colorTo = n
        val colorAnimation =
            ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = 100
        colorAnimation.addUpdateListener { animator: ValueAnimator ->
            if (Prefs.gradientDrawable) {
                binding.browserToolbar.background = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(Prefs.headerColor, animator.animatedValue as Int)
                )
                binding.swipe.setProgressBackgroundColorSchemeColor(animator.animatedValue as Int)
                binding.overflowmenu.mainmenu.background =
                    getDrawableOverflowMenuWithRadius3(
                        this,
                        animator.animatedValue as Int,
                        Prefs.gradientDrawable
                    )
                window.statusBarColor = animator.animatedValue as Int
                binding.browserToolbar.overflowIcon =
                    GoogleMaterial.Icon.gmd_settings.toDrawable(this, 16, -1)

                navBg2 = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(Prefs.headerColor, animator.animatedValue as Int)
                )
                drawer.slider.background = navBg2
                if (Prefs.tintNavBar) {
                    window.navigationBarColor = animator.animatedValue as Int
                }
            }
        }
        colorAnimation.start()
    }


    /**
     * Writes the fixed user agent, sets wide viewport and overview mode to issue, and reloads so
     * the page is laid out again.
     */
    private fun setDesktopMode(issue: Boolean, webView: WebView) {
        val isNewWebKitUserAgent = webView.settings.userAgentString
        webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
        webView.settings.useWideViewPort = issue
        webView.settings.loadWithOverviewMode = issue
        webView.reload()
    }

    /**
     * Runs its work on the UI thread: refreshes the date and profile, selects the drawer item for
     * the current page key without firing its click, and refreshes the Werkbonnen, chat and bottle
     * badges when those items show a badge.
     */
    fun updateAll() {
        Thread {
            runOnUiThread {
                val locale = Locale.getDefault().displayName.toString()
                Log.e("dateWhen", "Locale $locale: ${Prefs.dateTime}")
                getDate()
                updateProfile()
                // The first matching key wins, so order matters: "Urenstaten_Pagina" contains
                // "Uren" and selects drawerItem5, while a key containing both "Default" and
                // "Werkbonnen" selects drawerItem1.
                if (Prefs.getUrlTitle.contains("Default")) {
                    drawer.setSelection(drawerItem1, false)
                } else if (Prefs.getUrlTitle.contains("MateriaalMeenemen")) {
                    drawer.setSelection(drawerItem2, false)
                } else if (Prefs.getUrlTitle.contains("CollegasZelfdeAdres")) {
                    drawer.setSelection(drawerItem3, false)
                } else if (Prefs.getUrlTitle.contains("Werkbonnen")) {
                    drawer.setSelection(drawerItem4, false)
                } else if (Prefs.getUrlTitle.contains("Uren")) {
                    drawer.setSelection(drawerItem5, false)
                } else if (Prefs.getUrlTitle.contains("Instellingen_Pagina")) {
                    drawer.setSelection(drawerItem6, false)
                }
                if (drawerItem4.badge != null) {
                    // The count comes from the first admin flag that is set; with none set the
                    // badge text becomes null.
                    drawer.updateBadge(
                        -12L,
                        StringHolder(
                            when {
                                Prefs.admin01 -> Prefs.getWerkbonnen01Account1.toString()
                                Prefs.admin09 -> Prefs.getWerkbonnen02Account1.toString()
                                Prefs.admin03 -> Prefs.getWerkbonnen03Account1.toString()
                                Prefs.admin04 -> Prefs.getWerkbonnen04Account1.toString()
                                else -> null
                            }
                        )
                    )
                    drawer.updateItem(drawerItem4)
                }
                if (drawerItem7.badge != null) {
                    drawer.updateBadge(
                        1199L,
                        StringHolder(
                            when {
                                Prefs.chatBadge > 0 -> Prefs.chatBadge.toString()
                                Prefs.verzoekBadge > 0 -> Prefs.verzoekBadge.toString()
                                else -> null
                            }
                        )
                    )
                    drawer.updateItem(drawerItem7)
                }
                if (drawerItem9.badge != null) {
                    drawer.updateBadge(
                        11999L,
                        StringHolder(
                            if (Prefs.aantalFlessen > 0) "Flessen: " + Prefs.aantalFlessen else null
                        )
                    )
                    drawer.updateItem(drawerItem9)
                }
            }
        }.start()
    }

    /**
     * Writes the selected Realm profile and admin choice into the drawer header and the
     * add-account item.
     */
    private fun updateProfile() {
        updateDataBaseProfile(
            Prefs.profileRealmId,
            adminKeuze(),
            drawerHeader,
            addAccountProfile
        )
    }

    private fun updateCounter(count: Int) {
        binding.tvnavdrawercount.setNumber(count)
    }

    /**
     * Back is consumed by the first case that applies, in priority order: the open menu, the
     * drawer, the crossfaded mini drawer and the exit prompt on the admin page all come before
     * WebView history. Only when nothing applies is the user marked offline before the default
     * back handling.
     */
    override fun onBackPressed() {
        // Back first leaves a full-screen video
        if ((binding.web.webChromeClient as? CustomChromeClient)?.onBackPressed() == true) {
            return
        }
        if (binding.overflowmenu.mainmenu.visibility == View.VISIBLE) {
            hideMenu()
            return
        }
        if (drawer.isDrawerOpen) {
            drawer.closeDrawer()
            return
        }
        if (Prefs.miniDrawer) {
            if (crossFader.isCrossFaded) {
                crossFader.crossFade()
                return
            }
        }
        // On the admin page with exit confirmation on, the exit prompt wins even when there is
        // history to go back to.
        if (binding.web.url.orEmpty().contains("AdminPage.aspx") && Prefs.exitConfirmation) {
            closeApp(this)
            return
        }
        if (binding.web.canGoBack()) {
            binding.web.goBack()
            return
        }
        if (Prefs.exitConfirmation) {
            closeApp(this)
            return
        }
        updateUserStatus(getString(R.string.fcm_offline), currentUserID)
        super.onBackPressed()
    }

    /**
     * Landscape gives the page the toolbar's height; portrait brings the toolbar back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            collapseAppBar()
        } else {
            showAppBar()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setSupportActionBar(binding.browserToolbar)
        collapsibleToolbar = CollapsibleToolbar(this)
        // permitAll turns off StrictMode penalties for disk and network access on the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        mAuth = FirebaseAuth.getInstance()
        mUsersRef = FirebaseDatabase.getInstance().reference.child("Users")
        mUserProfileImagesRef = FirebaseStorage.getInstance().reference.child("Profile Images")
        mRootRef = FirebaseDatabase.getInstance().reference
        currentUser = mAuth!!.currentUser
        currentUserID = mAuth?.currentUser?.uid
        realm = Realm.getDefaultInstance()
        try {
            val dkcDocumentsFonts = DKCDocumentsFonts
            // A font that fails to load is reported in a snackbar only for one specific user name
            // and ignored otherwise.
            if (File("$dkcDocumentsFonts/${Prefs.appFonts}").exists()) {
                typefaceUtil = Typeface.createFromFile("$dkcDocumentsFonts/${Prefs.appFonts}")
            }
        } catch (e: Exception) {
            if (Prefs.getUser == "alex.visser") {
                flashSnackbar(this, "$e = Kan lettertype ${Prefs.appFonts} niet instellen...")
            }
        }
        Log.e("Realm:", realm.path)
        setFlashTheme(this, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        val utils = ActivityThemeUtils()
        utils.toolbar(binding.browserToolbar)
        utils.header(binding.browserToolbar)
        if (Prefs.gradientDrawable) {
            utils.gradientDrawabletheme(this)
            utils.background(binding.main)
        } else {
            utils.theme(this)
            utils.background(binding.web)
            utils.background(binding.drawercontainer)
        }
        utils.setThemeWindow(false)
        if (Prefs.customBackGroundSettings) {
            customBackGroundImage(binding.crossfadecontent, this, -90268002)
        }
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            utils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            utils.gradientDrawabletheme(this)
        } else {
            utils.theme(this)
        }
        XmasSnow.on(this)
            .belowActionBar(false)
            .belowStatusBar(false)
            .onlyOnChristmas(Prefs.kerstThema)
            .start(Prefs.kerstMutsThema)
        crossFader = Crossfader()
        // Must be set before setupDrawer, whose items read their selected colours from it.
        colorGenerator = ColorGenerator.MATERIAL!!
        initializeBillingClient(this)
        usefulPublicMethods(this)
        appWinkelUpdate(this)
        retrieveAbonnementInfo()
        registreerFireBaseMeldingen(this)
        retrieveUserImage()
        hamburgerBadge()
        itemsOverFlowOnclickMenu()
        binding.navdrawerview.visibility = View.VISIBLE
        binding.back.setIcon(GoogleMaterial.Icon.gmd_dehaze, 16, -1)
        // The avatar generated from the user name is shown until the stored profile picture has
        // loaded.
        Glide.with(this)
            .load(Prefs.getProfilePic)
            .placeholder(
                AvatarGenerator.avatarImage(this, 100, AvatarConstants.CIRCLE, Prefs.getUserName)
            )
            .into(binding.navdrawericon)
        // Opening and closing the drawer also crossfades the mini drawer when it is enabled.
        binding.navdrawerview.setOnClickListener {
            if (drawer.isDrawerOpen) {
                if (Prefs.miniDrawer) {
                    crossFader.crossFade()
                }
                drawer.closeDrawer()
            } else {
                drawer.openDrawer()
                if (Prefs.miniDrawer) {
                    crossFader.crossFade()
                }
                // opening the drawer clears the badge of the active administration
                when {
                    Prefs.admin01 -> Prefs.getWerkbonnenHamburgerBadge01 = 0
                    Prefs.admin09 -> Prefs.getWerkbonnenHamburgerBadge02 = 0
                    Prefs.admin03 -> Prefs.getWerkbonnenHamburgerBadge03 = 0
                    Prefs.admin04 -> Prefs.getWerkbonnenHamburgerBadge04 = 0
                }
            }
        }
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        binding.overflowmenu.mainmenu.background =
            getDrawableOverflowMenuWithRadius3(this, Prefs.headerColor, !Prefs.gradientDrawable)
        binding.overflowmenu.simplerefresh.setIcon(GoogleMaterial.Icon.gmd_refresh, 18, -1)
        binding.overflowmenu.simplestop.setIcon(GoogleMaterial.Icon.gmd_close, 18, (-1).withAlpha(255).darken())
        binding.overflowmenu.simpleinfo.setIcon(GoogleMaterial.Icon.gmd_info_outline, 18, -1)
        binding.overflowmenu.simplegoforward.setIcon(GoogleMaterial.Icon.gmd_arrow_forward, 18, (-1).withAlpha(100))
        binding.overflowmenu.actioninstellingen.setTextColor(-1)
        binding.overflowmenu.actionafsluiten.setTextColor(-1)
        binding.overflowmenu.actionuitloggen.setTextColor(-1)
        binding.browserToolbar.setTitleTextColor(-1)
        binding.uriText.setTextColor(-1)
        binding.pageLoadProgressBar.backgroundTintList = ColorStateList.valueOf(Prefs.accentColor)
        binding.browserToolbar.setBackgroundColor(Prefs.headerColor)
        // setupDrawer assigns drawer, which the click listener above and updateAll need.
        setupDrawer(savedInstanceState, navBg2!!)
        // The launcher badge and its stored count are cleared each time the activity starts.
        ShortcutBadger.removeCount(this)
        Prefs.getBadgeCount = 0
        mContext = this
        val indicatorStart = resources.getDimensionPixelSize(R.dimen.indicator_start_fB)
        val indicatorEnd = resources.getDimensionPixelSize(R.dimen.indicator_end_fB)
        binding.swipe.setProgressViewOffset(true, indicatorStart, indicatorEnd)
        binding.swipe.setColorSchemeResources(
            R.color.white,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )
        binding.swipe.setProgressBackgroundColorSchemeColor(Prefs.headerColor)
        binding.swipe.setOnRefreshListener {
            try {
                binding.web.reload()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        updateAll()
        zoomTouch()
        // Example: a stored versionCode of 43 becomes prevVersionCode 43 and versionCode 44, and
        // the changelog shows once; at 44 or higher nothing happens.
        if (44 > Prefs.versionCode) {
            Prefs.prevVersionCode = Prefs.versionCode
            Prefs.versionCode = 44
            dkcChangelog(this)
        }
        if (Prefs.autoUpdate) {
            // Posted on mHandler, so onDestroy removes it if the three seconds have not passed
            // yet.
            mHandler.postDelayed({ showWebViewDialog(this, true) }, 3000)
        }
        // Returns false so the touch also reaches the views below after the menu has been closed.
        binding.stickymenuholder.setOnTouchListener { view, _ ->
            if (binding.overflowmenu.mainmenu.visibility == View.VISIBLE) {
                hideMenu()
                view.performClick()
            }
            println("1 Finger touch-------sticky_menu_holder-------")
            false
        }
        // A notification opens the page it is about (start_url); otherwise the portal's start page
        startWebView(intent.getStringExtra("start_url") ?: LOGIN_URL)
        // Ads are initialised here and registered with two test device ids; the banner itself is
        // loaded in onStart.
        MobileAds.initialize(this) { }
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("ad99949b-8958-40da-b0b6-fd1b77dd6cc8", "c0362021-d661-4139-9031-58c49a27933e"))
                .build()
        )
    }

    /**
     * Clearing mHandler stops the badge loop and any pending update dialog before the WebView is
     * destroyed; the user is marked offline when signed in.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        binding.web.destroy()
        if (progressDialog.isVisible) {
            progressDialog.cancel()
        }
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_offline), currentUserID)
        }
        Log.e("onDestroy Main", "onDestroy MainActivity")
        mAdView.destroy()
        super.onDestroy()
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, and onResume resumes
     * them.
     */
    override fun onPause() {
        mAdView.pause()
        super.onPause()
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_offline), currentUserID)
        }
        binding.web.pauseTimers()
        binding.web.onPause()
        Log.e("", "Pause overlay web timers")
    }

    /**
     * Restores the WebView's back and forward history from the bundle filled in
     * onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.web.restoreState(savedInstanceState)
    }

    /**
     * Resumes the WebView and its timers, clears the launcher badge, restarts the badge task if it
     * has not ticked in the last 60 s and marks the user online.
     */
    public override fun onResume() {
        mAdView.resume()
        super.onResume()
        binding.web.onResume()
        binding.web.resumeTimers()
        ShortcutBadger.removeCount(this)
        Prefs.getBadgeCount = 0
        if (System.currentTimeMillis() - lastAccessTime > 60000L) {
            hamburgerBadge()
        }
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_online), currentUserID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.web.saveState(outState)
    }

    /**
     * Picks the theme for the time of day before super.onStart and shows the banner ad only when
     * all four pro flags are off; this is where mAdView is first assigned.
     */
    override fun onStart() {
        if (isNightTime(this)) {
            Prefs.theme = Theme.AMOLED.ordinal
        } else {
            Prefs.theme = Prefs.theme_return
        }
        if (!Prefs.proPersone && !Prefs.debugProPersone && !Prefs.pro && !Prefs.debugPro) {
            mAdView = binding.adViewMain
            mAdView.loadAd(AdRequest.Builder().build())
            mAdView.visibility = View.VISIBLE
        } else {
            mAdView = binding.adViewMain
            mAdView.visibility = View.GONE
        }
        super.onStart()
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_online), currentUserID)
        }
    }

    /**
     * A MotionLayout whose progress follows its parent AppBarLayout's scroll offset.
     */
    inner class CollapsibleToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

        override fun onAttachedToWindow() {
            // It registers itself only when its parent is an AppBarLayout; any other parent leaves
            // it static.
            super.onAttachedToWindow()
            (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // motion progress follows how far the app bar has scrolled away
            progress = -verticalOffset / appBarLayout?.totalScrollRange?.toFloat()!!
        }
    }
}
