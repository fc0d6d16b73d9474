/*
 * Stores a picked icon color and calls invalidateOptionsMenu so the menu is recreated with it. It
 * then calls invalidateCustomTheme and flags the main screen for restart.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class CustomIconColorChanged(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit {
    override fun invoke(colorPicker: PrefReloadable, color: Int) {
        Prefs.customIconColor = color
        activity.invalidateOptionsMenu()
        invalidateCustomTheme()
        activity.shouldRestartMain()
    }
}
