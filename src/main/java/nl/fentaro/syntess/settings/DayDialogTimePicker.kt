package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.j_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Mirrors the night picker, depending on the same switch, but shows the day description.
 */
internal class DayDialogTimePicker(private val activity: SettingsActivity) : Function1<j_2.b_2, Unit> {
    override fun invoke(timePicker: j_2.b_2) {
        timePicker.n(dayTimeDayNightProperty)
        activity.shouldRestartMain()
        activity.invalidateOptionsMenu()
        timePicker.e(R.string.day_dialog_desc)
        timePicker.S(true)
        activity.setFlashResult(4096)
    }
}
