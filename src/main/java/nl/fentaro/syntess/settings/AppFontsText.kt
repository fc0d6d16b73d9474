/*
 * Stores the font string passed to this two-argument callback in Prefs.appFonts; the reloadable
 * item argument is not used.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

internal object AppFontsText : Function2<PrefReloadable, String, Unit> {
    override fun invoke(text: PrefReloadable, font: String) {
        Prefs.appFonts = font
    }
}
