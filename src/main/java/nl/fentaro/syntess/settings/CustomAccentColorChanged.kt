/*
 * Stores a picked accent color in Prefs, then reloads the settings list, calls
 * invalidateCustomTheme and flags the main screen for restart.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class CustomAccentColorChanged(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit {
    override fun invoke(colorPicker: PrefReloadable, color: Int) {
        Prefs.customAccentColor = color
        activity.reload()
        invalidateCustomTheme()
        activity.shouldRestartMain()
    }
}
