package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import nl.fentaro.syntess.R

internal object AppearancePref56 : (d_2.c_2) -> Unit {
    override fun invoke(checkbox: d_2.c_2) {
        // Only sets the description text shown under the checkbox.
        checkbox.e(R.string.mini_drawer_desc)
    }
}
