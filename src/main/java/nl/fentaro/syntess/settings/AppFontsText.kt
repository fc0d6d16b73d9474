package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

/**
 * Stores the chosen font string as given; an empty string is not checked.
 */
internal object AppFontsText : Function2<h_2, String, Unit> {
    override fun invoke(text: h_2, font: String) {
        Prefs.appFonts = font
    }
}
