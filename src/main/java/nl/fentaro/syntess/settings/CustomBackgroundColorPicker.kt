/*
 * Configures the background color picker with alpha editing turned off, unlike the header and icon
 * pickers. It is enabled only while Prefs.isCustomTheme holds, and the activity's dependsOnCustom
 * is applied to it.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefColorPicker

import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs

internal class CustomBackgroundColorPicker(private val activity: SettingsActivity) : (KPrefColorPicker.Builder) -> Unit {
    override fun invoke(colorPicker: KPrefColorPicker.Builder) {
        with(colorPicker) {
            colorPicker.allowCustomAlpha = false
            colorPicker.enabler = Prefs::isCustomTheme
            activity.dependsOnCustom(colorPicker)
        }
    }

}
