/*
 * Stores a picked background color and ripples the activity's background canvas to it with a 500L
 * duration. It then calls invalidateCustomTheme, re-applies the flash theme and flags the main
 * screen for restart.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.setFlashTheme

internal class CustomBackgroundColorChanged(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit {
    override fun invoke(colorPicker: PrefReloadable, color: Int) {
        Prefs.customBackgroundColor = color
        activity.bgCanvas.ripple(color, duration = 500L)
        invalidateCustomTheme()
        setFlashTheme(activity, true)
        activity.shouldRestartMain()

    }

}
