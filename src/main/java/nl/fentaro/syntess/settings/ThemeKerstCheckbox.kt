/*
 * Sets up a checkbox builder with a fixed description and an enabler. The enabler is a
 * ShowSnowFunction, which calls the activity's showSnow whenever it is evaluated.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

internal class ThemeKerstCheckbox(private val activity: SettingsActivity) : Function1<KPrefItemBuilder<Boolean>, Unit> {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.themekerstmuts_desk
        checkbox.enabler = ShowSnowFunction(activity)
    }
}
