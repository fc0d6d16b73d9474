/*
 * Change handler that writes the checkbox state straight to Prefs.miniDrawer, with no restart or
 * reload.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import nl.fentaro.syntess.prefs.Prefs

internal object AppearancePref55 : (PrefReloadable, Boolean) -> Unit {
    override fun invoke(actions: PrefReloadable, check: Boolean) {
        Prefs.miniDrawer = check
    }
}
