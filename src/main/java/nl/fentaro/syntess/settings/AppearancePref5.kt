package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref5(private val activity: SettingsActivity) : (h_2, Boolean) -> Unit {
    override fun invoke(actions: h_2, check: Boolean) {
        // The Prefs flag is written before the restart is requested and the item reloaded.
        Prefs.kerstThema = check
        activity.shouldRestartMain()
        // Reloads the item by title so its shown state matches the flag just saved.
        activity.reloadByTitle(R.string.themekerst_vlokjes)
    }
}
