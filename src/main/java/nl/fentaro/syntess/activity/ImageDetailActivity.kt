/*
 * Shows one image full-screen and zoomable in a PhotoView, loaded with Glide either from a local
 * copy of a chat image or from a document path passed in the launching intent. onCreate postpones
 * the enter transition, applies the theme, snow effect and swipe-to-close setup, then calls
 * getImageFromAll last. getImageFromAll reads the intent extras, picks the file to load, fills the
 * toolbar texts and wires the back, download and share buttons. Glide's listener callbacks resume
 * the transition, attach a PhotoViewAttacher and dismiss the progress dialog shown when loading
 * began, while each tap on the image toggles the toolbar through the shared show flag.
 */
package nl.fentaro.syntess.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityImageChatBinding
import nl.fentaro.syntess.dialog.DelayedProgressDialog
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.SlideToAbove
import nl.fentaro.syntess.prefs.SlideToDown
import nl.fentaro.syntess.prefs.getSmsTodayYestFromMilli
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen
import nl.fentaro.syntess.syntessurl.DKCChatsVerzonden
import nl.fentaro.syntess.syntessurl.DKCDocuments
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.withAlpha
import ca.zalrivia.kau.utils.withMinAlpha

class ImageDetailActivity : AppCompatActivity() {

    /**
     * Set in both loading branches to the local path of the image being shown, taken from
     * Uri.parse(...).path; it stays null if the intent is missing or the activity finishes early.
     */
    internal var tempFile: File? = null
    private var storageReference: StorageReference? = null
    private lateinit var colorGenerator: ColorGenerator
    /**
     * Looked up by id in getImageFromAll rather than through binding; it is the Glide target and
     * the view the PhotoViewAttacher wraps.
     */
    var fullImage: PhotoView? = null
    /**
     * Replaced with a new attacher in every onResourceReady, after the bitmap has arrived.
     */
    var viewAttacher: PhotoViewAttacher? = null
    /**
     * Starts false; each tap flips it, true after SlideToAbove and false after SlideToDown, so
     * taps alternate the toolbar animation.
     */
    var show = false
    var checker: PermissionsChecker? = null
    /**
     * This and downloadRealFilename hold the raw documentimage and fileName extras, possibly null,
     * and are set before either loading branch is chosen.
     */
    var downloadRealdocumentImage: String? = null
    var downloadRealFilename: String? = null
    /**
     * Passed as the tint to setIcon; as an ARGB int, -1 is opaque white.
     */
    private var foregroundTint = -1
    var progressDialog: DelayedProgressDialog = DelayedProgressDialog()
    private lateinit var binding: ActivityImageChatBinding

    /**
     * bgColor with alpha 235 of 255, read once when the activity instance is constructed, so later
     * changes to Prefs.bgColor do not reach this instance.
     */
    private val baseBackgroundColor = Prefs.bgColor.withAlpha(235)


    /**
     * Chooses between two sources: a non-empty image extra means a chat image, read from the
     * received or sent chat folder; otherwise the documentimage extra is loaded as a path. It must
     * run after binding and colorGenerator are set in onCreate.
     */
    @SuppressLint("CheckResult")
    private fun getImageFromAll() {

        fullImage = findViewById(R.id.photoview)
        var Downloaded: String?
        if (intent != null) {
            progressDialog.show(supportFragmentManager, "ImageDetailActivity")
            // Each extra is fetched untyped and stringified, so any stored type is accepted and a
            // missing key gives null.
            val image = intent.extras?.get("image")?.toString()
            val documentImage = intent.extras?.get("documentimage")?.toString()
            val fileName = intent.extras?.get("fileName")?.toString()
            downloadRealdocumentImage = documentImage
            downloadRealFilename = fileName
            val currentUser = intent.extras?.get("current_user")?.toString()
            val currentTime = intent.extras?.get("current_time")?.toString()
            if (image != null && "" != image) {


                storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(image)
                try {
                    // A null or non-numeric current_time throws here and is caught below, so
                    // neither the user name nor the time is shown.
                    val numberAsLong = java.lang.Long.parseLong(currentTime)
                    val noticeTime = getSmsTodayYestFromMilli(this, numberAsLong)
                    Log.e("timeDate", noticeTime)
                    binding.customprofilename.setTextColor(-1)
                    binding.customprofilename.text = currentUser
                    binding.customuserlastseen.setTextColor(-1)
                    binding.customuserlastseen.text = noticeTime
                } catch (nfe: Exception) {
                    println("Invalid input string!")
                }
                // Only the file name is taken from the storage URL; it is used to look for a copy
                // of the image in the local chat folders.
                val filename = URLUtil.guessFileName(image, "", "")
                val showFolderchatDownload = DKCChatsOntvangen
                val showFolderchatsend = DKCChatsVerzonden
                // The received folder is used only when it exists and holds the file; otherwise
                // the sent-folder path is used without checking it, and a missing file ends in
                // onLoadFailed.
                Downloaded = if (showFolderchatDownload.isDirectory && File(showFolderchatDownload, filename).exists()) {
                    File(showFolderchatDownload, filename).toString()
                } else {
                    File(showFolderchatsend, filename).toString()
                }
                val parsedUri = Uri.parse(Downloaded)
                tempFile = File(parsedUri.path!!)
                val requestManager = Glide
                        .with(this)
                        .asBitmap()
                        .load(Downloaded)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .listener(object : RequestListener<Bitmap> {

                            // Posted to the main thread so the postponed transition resumes and
                            // the dialog closes even when no bitmap arrives; returning false
                            // leaves the failure to Glide's normal handling.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                Handler(Looper.getMainLooper()).post {
                                    startPostponedEnterTransition()
                                    progressDialog.dismiss()
                                }
                                return false
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                Handler(Looper.getMainLooper()).post {
                                    startPostponedEnterTransition()
                                    // The attacher is created only once the bitmap has arrived.
                                    viewAttacher = PhotoViewAttacher(fullImage)
                                    viewAttacher!!.setOnViewTapListener { _, _, _ ->
                                        show = if (!show) {
                                            SlideToAbove(this@ImageDetailActivity, binding.toolBar)
                                            true
                                        } else {
                                            SlideToDown(this@ImageDetailActivity, binding.toolBar)
                                            false
                                        }
                                    }
                                    viewAttacher!!.scaleType = ImageView.ScaleType.FIT_CENTER
                                    // The progress dialog is dismissed 500 ms after the image is
                                    // ready; onLoadFailed dismisses it at once.
                                    Handler(Looper.getMainLooper()).postDelayed({ progressDialog.dismiss() }, 500)
                                }

                                // Returning false lets Glide put the bitmap into fullImage itself,
                                // with the cross-fade set above.
                                return false
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                // Starts the load; the !! throws if the layout has no photoview.
                requestManager.into(fullImage!!)
            }else{
                // With neither a chat image nor a document the activity closes and returns early,
                // skipping the button and background setup.
                if (documentImage.isNullOrEmpty()) {
                    finish()
                    return
                }
                Downloaded = documentImage
                val parsedUri = Uri.parse(Downloaded)
                tempFile = File(parsedUri.path!!)
                val requestManager = Glide.with(this)
                        .asBitmap()
                        .load(Downloaded)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .listener(object : RequestListener<Bitmap> {

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                return false
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {


                                Handler(Looper.getMainLooper()).post {
                                    binding.customprofilename.setTextColor(-1)
                                    binding.customuserlastseen.setTextColor(-1)

                                    // For example, "$DKCDocuments/invoice.jpg" becomes "invoice";
                                    // every ".jpg" in the name is removed, and a null fileName
                                    // shows the fallback text.
                                    binding.customprofilename.text = fileName?.replace("$DKCDocuments/","")?.replace(".jpg","") ?: "Geen naam beschikbaar"
                                    // Documents have no timestamp, so the second toolbar line is
                                    // cleared.
                                    binding.customuserlastseen.text = ""
                                    startPostponedEnterTransition()
                                    viewAttacher = PhotoViewAttacher(fullImage)
                                    viewAttacher!!.setOnViewTapListener { _, _, _ ->
                                        show = if (!show) {
                                            SlideToAbove(this@ImageDetailActivity, binding.toolBar)
                                            true
                                        } else {
                                            SlideToDown(this@ImageDetailActivity, binding.toolBar)
                                            false
                                        }
                                    }
                                    viewAttacher!!.scaleType = ImageView.ScaleType.FIT_CENTER
                                    Handler(Looper.getMainLooper()).postDelayed({ progressDialog.dismiss() }, 500)
                                }

                                return false
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                requestManager.into(fullImage!!)

            }

        }
        // Each button gets its icon and its click action from the matching FabStates entry.
        setState(binding.back, FabStates.BACK)
        setState(binding.download, FabStates.DOWNLOAD)
        setState(binding.share, FabStates.SHARE)
        // Gradient mode fades from the header color to a color generated from Prefs.getUrlTitle,
        // both at alpha 235; otherwise the flat base color is used.
        if (Prefs.gradientDrawable) {
            binding.imagecontainer.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                            Prefs.headerColor.withAlpha(235),
                            colorGenerator.getColor(Prefs.getUrlTitle).withAlpha(235)
                    )
            )
        } else {
            binding.imagecontainer.setBackgroundColor(baseBackgroundColor)
        }

    }

    /**
     * Draws the state's icon at size 18 in foregroundTint and routes clicks to that state's
     * onClick with this activity.
     */
    private fun setState(view: ImageView, states: FabStates) {
        view.setIcon(states.iicon, 18, foregroundTint)
        view.setOnClickListener { states.onClick(this@ImageDetailActivity) }
    }


    /**
     * Starts the finish-after-transition exit and then also runs the default back handling.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition stays postponed until Glide delivers the bitmap;
        // startPostponedEnterTransition is called from onResourceReady, and for chat images
        // also from onLoadFailed.
        postponeEnterTransition()
        // Inflated first, because every later step in onCreate reads views through binding.
        binding = ActivityImageChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this, true)


        // True unless gradient mode is on; setThemeWindow receives it.
        var Dark = true
        val preferences = ActivityThemeUtils()
        if (Prefs.gradientDrawable) {
            Dark = false
            preferences.gradientDrawabletheme(this)
            preferences.background(binding.imagecontainer)
        } else {
            preferences.theme(this)
            preferences.background(binding.imagecontainer)
        }
        preferences.setThemeWindow(Dark)

        // With gradientDrawableReturn set, the gradient preference follows the time of day: it is
        // turned off at night with the day-night theme applied, and turned on by day. The gradient
        // checks in the swipe setup and in getImageFromAll read the updated value.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            preferences.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            preferences.gradientDrawabletheme(this)
        } else {
            preferences.theme(this)
        }
        // Must be set before the swipe block and getImageFromAll, which both call getColor.
        colorGenerator = ColorGenerator.MATERIAL!!
        checker = PermissionsChecker(this)

        XmasSnow.on(this)
                .belowActionBar(false)
                .belowStatusBar(false)
                .onlyOnChristmas(Prefs.kerstThema)
                .start(Prefs.kerstMutsThema)

        kauSwipeOnCreate {
            // We'll 20dp for the default swipe area.
            val scale = Resources.getSystem().displayMetrics.density

            // Converts 20 dp to pixels; at a density of 2.0 the edge is 40 px.
            edgeSize = (20 * scale).toInt()
            sensitivity = 0.5f
            edgeSizePercent = 0.2f
            if (Prefs.gradientDrawable) {
                // Animates between the header color and the generated color over 100 ms, writing
                // each frame's value into scrimColor.
                val colorAnimation = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        Prefs.headerColor,
                        colorGenerator.getColor(Prefs.getUrlTitle)
                )
                colorAnimation.duration = 100
                colorAnimation.reverse()
                colorAnimation.addUpdateListener { animator -> scrimColor = animator.animatedValue as Int }
                colorAnimation.start()

            } else {
                scrimColor = Prefs.headerColor
            }
            transitionSystemBars = false

        }
        // Lets the window draw beyond the screen bounds, under the system bars.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        binding.toolBar.setBackgroundColor(Color.BLACK.withMinAlpha(50))
        // Called last, after binding, colorGenerator, the theme and the Prefs updates above are
        // all in place.
        getImageFromAll()


    }
}
