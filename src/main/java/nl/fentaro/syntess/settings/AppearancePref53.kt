/*
 * Checkbox setup for the badge option: it only sets the description to the badge_nav_desc string
 * resource and leaves the rest of the builder unchanged.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

internal class AppearancePref53(private val activity: SettingsActivity) : (KPrefItemBuilder<Boolean>) -> Unit {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.badge_nav_desc
    }
}
