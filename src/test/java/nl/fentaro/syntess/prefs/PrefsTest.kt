/*
 * Checks Prefs' theme handling under Robolectric. A stored theme survives a fresh initialize, and
 * setting it recomputes bgColor. ActivityThemeUtils colours a screen with the custom colours by
 * day and with the night colours at night. Before each test, Prefs is initialized on the app with
 * DayNight off.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import nl.fentaro.syntess.theme.DARK_THEME_BACK
import nl.fentaro.syntess.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Before
    fun initialize() {
        // Every test works on the same named preference store, starting with day/night switched
        // off.
        Prefs.initialize(RuntimeEnvironment.getApplication(), "nl.fentaro.syntess.prefs")
        Prefs.DayNight = false
    }

    /** A theme chosen is kept in the app's file across a new start, and choosing it rebuilds the colours at once. */
    @Test
    fun themeSurvivesNewInitializeAndItsSetterRebuildsColours() {
        Prefs.theme = Theme.DKC.ordinal
        assertEquals(Color.WHITE, Prefs.bgColor)
        Prefs.theme = Theme.AMOLED.ordinal
        assertEquals(Color.BLACK, Prefs.bgColor)
        // A second initialize reads the value back from storage, so theme is not held only in
        // memory.
        Prefs.initialize(RuntimeEnvironment.getApplication(), "nl.fentaro.syntess.prefs")
        assertEquals(Theme.AMOLED.ordinal, Prefs.theme)
    }

    /** A screen takes the custom theme's colours by day and the night colours at night when day/night is on. */
    @Test
    fun screenTakesThemeColoursByDayAndNightColoursAtNight() {
        Prefs.theme = Theme.CUSTOM.ordinal
        Prefs.customHeaderColor = Color.RED
        Prefs.customTextColor = Color.GREEN
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = TextView(activity)
        // Registers the TextView for colouring, then applies the theme to the activity's window
        // and to that text.
        ActivityThemeUtils().apply { text(text) }.theme(activity)
        assertEquals(Color.RED, activity.window.statusBarColor)
        assertEquals(Color.GREEN, text.currentTextColor)

        Prefs.DayNight = true
        // The reverse of "day all day": with nightTheme 0 and dayTheme 2400 every hour counts as
        // night, so the night colours apply whatever the clock shows.
        Prefs.nightTheme = 0
        Prefs.dayTheme = 2400
        ActivityThemeUtils().apply { text(text) }.theme(activity)
        assertEquals(Color.BLACK, activity.window.statusBarColor)
        assertEquals(Color.GRAY, text.currentTextColor)
        // Applying the night colours also sets Prefs.bgColor to DARK_THEME_BACK.
        assertEquals(DARK_THEME_BACK, Prefs.bgColor)
    }
}
