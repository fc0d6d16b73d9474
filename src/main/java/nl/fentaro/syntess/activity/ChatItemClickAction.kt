/*
 * On a drawer click, calls SendUserToMainChatActivity with the main activity, then returns false
 * so the click is left unconsumed for the drawer.
 */
package nl.fentaro.syntess.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.SendUserToMainChatActivity

class ChatItemClickAction(private val activity: MainActivity) : Lambda<Boolean>(1), Function1<View?, Boolean> {
    override fun invoke(view: View?): Boolean {
        SendUserToMainChatActivity(activity)
        return false
    }
}
