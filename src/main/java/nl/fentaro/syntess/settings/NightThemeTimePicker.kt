package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

/**
 * Writes the chosen night start time straight to preferences, with no range check.
 */
internal object NightThemeTimePicker : Function2<h_2, Int, Unit> {
    override fun invoke(timePicker: h_2, time: Int) {
        Prefs.nightTheme = time
    }
}
