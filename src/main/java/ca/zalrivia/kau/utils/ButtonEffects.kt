/*
 * attach scales a view to 95% over 100ms when pressed and back to full size on release or cancel.
 */
package ca.zalrivia.kau.utils

import android.view.MotionEvent
import android.view.View

/** Makes a view shrink a little while it is pressed; clicks still go through. */
object ButtonEffects {
    @JvmStatic
    fun attach(view: View) = view.setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        // Returning false leaves the event to the view's own handling, so clicks still fire.
        false
    }
}
