/*
 * Sets the gradient checkbox item's description from R.string.themegradient_desk and changes
 * nothing else on the builder.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import kotlin.jvm.functions.Function1
import nl.fentaro.syntess.R

internal object ThemeGradientDescription : Function1<KPrefItemBuilder<Boolean>, Unit> {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.themegradient_desk
    }
}
