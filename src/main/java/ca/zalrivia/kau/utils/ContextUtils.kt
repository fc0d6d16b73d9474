/*
 * Main-thread and activity helpers. runOnUiThread runs a block inline when already on the main
 * looper and otherwise posts it to one shared, lazily made main handler. The other helpers finish
 * an activity with a slide and open a share chooser.
 */
package ca.zalrivia.kau.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/** A handler on the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] on the main thread: at once when already there, else posted. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    // A posted block runs later, in posting order, after the caller has returned.
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post { f() }
}

/** Finishes the activity, sliding it out to the right. */
fun Activity.finishSlideOut() {
    finish()
    // Must follow finish to replace the default exit animation.
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}

/** Offers [text] to the apps that can share it. */
fun Context.shareText(text: String?) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
