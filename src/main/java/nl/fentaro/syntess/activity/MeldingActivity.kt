/*
 * Shows the address from the launching intent in a themed WebView screen, with swipe-to-close,
 * pull-to-refresh and a toolbar whose color can follow the page. onCreate sets up everything: the
 * theme from Prefs, the swipe behavior, and a WebViewClient that decides which links stay in the
 * WebView, go to other apps or go to the image viewer. Downloads first resolve a file name with
 * FileNameUtil. If storage permission is missing, the download is parked in pendingDownload and
 * resumed by onActivityResult; otherwise it goes straight to buttonDialog. The chrome client feeds
 * load progress, the page title and a color taken from the page's icon into the toolbar, and the
 * lifecycle callbacks pause, resume, save and destroy the WebView.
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
import android.webkit.CookieSyncManager
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import androidx.palette.graphics.Palette
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.darken
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.toDrawable

import com.mikepenz.google_material_typeface_library.GoogleMaterial

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.MeldingActivityBinding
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




class MeldingActivity : AppCompatActivity() {

    /**
     * Set to this activity in onCreate and not read anywhere else in this class.
     */
    private var mContext: Context? = null
    private var gestureDetector: GestureDetector? = null
    private lateinit var addRess: String
    lateinit var binding: MeldingActivityBinding

    var checker: PermissionsChecker? = null
    // The download that waits for the storage permission asked for below
    private var pendingDownload: ProcessDownloadCallback? = null
    /**
     * Holds the name most recently resolved in onPageStarted, and stays empty until a lookup
     * succeeds.
     */
    var realFilename = ""
    /**
     * Keeps the last icon the chrome client received, and can be null when the page has no icon.
     */
    var favoriteIcon: Bitmap? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun zoomTouch() {
        // Splits touches between pinch zoom and pull-to-refresh by disabling the refresh layout
        // while two pointers are down, so a pinch does not also start a refresh.
        binding.web.setOnTouchListener { v, event ->
            val action = event.action
            val pointerCount = event.pointerCount
            if (!v.hasFocus()) {
                // Lets the WebView take focus on the first touch, so page inputs can receive
                // keyboard events.
                v.requestFocus()
            }
            when {
                action == MotionEvent.ACTION_POINTER_DOWN || pointerCount == 2 -> {
                    println("2 Finger touch--------------")
                    binding.swipe.isEnabled = false
                    // Returning false leaves the event unconsumed, so the WebView still gets it
                    // through its normal dispatch and can zoom.
                    return@setOnTouchListener false
                }
                action == MotionEvent.ACTION_POINTER_DOWN || pointerCount == 1 -> {
                    binding.swipe.isEnabled = true
                    // Re-enables pull-to-refresh and hands the event to the WebView directly; the
                    // listener then reports whatever the WebView returned.
                    return@setOnTouchListener binding.web.onTouchEvent(event)
                }
                else -> {
                    // Covers any other pointer count, and only reaches a gesture detector if one
                    // has been assigned.
                    gestureDetector?.onTouchEvent(event)
                    return@setOnTouchListener false
                }
            }
        }

    }

    private fun setColor(targetColor: Int) {
        // Used as the starting color when the toolbar background is not a plain ColorDrawable, for
        // example when a gradient theme is set, because then there is no single color to read.
        val color = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        val background = binding.browserToolbar.background
        var colorFrom = color
        if (background is ColorDrawable) {
            colorFrom = background.color
        }
        // Fades from the toolbar's current color to the target, so repeated calls always start
        // from the last color shown.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, targetColor)
        colorAnimation.duration = 100 // milliseconds
        // Each frame updates three things with the same interpolated color: the toolbar, the
        // refresh spinner background and the status bar.
        colorAnimation.addUpdateListener { animator ->
            binding.browserToolbar.setBackgroundColor(animator.animatedValue as Int)
            binding.swipe.setProgressBackgroundColorSchemeColor(animator.animatedValue as Int)
            window.statusBarColor = animator.animatedValue as Int
        }
        colorAnimation.start()
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 989898 is the request code passed to PermissionsActivity in the download listener. The
        // parked download runs with true only when the permission screen reports
        // PERMISSIONS_GRANTED, and the other result flags are not checked for it.
        if (requestCode == 989898) {
            pendingDownload?.invoke(resultCode == PermissionsActivity.PERMISSIONS_GRANTED, "")
            return
        }
        when {
            // The result code is read as bit flags, and the restart branch wins when both are set.
            // For example, 0x3000 restarts; 0x2000 alone only reloads; 0 does nothing.
            resultCode and 0x1000 > 0 -> {
                // Restart this activity with the same extras
                val intent = Intent(this, javaClass)
                val extras = this.intent.extras
                if (extras != null) {
                    intent.putExtras(extras)
                }
                startActivity(intent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            resultCode and 0x2000 > 0 ->
                binding.web.reload()
        }
    }

    override fun onBackPressed() {
        // Walks back through the WebView history first, and closes the screen with a slide-out
        // only when there is no page left to go back to.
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
        binding = MeldingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lifts StrictMode thread checks for this process, so disk or network work on the main
        // thread is not flagged.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // Prefs must be initialized before any Prefs value below is read, including headerColor,
        // which is used on the next lines.
        Prefs.initialize(this, "nl.fentaro.syntess.prefs")
        setSupportActionBar(binding.browserToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.browserToolbar.navigationIcon = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, Color.WHITE)
        binding.browserToolbar.setNavigationOnClickListener { finishSlideOut() }
        // -0x1 is 0xFFFFFFFF, opaque white, the same value as Color.WHITE.
        binding.browserToolbar.setTitleTextColor(-0x1)
        binding.uriText.setTextColor(-0x1)
        binding.browserToolbar.setBackgroundColor(Prefs.headerColor)
        window.statusBarColor = Prefs.headerColor
        mContext = this
        checker = PermissionsChecker(this)

        //Set FlashTheme
        setFlashTheme(this, true)

        //SetActvitityTheme
        val utils = ActivityThemeUtils()
        utils.toolbar(binding.browserToolbar)
        utils.header(binding.browserToolbar)
        utils.background(binding.web)
        // Applies the gradient or plain theme according to the stored flag, and decides whether
        // the window theme is also set.
        if (Prefs.gradientDrawable) {
            utils.gradientDrawabletheme(this)
            utils.setThemeWindow(false)
        } else {
            utils.theme(this)
            utils.setThemeWindow(true)
        }
        // When gradientDrawableReturn is on, the time of day rewrites the gradient flag: at night
        // the day/night theme is applied and the flag is cleared; by day the flag is set. Later
        // reads of Prefs.gradientDrawable, such as the swipe scrim below, see the new value.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            utils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else {
            // With gradientDrawableReturn off, this applies again the same theme chosen above.
            if (Prefs.gradientDrawable) {
                utils.gradientDrawabletheme(this)
            } else {
                utils.theme(this)
            }
        }
        val generator = ColorGenerator.MATERIAL!!

        kauSwipeOnCreate {
            // The edge is 20dp converted to pixels. For example, a density of 2.0 gives 40 px.
            edgeSize = (20 * Resources.getSystem().displayMetrics.density).toInt()
            sensitivity = 0.5f
            edgeSizePercent = 0.2f
            // With a gradient theme, the scrim color is animated between the header color and the
            // generator's color for Prefs.getUrlTitle. Otherwise the scrim simply uses the header
            // color.
            if (Prefs.gradientDrawable) {
                val colorAnimation = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    Prefs.headerColor,
                    generator.getColor(Prefs.getUrlTitle)
                )
                colorAnimation.duration = 100 // milliseconds
                colorAnimation.reverse()
                colorAnimation.addUpdateListener { animator -> scrimColor = animator.animatedValue as Int }
                colorAnimation.start()
            } else {
                scrimColor = Prefs.headerColor
            }
            transitionSystemBars = false
        }
        val start = resources.getDimensionPixelSize(R.dimen.indicator_start_fB)
        val end = resources.getDimensionPixelSize(R.dimen.indicator_end_fB)
        binding.swipe.setProgressViewOffset(true, start, end)
        binding.swipe.setColorSchemeColors(Color.WHITE)
        binding.swipe.setProgressBackgroundColorSchemeColor(Prefs.headerColor)
        // The refresh gesture reloads the current page. The spinner is turned off again in
        // onPageFinished, not here.
        binding.swipe.setOnRefreshListener {
            try {
                binding.web.reload()
            } catch (ex: Exception) {
            }
        }
        // On a null intent data Uri, Kotlin's toString gives the text "null", and that text is
        // what gets loaded.
        addRess = intent.data.toString()
        val mWebSettings = binding.web.settings
        mWebSettings.javaScriptEnabled = true
        // Prefs.webTextScaling is a percentage. For example, 100 leaves text at normal size and
        // 120 enlarges it by a fifth.
        mWebSettings.textZoom = Prefs.webTextScaling
        zoomTouch()
        binding.web.loadUrl(addRess)
        binding.web.setWebViewClient(object : WebViewClient() {
            // The theme script runs as soon as the new page is visible and again once loading
            // finishes, so content added during loading is also styled.
            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
                binding.web.jsInject(Prefs.themeInjector)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) {
                    // Keeps addRess on the page actually reached, which may differ from the first
                    // address after redirects.
                    addRess = url
                }
                binding.swipe.setRefreshing(false)
                binding.pageLoadProgressBar.visibility = View.GONE
                binding.pageLoadProgressBar.progress = 100
                binding.web.jsInject(Prefs.themeInjector)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

                // Show the error dialog only when the page itself failed to load
                if (view.url == failingUrl) {
                    // The dialog offers OK, which reloads, and exit, which finishes the activity.
                    // Its colors come from the header color: the title is darkened by 0.3 and the
                    // content is lightened by 0.2.
                    val dialogWindow = materialDialogThemed(this@MeldingActivity) {
                        titleColor(Prefs.headerColor.darken(0.3f))
                        contentColor(Prefs.headerColor.lighten(0.2f))
                        positiveColor(Prefs.headerColor)
                        negativeColor(Prefs.headerColor)
                        title(binding.web.title.toString())
                        content(resources.getString(R.string.no_network))
                        positiveText(R.string.kau_ok)
                        negativeText(R.string.exit)
                        onPositive { _, _ -> binding.web.reload() }
                        onNegative { _, _ -> finish() }
                    }.window
                    // The rounded background is applied to the dialog's window after it is built,
                    // and only if a window exists.
                    dialogWindow?.setBackgroundDrawable(getDrawableWithRadius(this@MeldingActivity))
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.d("Browser : ", "Failed to load page")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Resolves the file name of every URL that starts loading. A name containing "jpg"
                // anywhere, such as "scan.jpg", sends the URL to ImageDetailActivity and closes
                // this screen.
                FileNameUtil(object : OnGetFileNameCompleted {
                    override fun processFinish(fileName: String?) {
                        try {
                            // A null file name throws here, and the catch below logs it, so no
                            // image handoff happens.
                            Log.e("fileName 1: ", fileName!!)
                            realFilename = fileName
                            //At this point the fileName is available, now check the extension.
                            if (fileName.contains("jpg")) {
                                val intent = Intent(this@MeldingActivity, ImageDetailActivity::class.java)
                                intent.putExtra("documentimage", url)
                                intent.putExtra("fileName", fileName)
                                startActivity(intent)
                                finish()
                            }
                        } catch (ex: Exception) {
                            Log.e("NextActivity: ", ex.message + fileName)
                        }
                    }
                }).execute(url)

                binding.swipe.setRefreshing(true)
                binding.pageLoadProgressBar.visibility = View.VISIBLE
                binding.pageLoadProgressBar.progress = 0
                val progressDialog = ProgressDialog(this@MeldingActivity)
                // URLs containing "Login" get a modal progress dialog that closes itself after
                // 4500 ms, however long the page actually takes.
                if (url!!.contains("Login")) {
                    progressDialog.setTitle(R.string.login)
                    progressDialog.setMessage(getString(R.string.geduld))
                    progressDialog.isIndeterminate = true
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.show()
                    val handler = Handler()
                    val runnable = Runnable { progressDialog.dismiss() }
                    handler.postDelayed(runnable, 4500)
                }
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // Only portal hosts get the stored user name and password; every other host falls
                // back to the default WebViewClient handling.
                if (isPortalHost(host)) {
                    handler.proceed(Prefs.getUser, Prefs.getPassword)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // Every request goes through the WebView extension, which can return its own
                // response. A null return lets the WebView fetch the request normally.
                return view.shouldDkcInterceptRequest(request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.v("Url loading:", request.url.toString())
                val urlPath = request.url?.path.orEmpty()
                Log.v("Url path", urlPath)
                val url = request.url.toString()

                // These schemes and hosts are opened by another app through ACTION_VIEW, and this
                // screen then finishes. Returning true keeps the WebView from loading them itself.
                if (url.startsWith("market:") ||
                    url.startsWith("https://play.google.com") ||
                    url.startsWith("magnet:") ||
                    url.startsWith("mailto:") ||
                    url.startsWith("intent:") ||
                    url.startsWith("https://mail.google.com") ||
                    url.startsWith("https://plus.google.com") ||
                    url.startsWith("geo:") || url.startsWith("https://mega.nz/") ||
                    url.startsWith("google.streetview:")
                ) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    finish()
                    return true
                }

                if (url.endsWith(".pdf") || !url.contains("http://") && !url.contains("https://")) {
                    if (url.endsWith(".pdf")) {
                        binding.web.loadUrl("https://docs.google.com/viewer?url=$url")
                        return true
                    }
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("shouldOverrideUrlLoad", "No Activity to handle action", e)
                        e.printStackTrace()
                    }
                    return true
                }
                // false lets the WebView load ordinary http(s) links itself.
                return false
            }


        })

        // Only the URL is used from the download callback; the user agent, content disposition,
        // MIME type and length are ignored. The file name is resolved asynchronously before
        // anything else happens.
        binding.web.setDownloadListener { url, _, _, _, _ ->

            try {
                FileNameUtil(object : OnGetFileNameCompleted {
                    override fun processFinish(fileName: String?) {

                        try {
                            Log.e("fileName 2: ", fileName!!)
                            //At this point the fileName is available, now check the permissions.
                            if (checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                                pendingDownload = ProcessDownloadCallback(this@MeldingActivity, url, fileName)
                                PermissionsActivity.startActivityForResult(this@MeldingActivity,
                                    989898,
                                    *PermissionsChecker.REQUIRED_PERMISSION
                                )
                            } else {

                                // With permissions already granted, the URL and resolved name go
                                // straight to buttonDialog, which takes over from here.
                                buttonDialog(
                                    this@MeldingActivity,
                                    url,
                                    fileName,
                                    "",
                                    "NextActivity"
                                )

                                Log.e(
                                    "fileName",
                                    "downloadFileAsync: Processing download... $url: "
                                )
                                Log.e(
                                    "fileName",
                                    "downloadFileAsync: Processing download... $fileName: "
                                )
                            }
                        } catch (ex: Exception) {
                            Log.e("NextActivity: ", ex.message + fileName)
                        }
                    }
                }).execute(url)

            } catch (e: Exception) {
                // Reached only if starting the name lookup throws; errors inside processFinish are
                // logged by the inner catch instead.
                val message = getString(R.string.kau_error)
                flashSnackbar(this, message) { setActionTextColor(-1) }
            }
        }




        binding.web.webChromeClient = object : CustomChromeClient(this@MeldingActivity) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Keeps the progress bar in step with loading; onPageStarted resets it and
                // onPageFinished hides it.
                binding.pageLoadProgressBar.setProgress(newProgress)
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                try {
                    favoriteIcon = icon
                    if (icon != null && Prefs.customToolbarColor) {
                        // Palette works off the main thread and calls back with a palette. The
                        // vibrant swatch is preferred, and the muted color is the fallback; each
                        // falls back in turn to colorPrimaryDark when absent.
                        Palette.from(icon).generate { palette ->
                            if(palette!!.vibrantSwatch != null) {
                                setColor(palette.getVibrantColor(ContextCompat.getColor(this@MeldingActivity, R.color.colorPrimaryDark)))
                            }
                            else {
                                setColor(palette.getMutedColor(ContextCompat.getColor(this@MeldingActivity, R.color.colorPrimaryDark)))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Shows the page title under the toolbar, in place of the address.
                binding.uriText.text = title
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy. The swipe helper is torn down last,
        // matching kauSwipeOnCreate in onCreate.
        binding.web.destroy()
        super.onDestroy()
        kauSwipeOnDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing inflated gives the toolbar an empty options menu.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, including home, goes to the default handling.
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pause timers. This globally pauses timers in the web view
        binding.web.pauseTimers()
        Log.v("", "Pause overlay web timers")
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers undoes the global pauseTimers from onPause, which pauses timers for every
        // WebView in the process, not just this one.
        binding.web.onResume()
        binding.web.resumeTimers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView back/forward list into the saved state bundle.
        binding.web.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Creates the cookie sync manager and starts syncing each time the activity becomes
        // visible.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
    }
}
