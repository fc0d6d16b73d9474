/*
 * Stores a picked header color, flashes the navigation bar and ripples the toolbar canvas to the
 * new color. It then reloads the settings list, calls invalidateCustomTheme and flags the main
 * screen for restart.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashNavigationBar

internal class CustomHeaderColorChanged(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit {
    override fun invoke(colorPicker: PrefReloadable, color: Int) {
        Prefs.customHeaderColor = color
        activity.flashNavigationBar()
        activity.toolbarCanvas.ripple(
            color,
            -1F,
            -2F,
            500L
        )
        activity.reload()
        invalidateCustomTheme()
        activity.shouldRestartMain()
    }
}
