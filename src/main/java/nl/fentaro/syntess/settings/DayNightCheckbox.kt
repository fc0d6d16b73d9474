/*
 * Handles the day/night switch: it saves the new value, then either forces the AMOLED theme or
 * restores the saved return themes. Both branches then run the same refresh calls on the activity.
 * At the end, the night and day time pickers are reloaded by title, because their enablers read
 * Prefs.DayNight.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashNavigationBar
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.theme.Theme

internal class DayNightCheckbox(private val activity: SettingsActivity) : Function2<PrefReloadable, Boolean, Unit> {
    override fun invoke(checkbox: PrefReloadable, it: Boolean) {
        // This is written before the reloads at the end, so the time pickers' enablers read the
        // new value.
        Prefs.DayNight = it
        // Checks the new switch value as well as the current time, so turning it off at night
        // restores the saved theme.
        if (it && isNightTime(activity)) {
            // Both theme fields are set: theme takes the enum ordinal and randomTheme takes the
            // enum name.
            Prefs.theme = Theme.AMOLED.ordinal
            Prefs.randomTheme = Theme.AMOLED.name
            activity.shouldRestartMain()
            activity.reload()
            setFlashTheme(activity, true)
            flashNavigationBar(activity)
            activity.themeExterior(true)
            activity.invalidateOptionsMenu()
        } else {
            // This branch restores both fields from their _return prefs, including when the switch
            // is on but it is not night time.
            Prefs.theme = Prefs.theme_return
            Prefs.randomTheme = Prefs.randomTheme_return
            activity.shouldRestartMain()
            activity.reload()
            setFlashTheme(activity, true)
            flashNavigationBar(activity)
            activity.themeExterior(true)
            activity.invalidateOptionsMenu()
        }

        // These reloads run in both branches, after Prefs.DayNight has changed.
        activity.reloadByTitle(R.string.night_dialog)
        activity.reloadByTitle(R.string.day_dialog)
    }
}
