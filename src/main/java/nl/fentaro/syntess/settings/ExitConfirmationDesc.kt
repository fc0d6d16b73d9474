/*
 * Builder callback that gives a Boolean preference item the fixed description
 * R.string.exit_confirmation_desc.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R

object ExitConfirmationDesc : (KPrefItemBuilder<Boolean>) -> Unit{
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.exit_confirmation_desc
    }
}
