package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.j_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * The night time picker is enabled only while day/night mode is on, and it also signals a restart
 * and a flash result.
 */
internal class NightDialogTimePicker(private val activity: SettingsActivity) : Function1<j_2.b_2, Unit> {
    override fun invoke(timePicker: j_2.b_2) {
        timePicker.n(nightTimeDayNightProperty)
        activity.shouldRestartMain()
        activity.invalidateOptionsMenu()
        timePicker.e(R.string.night_dialog_desc)
        timePicker.S(true)
        // Flash result code passed back to the caller; the day picker uses the same value.
        activity.setFlashResult(4096)
    }
}
