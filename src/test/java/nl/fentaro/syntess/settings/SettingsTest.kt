/*
 * Drives SettingsActivity under Robolectric by pressing its rows, then checks both the stored
 * Prefs value and the screen. open builds a fully set-up activity. row finds the TextView showing
 * a title and climbs two parents to its row. click presses that row and drains the main looper,
 * and pick presses an entry in the newest MaterialDialog list. Prefs is shared global state, so
 * each test first sets the values its clicks will flip. A row alpha of 0.5 is read as disabled and
 * 1 as enabled.
 */
package nl.fentaro.syntess.settings

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Opens Settings as MainActivity's settings item does. */
    private fun open(): SettingsActivity {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs create, start, resume and visible, so every row and listener exists before
        // a test touches it.
        return Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
    }

    /**
     * Runs the work queued on the main looper, so whatever a click posted has happened before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first: the view itself is tested before its children, and the first match in child
     * order wins; null when nothing in the tree matches.
     */
    private fun find(view: View, found: (View) -> Boolean): View? {
        if (found(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), found)?.let { return it }
        return null
    }

    /** The item row whose title is [title], or null. */
    private fun Activity.row(title: Int): ViewGroup? =
        find(window.decorView) { it is TextView && it.text == getString(title) }?.parent?.parent as ViewGroup?

    private fun Activity.click(title: Int) = row(title)!!.performClick().also { idle() }

    /**
     * The position is an adapter index, so callers rely on list order, e.g. Theme.CUSTOM.ordinal
     * for the theme list; the view holder is null, and !! throws, when that item has no bound
     * view.
     */
    private fun pick(position: Int) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Opening and leaving asks nothing of MainActivity; the changes go back as restart, refresh, text zoom and navigation bar flags. */
    @Test
    fun changesGoBackToMainAsResultFlags() {
        // Known starting values, so the clicks below turn desktop mode to true and tint to false.
        Prefs.desktopMode = false
        Prefs.tintNavBar = true
        var settings = open()
        settings.finish()
        // Leaving without a change sends no flag back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).resultCode)

        settings = open()
        assertEquals(settings.toolbar.height, settings.toolbarCanvas.height)
        val desktop = find(settings.row(R.string.desktop)!!) { it is CheckBox } as CheckBox
        assertEquals(false, desktop.isChecked)
        settings.click(R.string.desktop)
        assertEquals(true, Prefs.desktopMode)
        assertEquals(true, desktop.isChecked)
        settings.click(R.string.tint_nav)
        assertEquals(false, Prefs.tintNavBar)
        val scaling = find(settings.row(R.string.web_text_scaling)!!) { it is SeekBar } as SeekBar
        // Progress 20 should be stored as 70 once onStopTrackingTouch runs; setting progress in
        // code involves no touch, so the test calls the listener itself.
        scaling.progress = 20
        shadowOf(scaling).onSeekBarChangeListener.onStopTrackingTouch(scaling)
        assertEquals(70, Prefs.webTextScaling)
        settings.finish()
        // Each change adds its own bit to the result: 0x1000 | 0x2000 | 0x4000 | 0x8000 is 0xF000,
        // or 61440.
        assertEquals(0x1000 or 0x2000 or 0x4000 or 0x8000, shadowOf(settings).resultCode)
    }

    /** A colour is refused, with the hint, under another theme; choosing the custom theme enables the colours and the custom background. */
    @Test
    fun customColoursOnlyUnderTheCustomTheme() {
        Prefs.theme = Theme.DKC.ordinal
        val textColour = Prefs.customTextColor
        val settings = open()
        settings.click(R.string.text_color)
        // No dialog has been shown in this test, so null proves the colour picker never opened.
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(find(settings.window.decorView) { it is TextView && it.text == settings.getString(R.string.requires_custom_theme) })
        assertEquals(textColour, Prefs.customTextColor)

        settings.click(R.string.theme)
        // The theme list is expected in enum order, so the CUSTOM ordinal is also its position.
        pick(Theme.CUSTOM.ordinal)
        assertEquals(Theme.CUSTOM.ordinal, Prefs.theme)
        assertEquals(1f, settings.row(R.string.text_color)!!.alpha)
        settings.click(R.string.text_color)
        val colours = ShadowDialog.getLatestDialog() as AlertDialog
        val grid = find(colours.window!!.decorView) { it is GridLayout } as ViewGroup
        grid.getChildAt(0).performClick()
        assertTrue(Prefs.customTextColor != textColour)

        settings.click(R.string.custom_background)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        val picture = File(settings.cacheDir, "achtergrond.jpg").apply { writeText("jpg") }
        // Answers the intent the confirm button started with RESULT_OK and the cache file's Uri,
        // as an image picker would; the stored value is the plain path.
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals(picture.path, Prefs.customBackGround)
        assertEquals(true, Prefs.customBackGroundSettings)
    }

    /** Day/night enables its time pickers, which write the time; the Christmas items show while showSnow() holds; font and topic are written. */
    @Test
    fun itemsWriteTheirPrefsAndEnableTheirDependents() {
        Prefs.DayNight = false
        Prefs.kerstMutsThema = false
        val settings = open()
        assertEquals(0.5f, settings.row(R.string.night_dialog)!!.alpha)
        settings.click(R.string.day_night)
        assertEquals(true, Prefs.DayNight)
        assertEquals(1f, settings.row(R.string.night_dialog)!!.alpha)
        settings.click(R.string.night_dialog)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(20, 15) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 20:15 comes back as 2015, hours and minutes in one number.
        assertEquals(2015, Prefs.nightTheme)

        // The Christmas rows exist exactly when showSnow() is true; otherwise the block below is
        // skipped.
        assertEquals(settings.showSnow(), settings.row(R.string.themekerstmuts) != null)
        if (settings.showSnow()) {
            assertEquals(0.5f, settings.row(R.string.themekerst)!!.alpha)
            settings.click(R.string.themekerstmuts)
            assertEquals(true, Prefs.kerstMutsThema)
            assertEquals(1f, settings.row(R.string.themekerst)!!.alpha)
        }

        settings.click(R.string.fcm_name)
        pick(1)
        assertEquals("iedereen", Prefs.topic)

        LocalServer().use { server ->
            server.text("/fonts/", "font")
            settings.click(R.string.select_fonts)
            // Entry 7 of the font list stores verdana.ttf.
            pick(7)
            assertEquals("verdana.ttf", Prefs.appFonts)
            // The font request need not have arrived when pick returns, so the test waits until
            // the local server has recorded it.
            idleUntil { server.requests.any { it.uri.endsWith("/fonts/verdana.ttf") } }
        }
    }
}
