/*
 * Configures the Christmas-theme seekbar with a range of 5 to 500 and a fixed description. Its
 * enablement is tied to Prefs.kerstThema.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

object KerstThemaSeekbar : (KPrefSeekbar.Builder) -> Unit{
    override fun invoke(seekbar: KPrefSeekbar.Builder) {
        seekbar.min = 5
        seekbar.max = 500
        seekbar.descRes = R.string.themekerst_vlokjes_desk
        seekbar.enabler = Prefs::kerstThema
    }

}
