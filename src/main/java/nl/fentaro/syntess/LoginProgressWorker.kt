/*
 * Animates the login progress dialog from a background thread and then reports a successful login
 * on the main thread. Each pass adds a growing step to the shared counter, posts the new value to
 * the dialog, and sleeps 150 ms. Once the counter reaches 100, a posted block calls
 * onLoginSuccess, dismisses the dialog and interrupts the activity's backGround thread.
 */
package nl.fentaro.syntess

import android.util.Log
import kotlin.jvm.internal.Ref
import ca.zalrivia.kau.utils.mainHandler

class LoginProgressWorker(private val prStatus: Ref.IntRef, private val activity: StartActivity) : Runnable {
    var i: Int = 0

    override fun run() {
        while (!Thread.interrupted()) {
            // Stops once the counter reaches the dialog's maximum; progressLogin must already be
            // set or the !! throws.
            if (prStatus.element >= activity.progressLogin!!.maxProgress) {
                break
            }
            prStatus.element += doWork()
            mainHandler.post {
                activity.progressLogin!!.setProgress(prStatus.element)
                // The step counter advances only here on the main thread, so the next doWork sees
                // it only after this block has run.
                i++
                Log.e("prStatus", prStatus.element.toString())
            }
            try {
                Thread.sleep(150)
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            // Success is posted from this thread and runs on the looper behind mainHandler.
            if (prStatus.element >= 100) {
                mainHandler.post {
                    activity.onLoginSuccess()
                    activity.progressLogin!!.dismiss()
                    activity.backGround?.interrupt()
                }

            }
        }

    }

    /**
     * If each posted block runs before the next pass, the adds are 0, 3, 6, 9…, giving totals of
     * 0, 3, 9, 18, 30, 45, 63, 84 and 108, so the ninth pass crosses 100.
     */
    private fun doWork(): Int {
        return i * 3
    }

}
