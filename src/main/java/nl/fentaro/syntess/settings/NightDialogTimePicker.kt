/*
 * Sets up the night time picker builder the same way DayDialogTimePicker sets up the day picker: a
 * DayNight enabler, a fixed description and 24-hour display. Each run also invalidates the
 * activity's options menu.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefTimePicker
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * The night time picker is enabled only while day/night mode is on.
 */
internal class NightDialogTimePicker(private val activity: SettingsActivity) : Function1<KPrefTimePicker.Builder, Unit> {
    override fun invoke(timePicker: KPrefTimePicker.Builder) {
        // This enabler points at the same Prefs.DayNight as the day picker's, so the two pickers
        // are enabled and disabled together.
        timePicker.enabler = nightTimeDayNightProperty
        activity.invalidateOptionsMenu()
        timePicker.descRes = R.string.night_dialog_desc
        timePicker.use24HourFormat = true
    }
}
