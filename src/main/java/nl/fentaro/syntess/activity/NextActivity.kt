/*
 * Hosts an in-app browser for the address passed in the launching intent, with a themed toolbar,
 * swipe-to-refresh and swipe-to-close from the edge. onCreate configures the WebView and installs
 * a WebViewClient, a download listener and a CustomChromeClient; these callbacks update the
 * progress bar, title, toolbar colour and the shared addRess field as pages load. Downloads from
 * the page and from the toolbar menu both resolve a file name through FileNameUtil first. If
 * storage permissions are missing, the download is parked in pendingDownload and resumed in
 * onActivityResult when PermissionsActivity returns under request code 989898.
 */
package nl.fentaro.syntess.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.util.Log
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.mikepenz.google_material_typeface_library.GoogleMaterial

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.NextActivityBinding
import nl.fentaro.syntess.downloadservice.FileNameUtil
import nl.fentaro.syntess.downloadservice.OnGetFileNameCompleted
import nl.fentaro.syntess.injectors.jsInject
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.buttonDialog
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.syntessurl.isPortalHost
import nl.fentaro.syntess.web.CustomChromeClient
import nl.fentaro.syntess.web.shouldDkcInterceptRequest

import androidx.palette.graphics.Palette
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.darken
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.setMenuIcons
import ca.zalrivia.kau.utils.tint
import ca.zalrivia.kau.utils.toDrawable




class NextActivity : AppCompatActivity() {
    /**
     * Current page address. It starts as the intent data in onCreate and is replaced by each
     * finished page's URL, so the menu download acts on the last fully loaded page rather than the
     * launch address.
     */
    lateinit var addRess: String
    lateinit var binding: NextActivityBinding
    /**
     * Last favicon delivered to onReceivedIcon; null until the page supplies one.
     */
    var favoriteIcon: Bitmap? = null
    private var gestureDetector: GestureDetector? = null

    private var mContext: Context? = null
    /**
     * Holds the most recent file name reported by FileNameUtil for a started page.
     */
    var realFilename = ""
    /**
     * Created in onCreate and dereferenced with !! in both download paths, so it must not be used
     * before onCreate has run.
     */
    var checker: PermissionsChecker? = null
    // The download that waits for the storage permission asked for below
    private var pendingDownload: ((Boolean, String?) -> Unit)? = null
    /**
     * Fades the toolbar, the refresh spinner background and the status bar together over 100 ms,
     * so all three stay the same colour. The start colour is the toolbar's current ColorDrawable
     * colour, or colorPrimaryDark if the background is some other drawable.
     */
    private fun setColor(toColor: Int) {
        val default = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        val initialBackground = binding.browserToolbar.background
        val fromColor = if (initialBackground is ColorDrawable) initialBackground.color else default
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        colorAnimation.duration = 100 // milliseconds
        colorAnimation.addUpdateListener { animator: ValueAnimator ->
            binding.browserToolbar.setBackgroundColor(animator.animatedValue as Int)
            binding.swipe.setProgressBackgroundColorSchemeColor(animator.animatedValue as Int)
            window.statusBarColor = animator.animatedValue as Int
        }
        colorAnimation.start()
    }

    /**
     * Applies the fixed user-agent string, switches wide viewport and overview mode together to
     * the given flag, then reloads so the page is fetched again with these settings.
     */
    private fun setDesktopMode(view: WebView, enabled: Boolean) {
        var newUserAgent = view.settings.userAgentString
        newUserAgent = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
        view.settings.userAgentString = newUserAgent
        view.settings.useWideViewPort = enabled
        view.settings.loadWithOverviewMode = enabled
        view.reload()

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun zoomTouch() {
        // Routes touches by pointer count. With two pointers, swipe-to-refresh is disabled and
        // false is returned, so a pinch zoom is not taken as a pull-down. With one pointer,
        // refresh is re-enabled and the WebView's own onTouchEvent result is returned. Three or
        // more pointers fall through to the gesture detector, if one is set.
        binding.web.setOnTouchListener(View.OnTouchListener { v, ev ->
            val action = ev.action
            val pointerCount = ev.pointerCount

            // Focus is requested on every touch so the page can receive keyboard input after a
            // tap.
            if (!v.hasFocus()) {
                v.requestFocus()
            }
            // Second pointer down or two fingers
            if (action == MotionEvent.ACTION_POINTER_DOWN || pointerCount == 2) {
                println("2 Finger touch--------------")
                binding.swipe.isEnabled = false
                return@OnTouchListener false
            }

            // Single pointer
            if (action == MotionEvent.ACTION_POINTER_DOWN || pointerCount == 1) {
                binding.swipe.isEnabled = true
                return@OnTouchListener binding.web.onTouchEvent(ev)
            }

            if (gestureDetector != null) {
                gestureDetector!!.onTouchEvent(ev)
            }
            false
        })
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 989898 is the request code both download paths pass to PermissionsActivity; the parked
        // download runs with true only when the result equals PERMISSIONS_GRANTED. The null second
        // argument is passed through to the parked callback as is.
        if (requestCode == 989898) {
            pendingDownload?.invoke(resultCode == PermissionsActivity.PERMISSIONS_GRANTED, null)
            return
        }
        // Result codes are tested as bit flags, and the 0x1000 bit is checked first. For example,
        // 0x3000 has both bits set and restarts the activity, so the 0x2000 reload branch is never
        // reached.
        if (resultCode and 0x1000 > 0) {
            // Restarts this same activity class with the original extras, using fade animations on
            // both sides of finish.
            val newIntent = Intent(this, javaClass)
            val oldExtras = intent.extras
            if (oldExtras != null) {
                newIntent.putExtras(oldExtras)
            }

            startActivity(newIntent)
            val enterAnim = android.R.anim.fade_in
            val exitAnim = android.R.anim.fade_out
            overridePendingTransition(enterAnim, exitAnim)
            finish()
            overridePendingTransition(enterAnim, exitAnim)
        } else if (resultCode and 0x2000 > 0) {
            binding.web.reload()
        }
    }

    override fun onBackPressed() {

        // Steps back through the WebView history first; the activity only closes, with the
        // slide-out animation, once there is no page to go back to.
        if (binding.web.canGoBack()) {
            binding.web.goBack()
        } else {
            finishSlideOut()
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NextActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lifts all StrictMode thread checks, so disk or network work on the main thread raises no
        // StrictMode penalty.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        // Must run before any Prefs read; headerColor is read a few lines below.
        Prefs.initialize(this, "nl.fentaro.syntess.prefs")

        setSupportActionBar(binding.browserToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.browserToolbar.setNavigationIcon(GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, Color.WHITE))
        binding.browserToolbar.setNavigationOnClickListener { finishSlideOut() }
        binding.browserToolbar.setTitleTextColor(Color.WHITE)
        binding.uriText.setTextColor(Color.WHITE)
        binding.browserToolbar.setBackgroundColor(Prefs.headerColor)
        window.statusBarColor = Prefs.headerColor
        mContext = this
        checker = PermissionsChecker(this)

        setFlashTheme(this, true)
        val theme = ActivityThemeUtils()
        theme.toolbar(binding.browserToolbar)
        theme.setThemeWindow(false)
        val views = arrayOf(
                binding.browserToolbar
        )
        theme.header(*views)
        val web = arrayOf(
                binding.web
        )
        theme.background(*web)
        //Theming According Time
        if ((isNightTime(this)) && Prefs.gradientDrawableReturn) {
            theme.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            theme.gradientDrawabletheme(this)
        } else {
            theme.theme(this)
        }
        val generator = ColorGenerator.MATERIAL!!
        kauSwipeOnCreate {
                    // The edge touch area is 20 dp converted to pixels; at a density of 3.0 this
                    // gives 60 px.
                    val dm = Resources.getSystem().displayMetrics
                    val touchArea = (20 * dm.density).toInt()
                    setEdgeSize(touchArea)
                    setSensitivity(0.5f)
                    setEdgeSizePercent(0.2f)
                    // In gradient mode the scrim colour is animated between the header colour and
                    // the colour that ColorGenerator.MATERIAL returns for the stored URL title;
                    // otherwise the scrim is the flat header colour.
                    if (Prefs.gradientDrawable) {
                        val colorAnimation = ValueAnimator.ofObject(
                                ArgbEvaluator(), Prefs.headerColor, generator.getColor(Prefs.getUrlTitle))
                        colorAnimation.duration = 100 // milliseconds
                        colorAnimation.reverse()
                        colorAnimation.addUpdateListener { animator: ValueAnimator -> setScrimColor(animator.animatedValue as Int) }
                        colorAnimation.start()
                    } else {
                        setScrimColor(Prefs.headerColor)
                    }
                    setTransitionSystemBars(false)
                }
        val indicatorStart = resources.getDimensionPixelSize(R.dimen.indicator_start_fB)
        val indicatorEnd = resources.getDimensionPixelSize(R.dimen.indicator_end_fB)
        binding.swipe.setProgressViewOffset(true, indicatorStart, indicatorEnd)
        binding.swipe.setColorSchemeColors(Color.WHITE)
        binding.swipe.setProgressBackgroundColorSchemeColor(Prefs.headerColor)
        // The pull-to-refresh spinner is stopped again in onPageFinished, not here.
        binding.swipe.setOnRefreshListener {
            try {
                binding.web.reload()
            } catch (ignored: Exception) {
            }
        }
        //Get Intent Data
        addRess = intent.data.toString()
        binding.web.settings.javaScriptEnabled = true
        binding.web.settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
        binding.web.settings.textZoom = Prefs.webTextScaling
        binding.web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.web.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.web.settings.allowFileAccess = true
        // File access is allowed for the view itself, but scripts on file URLs may not read other
        // files or other origins.
        binding.web.settings.allowFileAccessFromFileURLs = false
        binding.web.settings.allowUniversalAccessFromFileURLs = false
        binding.web.settings.allowContentAccess = true
        binding.web.settings.domStorageEnabled = true
        binding.web.settings.databaseEnabled = true
        // This annotation applies only to the statement directly after it.
        @Suppress("DEPRECATION")
        binding.web.isVerticalScrollBarEnabled = false
        binding.web.isFocusable = true
        // Pages cannot start audio or video without a user tap.
        binding.web.settings.mediaPlaybackRequiresUserGesture = true
        binding.web.settings.setSupportZoom(true)
        binding.web.settings.displayZoomControls = false
        binding.web.settings.builtInZoomControls = true
        binding.web.settings.useWideViewPort = true
        binding.web.settings.loadWithOverviewMode = true
        binding.web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        val webSettings = binding.web.settings

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.web, true)

        @Suppress("DEPRECATION")
        webSettings.pluginState = WebSettings.PluginState.ON
        // A 1 percent initial scale together with overview mode and wide viewport lets the page
        // open zoomed out to fit the screen width.
        binding.web.setInitialScale(1)
        // Runs before the first loadUrl, so the reload inside it happens before the intended page
        // is requested.
        setDesktopMode(binding.web, true)
        zoomTouch()
        binding.web.loadUrl(addRess)
        binding.web.setWebViewClient(object : WebViewClient() {
            // The theme script is injected as soon as the new page becomes visible, and again in
            // onPageFinished, so late-built content is themed too.
            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
                binding.web.jsInject(Prefs.themeInjector, Prefs.themeInjectorLightOrDark)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) {
                    // Keeps addRess in line with redirects and in-page navigation, since the menu
                    // download uses it.
                    addRess = url
                }
                binding.swipe.isRefreshing = false
                binding.pageLoadProgressBar.visibility = View.GONE
                binding.pageLoadProgressBar.progress = 100
                binding.web.jsInject(Prefs.themeInjector, Prefs.themeInjectorLightOrDark)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs when FileNameUtil reports the file name for the started URL. A null name
                // makes the !! throw, which is caught and logged. Any name containing "jpg"
                // anywhere, such as "scan.jpg" or "jpgnotes.txt", hands the URL to
                // ImageDetailActivity and closes this browser.
                fun changeFileNameDownload(url: String?, filename: String?) {
                    try {
                        Log.e("fileName 1: ", filename!!)
                        realFilename = filename
                        if (filename.contains("jpg")) {

                            val intent = Intent(this@NextActivity, ImageDetailActivity::class.java)
                            intent.putExtra("documentimage", url)
                            intent.putExtra("fileName", filename)
                            startActivity(intent)
                            finish()
                        }
                    } catch (ex: Exception) {
                        Log.e("NextActivity: ", ex.message + "" + filename)
                    }
                }


                // The lookup runs for every started page, including ordinary HTML pages.
                FileNameUtil(OnGetFileNameCompleted { it1 -> changeFileNameDownload(url, it1) }).execute(url)


                binding.swipe.isRefreshing = true
                binding.pageLoadProgressBar.visibility = View.VISIBLE
                binding.pageLoadProgressBar.progress = 0
                val progressDialog = ProgressDialog(this@NextActivity)
                // The match is case-sensitive: "/Login" shows the dialog, but "/login" does not.
                // The url!! also requires a non-null URL here.
                if (url!!.contains("Login")) {

                    progressDialog.setTitle(R.string.login)
                    progressDialog.setMessage(getString(R.string.geduld))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.show()
                    val runnable = Runnable { progressDialog.dismiss() }
                    // A Handler created here posts to the main thread's looper; the login dialog
                    // is dismissed after 4.5 seconds, whether or not the login has finished.
                    val handler = Handler()
                    handler.postDelayed(runnable, 4500)
                }

            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Only failures of the page currently shown in the view open the dialog, so errors
                // in sub-resources whose URL differs are just logged. The dialog offers a reload
                // or closing the activity.
                if (view.url == failingUrl) {

                    val dialog = materialDialogThemed(
                        this@NextActivity
                    ) {
                            titleColor(Prefs.headerColor.lighten(0.3f))
                            contentColor(Prefs.headerColor.darken(0.2f))
                            positiveColor(Prefs.headerColor)
                            negativeColor(Prefs.headerColor)
                            title(binding.web.title.toString())
                            content(resources.getString(R.string.no_network))
                            positiveText(R.string.kau_ok)
                            negativeText(R.string.exit)
                            onPositive { _, _ -> binding.web.reload() }
                            onNegative { _, _ -> finish() }
                        }

                    dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this@NextActivity))
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.d("Browser : ", "Failed to load page")
            }

            override fun onReceivedHttpAuthRequest(
                    view: WebView,
                    handler: HttpAuthHandler,
                    host: String,
                    realm: String) {
                // Portal hosts are answered with the stored user name and password. Other hosts
                // fall back to the default WebViewClient behaviour, which cancels the request.
                if (isPortalHost(host)) {
                    handler.proceed(Prefs.getUser, Prefs.getPassword)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // Called on a WebView background thread for every resource; a null return lets the
                // WebView fetch the resource itself.
                return shouldDkcInterceptRequest(view, request)
            }
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.v("Url loading:", request.url.toString());
                // Only the path is logged; all routing below uses the full URL string.
                val url = request.url?.path.orEmpty()
                Log.v("Url path", url)
                val stringUrl = request.url.toString()
                // These prefixes are handed to whichever app handles ACTION_VIEW, and this browser
                // is then closed. No ActivityNotFoundException is caught in this branch.
                if (stringUrl.startsWith("market:") || stringUrl.startsWith("https://play.google.com") ||
                        stringUrl.startsWith("magnet:") || stringUrl.startsWith("mailto:") ||
                        stringUrl.startsWith("intent:") ||
                        stringUrl.startsWith("https://mail.google.com") ||
                        stringUrl.startsWith("https://plus.google.com") ||
                        stringUrl.startsWith("geo:") ||
                        stringUrl.startsWith("https://mega.nz/") ||
                        stringUrl.startsWith("google.streetview:")) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl)))
                    finish()
                    return true
                }
                if (stringUrl.endsWith(".pdf") || !stringUrl.contains("http://") && !stringUrl.contains("https://")) {
                    if (stringUrl.endsWith(".pdf")) {
                        val googleDocs = "https://docs.google.com/viewer?url="
                        binding.web.loadUrl(googleDocs + stringUrl)
                        return true
                    }

                    //Attempt to load other protocol schemes
                    val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e(
                                "shouldOverrideUrlLoad",
                                "No Activity to handle action",
                                e)
                        e.printStackTrace()
                    }
                    // True is returned even when no app can open the link, so the WebView never
                    // tries to load the unknown scheme itself.
                    return true
                }
                // False lets the WebView load plain http and https pages itself.
                return false
            }

        })
        // Every page download first goes through FileNameUtil, and change runs once the name is
        // known. Any exception thrown while starting the lookup shows an error snackbar.
        binding.web.setDownloadListener{url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            try {
                fun change(url: String?, filename: String?) {
                    try {
                        Log.e("fileName 2: ", filename!!)
                        // Only one download can be parked at a time; a second request made before
                        // the permission result arrives replaces the first in pendingDownload.
                        if (checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                            pendingDownload = DownloadUrlDialogCallback(this, url!!, filename)
                            PermissionsActivity.startActivityForResult(
                                this, 989898, *PermissionsChecker.REQUIRED_PERMISSION
                            )
                        } else {
                            buttonDialog(this, url!!, filename,"", "NextActivity")
                            Log.e("Url", "downloadFileAsync: Processing download... $url: ")
                            Log.e("fileName", "downloadFileAsync: Processing download... $filename: ")
                        }

                    } catch (ex: Exception) {
                        Log.e("NextActivity: ", ex.message + "" + filename)
                    }
                }
                FileNameUtil(OnGetFileNameCompleted { it1 -> change(url, it1) }).execute(url);
            } catch (e: Exception) {
                val error = getString(R.string.kau_error)
                flashSnackbar(this, error) { setActionTextColor(-1) }
            }

        }
        // Feeds load progress into the progress bar and shows the page title in the toolbar text.
        binding.web.webChromeClient = object : CustomChromeClient(this) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.pageLoadProgressBar.progress = newProgress
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                try {
                    favoriteIcon = icon
                    if (icon != null) {
                        if (Prefs.customToolbarColor) {
                            // Palette builds the palette asynchronously. The vibrant colour is
                            // used when a vibrant swatch exists, otherwise the muted colour, with
                            // colorPrimaryDark as the fallback in both cases. The toolbar is
                            // recoloured only when customToolbarColor is on.
                            Palette.from(icon).generate { palette: Palette? ->
                                if (palette!!.vibrantSwatch != null) {
                                    val color = palette.getVibrantColor(ContextCompat.getColor(this@NextActivity, R.color.colorPrimaryDark))
                                    setColor(color)
                                } else {
                                    val color = palette.getMutedColor(ContextCompat.getColor(this@NextActivity, R.color.colorPrimaryDark))
                                    setColor(color)
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.uriText.text = title
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_next, menu)
        // set color icons
        binding.browserToolbar.tint(Color.WHITE)
        // Only the download item gets an icon, tinted white to match the toolbar.
        setMenuIcons(menu, Color.WHITE, R.id.download to GoogleMaterial.Icon.gmd_file_download)
        return true
    }

    override fun onDestroy() {
        // The WebView is torn down before the activity's own destruction, and the swipe helper is
        // released afterwards.
        binding.web.destroy()
        super.onDestroy()
        kauSwipeOnDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Mirrors the page download listener, but the source is addRess, the last finished page,
        // rather than a URL offered by the page. The callback that waits for permission stores
        // only the file name.
        if (item.itemId == R.id.download) {
            try {
                fun change(filename: String?) {
                    try {
                        Log.e("download: ", filename!!)
                        if (checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                            pendingDownload = DownloadFilenameDialogCallback(this, filename)
                            PermissionsActivity.startActivityForResult(
                                this, 989898, *PermissionsChecker.REQUIRED_PERMISSION
                            )
                        } else {
                            buttonDialog(this, addRess, filename,"", "NextActivity")
                            Log.e("download", "download: Processing download... $addRess: ")
                            Log.e("download", "download: Processing download... $filename: ")
                        }

                    } catch (ex: Exception) {
                        Log.e("NextActivity: ", ex.message + "" + filename)
                    }
                }
                FileNameUtil(OnGetFileNameCompleted { it1 -> change(it1) }).execute(addRess)

            } catch (e: Exception) {
                val error = getString(R.string.kau_error)
                flashSnackbar(this, error) { setActionTextColor(-1) }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers affects every WebView in the process, not just this one; onResume resumes
        // them.
        binding.web.pauseTimers()
        Log.v("", "Pause overlay web timers")
    }

    override fun onResume() {
        super.onResume()

        binding.web.onResume()
        binding.web.resumeTimers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back and forward history into the saved bundle.
        binding.web.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // CookieSyncManager must be created before getInstance is called on the next line.
        CookieSyncManager.createInstance(this)
        @Suppress("DEPRECATION")
        CookieSyncManager.getInstance().startSync()
    }
}
