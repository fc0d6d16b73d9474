/*
 * Seekbar change handler that stores the new value in Prefs.aantalVlokjes and then calls
 * shouldRestartMain on the settings activity.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

class AantalVlokjesSeekbar(private val activity: SettingsActivity) : (PrefReloadable, Int) -> Unit{
    override fun invoke(seekbar: PrefReloadable, value: Int) {
        Prefs.aantalVlokjes = value
        activity.shouldRestartMain()
    }

}
