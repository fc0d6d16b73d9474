package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref5(private val activity: SettingsActivity) : (PrefReloadable, Boolean) -> Unit {
    /**
     * Change handler for the kerstThema switch: it stores the new state, marks the main screen for
     * restart, then reloads the preference titled themekerst_vlokjes so that row reflects the
     * change.
     */
    override fun invoke(actions: PrefReloadable, check: Boolean) {
        Prefs.kerstThema = check
        activity.shouldRestartMain()
        activity.reloadByTitle(R.string.themekerst_vlokjes)
    }
}
