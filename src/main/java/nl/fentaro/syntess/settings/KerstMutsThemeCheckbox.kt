/*
 * Saves the checkbox state to Prefs.kerstMutsThema and flags the main screen for restart. It then
 * reloads only the settings item titled R.string.themekerst, not the whole list.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class KerstMutsThemeCheckbox(private val activity: SettingsActivity) : (PrefReloadable, Boolean) -> Unit {
    override fun invoke(checkbox: PrefReloadable, checked: Boolean) {
        Prefs.kerstMutsThema = checked
        activity.shouldRestartMain()
        activity.reloadByTitle(R.string.themekerst)
    }
}
