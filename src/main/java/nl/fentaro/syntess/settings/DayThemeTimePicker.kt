package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

/**
 * Writes the chosen day start time straight to preferences, with no range check.
 */
internal object DayThemeTimePicker : Function2<h_2, Int, Unit> {
    override fun invoke(timePicker: h_2, time: Int) {
        Prefs.dayTheme = time
    }
}
