/*
 * Checkbox change handler that writes the new value straight into Prefs.exitConfirmation and
 * requests no restart.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.prefs.Prefs

object ExitConfirmationCheckbox : (PrefReloadable, Boolean) -> Unit{
    override fun invoke(checkbox: PrefReloadable, value: Boolean) {
        Prefs.exitConfirmation = value
    }
}
