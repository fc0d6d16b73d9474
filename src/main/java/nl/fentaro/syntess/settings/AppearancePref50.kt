/*
 * Change handler for web text scaling: it stores the chosen percentage in Prefs, marks the main
 * screen for restart and passes 16384 to setFlashResult.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref50(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit {
    override fun invoke(actions: PrefReloadable, percentage: Int) {
        Prefs.webTextScaling = percentage
        activity.shouldRestartMain()
        activity.setFlashResult(16384)
    }
}
