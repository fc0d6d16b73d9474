/*
 * Sets up a color picker builder so that it offers no alpha choice and is enabled by
 * Prefs.isCustomTheme, then passes it to the activity's dependsOnCustom.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefColorPicker
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.activity.SettingsActivity

internal class CustomThemeColorPicker(private val activity: SettingsActivity) : Function1<KPrefColorPicker.Builder, Unit> {
    override fun invoke(colorPicker: KPrefColorPicker.Builder) {
        colorPicker.allowCustomAlpha = false
        // The property reference serves as the enabler because it reads the current custom-theme
        // flag each time it is called.
        colorPicker.enabler = isCustomThemeProperty
        activity.dependsOnCustom(colorPicker)
    }
}
