/*
 * min and max are set on the builder before the parent constructor receives it; the value 120
 * shows as "120%".
 */
package nl.fentaro.syntess.theme

import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar

/** A seekbar for a text size in percent (50 to 200 %), shown as such. */
class KPrefTextSeekbar(builder: KPrefSeekbar.Builder) : KPrefSeekbar(builder.apply { min = 50; max = 200 }) {
	override fun toText(value: Int) = "$value%"
}
