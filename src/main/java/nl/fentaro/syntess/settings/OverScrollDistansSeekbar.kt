/*
 * Writes the seekbar's Int value, as given, to Prefs.overScrollDistans; the reloadable item
 * argument is not used.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.PrefReloadable
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

internal object OverScrollDistansSeekbar : Function2<PrefReloadable, Int, Unit> {
    override fun invoke(seekbar: PrefReloadable, distance: Int) {
        Prefs.overScrollDistans = distance
    }
}
