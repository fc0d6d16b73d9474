/*
 * On a drawer click, builds a MainShopActivity for the main activity and shows it through the
 * activity's support fragment manager under the tag "MainActivity", then returns false.
 */
package nl.fentaro.syntess.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.store.MainShopActivity

class KoudeItemShopClickAction(private val activity: MainActivity) : Lambda<Boolean>(1), Function1<View?, Boolean> {
    override fun invoke(view: View?): Boolean {
        val mainShopActivity = MainShopActivity(activity)
        mainShopActivity.show(activity.supportFragmentManager, "MainActivity")
        return false
    }
}
