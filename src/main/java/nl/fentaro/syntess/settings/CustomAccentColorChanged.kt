package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

/**
 * Invoked after a new accent color is picked; stores it first so the reload and theme invalidation
 * read the new value.
 */
internal class CustomAccentColorChanged(private val activity: SettingsActivity) : (h_2, Int) -> Unit {
    override fun invoke(colorPicker: h_2, color: Int) {
        Prefs.customAccentColor = color
        activity.reload()
        invalidateCustomTheme()
        activity.shouldRestartMain()
    }
}
