/*
 * Saves the gradient checkbox state to Prefs.gradientDrawable and then calls the activity's
 * shouldRestartMain.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class GradientDrawableCheckbox(private val activity: SettingsActivity) : Function2<PrefReloadable, Boolean, Unit> {
    override fun invoke(checkbox: PrefReloadable, enabled: Boolean) {
        //toggle the pref
        Prefs.gradientDrawable = enabled
        // This call comes after the pref write, so the new flag is already stored when it runs.
        activity.shouldRestartMain()
    }
}
