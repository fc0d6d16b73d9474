/*
 * Checkbox setup for the mini drawer option: it only sets the description to the mini_drawer_desc
 * string resource.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R

internal object AppearancePref56 : (KPrefItemBuilder<Boolean>) -> Unit {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.mini_drawer_desc
    }
}
