/*
 * A do-nothing Snackbar block: invoking it leaves the Snackbar untouched.
 */
package nl.fentaro.syntess.prefs

import com.google.android.material.snackbar.Snackbar

object FlashSnackbarBlock1 : (@ParameterName("it") Snackbar) -> Unit {
    override fun invoke(it: Snackbar) {
    }
}
