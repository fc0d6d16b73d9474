package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity

internal class AppearancePref53(private val activity: SettingsActivity) : (d_2.c_2) -> Unit {
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.badge_nav_desc)
        // Records result flag 4096 while the checkbox is being configured, not when it is toggled.
        activity.setFlashResult(4096)
    }
}
