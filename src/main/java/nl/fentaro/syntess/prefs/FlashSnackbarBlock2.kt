/*
 * A do-nothing Snackbar block: invoking it leaves the passed Snackbar unchanged.
 */
package nl.fentaro.syntess.prefs

import com.google.android.material.snackbar.Snackbar

object FlashSnackbarBlock2 : (@ParameterName("it") Snackbar) -> Unit {
    override fun invoke(it: Snackbar) {
    }
}
