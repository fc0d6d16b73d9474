package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R

/**
 * Supplies only the description text for the gradient theme checkbox.
 */
internal object ThemeGradientDescription : Function1<d_2.c_2, Unit> {
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.themegradient_desk)
    }
}
