/*
 * Sets up the day time picker builder so that it is enabled only while Prefs.DayNight is set,
 * shows a fixed description and uses 24-hour display.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefTimePicker
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

internal class DayDialogTimePicker(private val activity: SettingsActivity) : Function1<KPrefTimePicker.Builder, Unit> {
    override fun invoke(timePicker: KPrefTimePicker.Builder) {
        timePicker.enabler = dayTimeDayNightProperty
        // This runs every time the builder is set up, so the activity's options menu is
        // invalidated on each run.
        activity.invalidateOptionsMenu()
        timePicker.descRes = R.string.day_dialog_desc
        timePicker.use24HourFormat = true
    }
}
