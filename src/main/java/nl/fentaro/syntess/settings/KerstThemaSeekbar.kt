package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.g_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

/**
 * Configures the seekbar with bounds 5 and 500, a description, and the kerstThema preference.
 */
object KerstThemaSeekbar : (g_2.b_2) -> Unit{
    override fun invoke(seekbar: g_2.b_2) {
        seekbar.P(5)
        seekbar.L(500)
        seekbar.e(R.string.themekerst_vlokjes_desk)
        seekbar.n(Prefs::kerstThema)
    }

}
