/*
 * On a drawer click, loads the DkcItem's URL into the main activity's web view and returns false,
 * leaving the click unconsumed.
 */
package nl.fentaro.syntess.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.syntessurl.DkcItem

class DkcItemClickAction(private val activity: MainActivity, private val item: DkcItem) : Lambda<Boolean>(1), Function1<View?, Boolean> {
    override fun invoke(view: View?): Boolean {
        activity.binding.web.loadUrl(item.url)
        return false
    }
}
