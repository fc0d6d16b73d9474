package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

/**
 * Stores the seekbar value and asks the activity to restart main so the new count applies.
 */
class AantalVlokjesSeekbar(private val activity: SettingsActivity) : (h_2, Int) -> Unit{
    override fun invoke(seekbar: h_2, value: Int) {
        Prefs.aantalVlokjes = value
        activity.shouldRestartMain()
    }

}
