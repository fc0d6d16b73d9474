/*
 * Wraps another Snackbar block and runs it first, then sets the message text to Prefs.textColor
 * and the action text to Prefs.accentColor, and swaps in the getDrawableWithRadius background.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

class FlashSnackbarBlock3(private val builder: (Snackbar) -> Unit, private val activity: Activity) : (Snackbar) -> Unit {
   override fun invoke(it: Snackbar) {
        // This runs first, so the colors and background set below override any that the wrapped
        // builder set.
        builder(it)
        val view = it.view as? FrameLayout
        val contentLayout = view?.getChildAt(0) as? SnackbarContentLayout
        // If the view is not a FrameLayout whose first child is a SnackbarContentLayout, the
        // Snackbar is left exactly as the builder made it.
        if (contentLayout != null) {
            val mText = contentLayout.messageView
            mText.setTextColor(Prefs.textColor)
            val mAction = contentLayout.actionView
            mAction.setTextColor(Prefs.accentColor)
            it.view.background = getDrawableWithRadius(activity)
        }
    }
}
