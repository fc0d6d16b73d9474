package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import nl.fentaro.syntess.prefs.Prefs

/**
 * Writes the toggled value straight to Prefs; the checkbox itself is unused.
 */
object DesktopModeCheckbox: (h_2, Boolean) -> Unit{
    override fun invoke(checkbox: h_2, value: Boolean) {
        Prefs.desktopMode = value
    }

}
