/*
 * Scans barcodes through the camera with the Play Services vision API and passes the scanned value
 * into a KoudeRegistratie dialog. onCreate applies theming, swipe-to-close and snow effects, then
 * finds the views and calls initialiseDetectorsAndSources. That method links the camera source to
 * the surface lifecycle, and it registers a detector processor that writes the first detected
 * barcode into barcodeText and plays a tone. The button reads the stored barcodeData. The camera
 * is stopped when the surface is destroyed and released in onDestroy.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.setIcon
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import java.io.IOException
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.BarcodeActivityBinding
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.setFlashTheme

class BarcodeActivity : AppCompatActivity(), KoudeRegistratie.onClickInterface {

    private lateinit var binding: BarcodeActivityBinding
    private var cameraSource: CameraSource? = null
    /**
     * Holds the last scanned value. It stays null until the first detection, and the button
     * refuses to continue while it is null.
     */
    private var barcodeData: String? = null
    private var surfaceView: SurfaceView? = null
    private var barcodeText: TextView? = null
    private var barcodebutton: Button? = null
    private var toneGen1: ToneGenerator? = null
    var mOnClickBarcode: onClickBarcodeInterface? = null

    /**
     * Required by KoudeRegistratie.onClickInterface; it does nothing in this activity.
     */
    override fun updateRecyclerView() {
    }

    interface onClickBarcodeInterface{
        fun updateFlesnr(flesnr: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BarcodeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this, true)
        val themeUtils = ActivityThemeUtils()
        // Set to false on the gradient path, then passed to setThemeWindow.
        var setTheme = true
        if (Prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
            themeUtils.background(binding.content)
            themeUtils.background2(binding.barcodeToolbar)
            setTheme = false
        } else {
            themeUtils.theme(this)
            themeUtils.background(binding.content)
            themeUtils.background(binding.barcodeToolbar)
        }
        themeUtils.setThemeWindow(setTheme)
        // When gradientDrawableReturn is set, night time turns the gradient off and applies the
        // day/night theme, and day time turns it back on. Otherwise the gradient or plain theme is
        // applied again.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            themeUtils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
        } else
            themeUtils.theme(this)
        binding.back.setIcon(GoogleMaterial.Icon.gmd_arrow_back, 16, Color.WHITE)
        binding.back.setOnClickListener {
            finishSlideOut()
        }
        binding.barcodeToolbar.setBackgroundColor(Prefs.headerColor)
        binding.titleName.setTextColor(Color.WHITE)
        binding.titleName.text = "Fles Barcode scanner"
        val colorGen = ColorGenerator.MATERIAL!!
        XmasSnow.on(this)
            .belowActionBar(false)
            .belowStatusBar(false)
            .onlyOnChristmas(Prefs.kerstThema)
            .start(Prefs.kerstMutsThema)
        kauSwipeOnCreate {
            // Converts 20 dp to pixels. At density 3.0, this gives an edge of 60 px.
            edgeSize = (20 * Resources.getSystem().displayMetrics.density).toInt()
            sensitivity = .5f
            edgeSizePercent = 0.2F
            if(Prefs.gradientDrawable){
                // With the gradient on, scrimColor follows an animated color between headerColor
                // and the generated color for Prefs.getUrlTitle, over 100 ms.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(),
                    Prefs.headerColor,
                    colorGen.getColor(Prefs.getUrlTitle))
                animator.duration = 100L
                animator.reverse()
                animator.addUpdateListener { updatedAnimator ->
                    scrimColor = updatedAnimator.animatedValue as Int
                }
                animator.start()
            }else {
                scrimColor = Prefs.headerColor
            }
            transitionSystemBars = false
        }
        // Plays on the music stream at volume 100.
        toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        surfaceView = findViewById(R.id.surface_view)
        barcodeText = findViewById(R.id.barcode_text)
        barcodebutton = findViewById(R.id.barcode_button)
        barcodebutton!!.background = createSimpleRippleCardDrawable(this,
            Prefs.bgColor)
        // Runs last because it dereferences surfaceView and barcodebutton with !!, and its
        // processor also needs barcodeText and toneGen1. All of these are assigned on the lines
        // just above.
        initialiseDetectorsAndSources()
    }

    private fun initialiseDetectorsAndSources() {
        // creating a barcode detector for all supported barcode formats
        val barcodeDetector: BarcodeDetector = BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build()

        // changing the output resolution
        cameraSource = CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build()

        // The camera preview needs a surface, so starting and stopping are driven by this callback
        // rather than by the activity lifecycle.
        surfaceView!!.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            @SuppressLint("MissingPermission")
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    // The camera starts only with permission. Otherwise permission is asked, and
                    // the camera starts once it is granted (onRequestPermissionsResult).
                    if (ContextCompat.checkSelfPermission(this@BarcodeActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // start can throw IOException, which is caught below and only logged.
                        cameraSource!!.start(surfaceView!!.holder)
                    } else {
                        ActivityCompat.requestPermissions(this@BarcodeActivity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stops the preview when the surface goes away; the source is released separately
                // in onDestroy.
                cameraSource!!.stop()
            }
        })

        // Detections arrive off the main thread, so every view update is posted to barcodeText.
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes: SparseArray<Barcode> = detections.detectedItems

                // Only the first barcode in each batch is used. Each non-empty batch overwrites
                // barcodeData and plays the tone again.
                if (barcodes.size() != 0) {
                    barcodeText!!.post {
                        // An email barcode stores only its address; every other barcode stores its
                        // displayValue.
                        if (barcodes.valueAt(0)?.email != null) {
                            barcodeText!!.removeCallbacks(null)

                            barcodeData = barcodes.valueAt(0)!!.email.address
                            barcodeText!!.text = barcodeData
                            toneGen1!!.startTone(ToneGenerator.TONE_CDMA_PIP,150)
                        }
                        else {
                            barcodeData = barcodes.valueAt(0)?.displayValue
                            barcodeText!!.text = barcodeData
                            toneGen1!!.startTone(ToneGenerator.TONE_CDMA_PIP,150)
                        }

                    }
                }
            }
        })

        barcodebutton!!.setOnClickListener {
            if (barcodeData != null) {
                // The scanned value is the first argument, three empty strings follow, and
                // "BarcodeActivity" is the last argument.
                KoudeRegistratie(barcodeData!!, "", "", "", "BarcodeActivity").show(supportFragmentManager, "KoudeRegistratie")
            } else {
                Toast.makeText(applicationContext, "Barcode mag niet leeg zijn", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull makes an empty result array, as from a cancelled request, count as not
        // granted, so the camera stays off.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            cameraSource!!.start(surfaceView!!.holder)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the camera source. surfaceDestroyed has only stopped it.
        cameraSource!!.release()
        kauSwipeOnDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishSlideOut()
    }

    companion object {
        /**
         * Request code that links the permission request in surfaceCreated to the check in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA_PERMISSION = 201
    }
}
