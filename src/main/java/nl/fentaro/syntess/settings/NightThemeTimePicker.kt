/*
 * Stores the Int time chosen in the night time picker in Prefs.nightTheme; the item argument is
 * not used.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

internal object NightThemeTimePicker : Function2<PrefReloadable, Int, Unit> {
    override fun invoke(timePicker: PrefReloadable, time: Int) {
        Prefs.nightTheme = time
    }
}
