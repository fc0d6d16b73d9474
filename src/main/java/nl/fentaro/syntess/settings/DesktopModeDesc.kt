/*
 * Builder callback that sets the description of a Boolean preference item to
 * R.string.desktop_desc, whatever the item's current value is.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Sets the item's description.
 */
class DesktopModeDesc(private val activity: SettingsActivity) : (KPrefItemBuilder<Boolean>) -> Unit{
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.desktop_desc
    }

}
