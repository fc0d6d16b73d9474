/*
 * Writes the checkbox's new state straight to Prefs.customBackGroundSettings, with no reload or
 * restart afterwards.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable

import nl.fentaro.syntess.prefs.Prefs

internal class CustomBackgroundSettingsCheckbox : (PrefReloadable, Boolean) -> Unit {
    override fun invoke(checkbox: PrefReloadable, checked: Boolean) {
        Prefs.customBackGroundSettings = checked
    }

}
