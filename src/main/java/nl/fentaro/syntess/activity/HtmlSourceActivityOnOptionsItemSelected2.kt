/*
 * Snackbar styling callback, handed to flashSnackbar, that sets the action text to white.
 */
package nl.fentaro.syntess.activity

import android.graphics.Color
import com.google.android.material.snackbar.Snackbar

internal object HtmlSourceActivityOnOptionsItemSelected2 : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setActionTextColor(Color.WHITE)
    }
}
