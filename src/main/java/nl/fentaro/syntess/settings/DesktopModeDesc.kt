package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Besides setting the description, this records a result flag on the settings activity each time
 * it runs.
 */
class DesktopModeDesc(private val activity: SettingsActivity) : (KPrefItemBuilder<Boolean>) -> Unit{
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        checkbox.descRes = R.string.desktop_desc
        activity.setFlashResult(8192)
    }

}
