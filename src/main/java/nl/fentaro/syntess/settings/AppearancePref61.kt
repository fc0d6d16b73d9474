/*
 * Change handler for navigation bar tinting: it stores the state, calls flashNavigationBar on the
 * settings activity at once, and passes 32768 to setFlashResult, with no restart of the main
 * screen.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashNavigationBar

internal class AppearancePref61(private val activity: SettingsActivity) : (PrefReloadable, Boolean) -> Unit {
    override fun invoke(actions: PrefReloadable, check: Boolean) {
        Prefs.tintNavBar = check
        activity.flashNavigationBar()
        activity.setFlashResult(32768)
    }
}
