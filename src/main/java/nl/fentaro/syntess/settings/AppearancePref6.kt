/*
 * Checkbox setup for the kerst theme option: it sets the description to themekerst_desk and ties
 * the checkbox's enabled state to the value of Prefs.kerstMutsThema.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

internal object AppearancePref6 : (KPrefItemBuilder<Boolean>) -> Unit {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.themekerst_desk
        checkbox.enabler = Prefs::kerstMutsThema
    }
}
