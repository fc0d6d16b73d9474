package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

/**
 * Besides setting the description, this records a result flag on the settings activity each time
 * it runs.
 */
class DesktopModeDesc(private val activity: SettingsActivity) : (d_2.c_2) -> Unit{
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.desktop_desc)
        activity.setFlashResult(8192)
    }

}
