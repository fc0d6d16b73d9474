package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

/**
 * Stores the new gradient choice and flags the main screen for restart so it redraws with it.
 */
internal class GradientDrawableCheckbox(private val activity: SettingsActivity) : Function2<h_2, Boolean, Unit> {
    override fun invoke(checkbox: h_2, enabled: Boolean) {
        //toggle the pref
        Prefs.gradientDrawable = enabled
        // The preference alone does not redraw the main screen; the restart flag carries the
        // change over.
        activity.shouldRestartMain()
    }
}
