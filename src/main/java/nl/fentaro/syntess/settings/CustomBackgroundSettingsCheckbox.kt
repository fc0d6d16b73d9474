package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2

import nl.fentaro.syntess.prefs.Prefs

/**
 * Only stores the checkbox state; nothing is reloaded or restarted here.
 */
internal class CustomBackgroundSettingsCheckbox : (h_2, Boolean) -> Unit {
    override fun invoke(checkbox: h_2, checked: Boolean) {
        Prefs.customBackGroundSettings = checked
    }

}
