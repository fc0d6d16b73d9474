package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.d_2
import nl.fentaro.syntess.R

/**
 * Sets the item's description to the exit confirmation text resource.
 */
object ExitConfirmationDesc : (d_2.c_2) -> Unit{
    override fun invoke(checkbox: d_2.c_2) {
        checkbox.e(R.string.exit_confirmation_desc)
    }
}
