/*
 * On a drawer click, calls startDownloadActivity with the main activity and returns false, leaving
 * the click unconsumed for the drawer.
 */
package nl.fentaro.syntess.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.startDownloadActivity

class ExitItemClickAction(private val activity: MainActivity) : Lambda<Boolean>(1), Function1<View?, Boolean> {
    override fun invoke(view: View?): Boolean {
        startDownloadActivity(activity)
        return false
    }
}
