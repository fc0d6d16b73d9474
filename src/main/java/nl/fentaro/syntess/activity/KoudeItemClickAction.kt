/*
 * On a drawer click, calls startKoudeActivity with the main activity and returns false, leaving
 * the click unconsumed for the drawer.
 */
package nl.fentaro.syntess.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.startKoudeActivity

class KoudeItemClickAction(private val activity: MainActivity) : Lambda<Boolean>(1), Function1<View?, Boolean> {
    override fun invoke(view: View?): Boolean {
        startKoudeActivity(activity)
        return false
    }
}
