package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Configures the Christmas theme checkbox: sets its description text and ties an extra condition
 * to the activity's snow check.
 */
internal class ThemeKerstCheckbox(private val activity: SettingsActivity) : Function1<d_2.c_2, Unit> {
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.themekerstmuts_desk)
        checkbox.n(ShowSnowFunction(activity))
    }
}
