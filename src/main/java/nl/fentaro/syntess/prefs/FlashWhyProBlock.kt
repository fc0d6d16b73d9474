package nl.fentaro.syntess.prefs

import a3.f_2
import nl.fentaro.syntess.R

/**
 * Sets the dialog title to why_pro, then applies the shared theme.
 */
object FlashWhyProBlock : (@ParameterName("showChangelog") f_2.e_2) -> Unit {
    override fun invoke(showChangelog: f_2.e_2) {
        showChangelog.a0(R.string.why_pro)
        theme(showChangelog)
    }
}
