package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.h_2
import kotlin.jvm.functions.Function2
import nl.fentaro.syntess.prefs.Prefs

/**
 * Stores the seekbar's distance value unchanged in preferences.
 */
internal object OverScrollDistansSeekbar : Function2<h_2, Int, Unit> {
    override fun invoke(seekbar: h_2, distance: Int) {
        Prefs.overScrollDistans = distance
    }
}
