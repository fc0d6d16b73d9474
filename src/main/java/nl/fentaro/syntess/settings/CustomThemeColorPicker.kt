package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.b_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Sets up a colour picker tied to the custom theme flag; the shared dependency rule is then
 * applied.
 */
internal class CustomThemeColorPicker(private val activity: SettingsActivity) : Function1<b_2.b_3, Unit> {
    override fun invoke(colorPicker: b_2.b_3) {
        colorPicker.y(false)
        colorPicker.n(isCustomThemeProperty)
        // Runs after the property is set, so the dependency logic sees the custom theme reference.
        invokeDependsOnCustom(colorPicker, activity)
    }
}
