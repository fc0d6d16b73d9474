/*
 * A preferences screen built from the appearance and notification sections and coloured from
 * Prefs. Every change that needs MainActivity to react is collected as bits in one result code.
 * That code is set again on each change, so the caller receives the latest combination.
 */
package nl.fentaro.syntess.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import ca.zalrivia.kau.kpref.activity.ColorProvider
import ca.zalrivia.kau.kpref.activity.KPrefActivity
import ca.zalrivia.kau.kpref.activity.KPrefAdapterBuilder
import ca.zalrivia.kau.ui.views.RippleCanvas
import java.util.Calendar
import nl.fentaro.syntess.prefs.FileUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.settings.getAppearancePrefs
import nl.fentaro.syntess.settings.getFcmPrefs

/**
 * The settings: the appearance and the notification pages. What MainActivity must do afterwards
 * (request 97) goes back as flags in the result code: 0x1000 restart main, 0x2000 refresh,
 * 0x4000 text zoom, 0x8000 flash the navigation bar.
 */
class SettingsActivity : KPrefActivity() {

    /**
     * RESULT_CANCELED is 0, so with no flag set the caller sees a plain cancel.
     */
    private var resultFlag = Activity.RESULT_CANCELED

    /**
     * The colours are given as lambdas that read Prefs when they are called.
     */
    override fun kPrefCoreAttributes(): ColorProvider.() -> Unit = {
        textColor = { Prefs.textColor }
        accentColor = { Prefs.accentColor }
    }

    override fun onCreateKPrefs(savedInstanceState: Bundle?): KPrefAdapterBuilder.() -> Unit = {
        getAppearancePrefs()(this)
        getFcmPrefs()(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // At creation the colours are applied without animation (duration 0). Later calls default
        // to the 500 ms ripple.
        themeExterior(false)
    }

    /** The Christmas options are offered in December. */
    fun showSnow() = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER

    fun shouldRestartMain() = setFlashResult(0x1000)

    fun setFlashResult(flag: Int) {
        // Flags only accumulate and none is ever cleared: shouldRestartMain followed by a refresh
        // gives 0x1000 or 0x2000 = 0x3000.
        resultFlag = resultFlag or flag
        setResult(resultFlag)
    }

    /** Colours the background, the toolbar and its title in the theme of now, with a ripple when [animate]. */
    fun themeExterior(animate: Boolean = true) {
        val duration = if (animate) 500L else 0L
        bgCanvas.ripple(Prefs.bgColor, duration = duration)
        toolbarCanvas.ripple(Prefs.headerColor, RippleCanvas.MIDDLE, RippleCanvas.END, duration)
        // The bar's texts are white on the header colour, as Main's are, unless the toolbar colours are the user's own.
        val barText = if (Prefs.customToolbarColor) Prefs.iconColor else Color.WHITE
        toolbar.setTitleTextColor(barText)
        toolbar.navigationIcon?.setTint(barText)
    }

    /** The picture for the custom background (request 1234 of openImageBGSdKaart). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != 1234 || resultCode != Activity.RESULT_OK || uri == null) return
        // An image whose path cannot be resolved leaves the settings and the result code as they
        // were.
        Prefs.customBackGround = FileUtils.getPath(this, uri) ?: return
        Prefs.customBackGroundSettings = true
        shouldRestartMain()
    }
}
