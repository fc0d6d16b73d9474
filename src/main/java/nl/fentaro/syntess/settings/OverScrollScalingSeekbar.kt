/*
 * Sets the range and description text of the overscroll scaling seekbar builder.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R

internal object OverScrollScalingSeekbar : Function1<KPrefSeekbar.Builder, Unit> {
    override fun invoke(seekbar: KPrefSeekbar.Builder) {
        // Limits the seekbar to values from 1 to 6, so 0 cannot be chosen.
        seekbar.min = 1
        seekbar.max = 6
        seekbar.descRes = R.string.overscroll_scaling_desc
    }
}
