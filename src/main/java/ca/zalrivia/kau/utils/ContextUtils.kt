package ca.zalrivia.kau.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/** A handler on the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] on the main thread: at once when already there, else posted. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post { f() }
}

/** Finishes the activity, sliding it out to the right. */
fun Activity.finishSlideOut() {
    finish()
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}

/** Offers [text] to the apps that can share it. */
fun Context.shareText(text: String?) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))

/** Makes a view shrink a little while it is pressed; clicks still go through. */
object ButtonEffects {
    @JvmStatic
    fun attach(view: View) = view.setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        false
    }
}
