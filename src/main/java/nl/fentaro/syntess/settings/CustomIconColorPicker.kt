package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.b_2

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

/**
 * Configures the icon color picker item; it is enabled only while the custom theme is active.
 */
internal class CustomIconColorPicker(private val activity: SettingsActivity) : (b_2.b_3) -> Unit {
    override fun invoke(colorPicker: b_2.b_3) {
        with(colorPicker) {
            colorPicker.y(true)
            colorPicker.n(Prefs::isCustomTheme)
            dependsOnCustom(activity)
        }
    }

}
