package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import nl.fentaro.syntess.prefs.Prefs

internal object AppearancePref52 : (h_2, Boolean) -> Unit {
    override fun invoke(actions: h_2, check: Boolean) {
        // Only stores the flag; no restart or result flag follows.
        Prefs.getHamburgerBadge = check
    }
}
