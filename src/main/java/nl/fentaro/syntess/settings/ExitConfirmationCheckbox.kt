package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import nl.fentaro.syntess.prefs.Prefs

/**
 * The checkbox argument is ignored; only the new value is stored in Prefs.
 */
object ExitConfirmationCheckbox : (h_2, Boolean) -> Unit{
    override fun invoke(checkbox: h_2, value: Boolean) {
        Prefs.exitConfirmation = value
    }
}
