package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.g_2
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R

/**
 * Bounds the scaling seekbar to a range of 1 to 6 and sets its description.
 */
internal object OverScrollScalingSeekbar : Function1<g_2.b_2, Unit> {
    override fun invoke(seekbar: g_2.b_2) {
        seekbar.P(1)
        seekbar.L(6)
        seekbar.e(R.string.overscroll_scaling_desc)
    }
}
