package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

internal object AppearancePref6 : (d_2.c_2) -> Unit {
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.themekerst_desk)
        // Ties this checkbox to kerstMutsThema as a condition, keeping it linked to that setting.
        checkbox.n(Prefs::kerstMutsThema)
    }
}
