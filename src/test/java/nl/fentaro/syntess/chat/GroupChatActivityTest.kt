/*
 * Drives the group flow through the screens: the groups tab of the main chat activity creates a
 * group from a dialog, its row opens the group chat activity, two messages are sent, and a long
 * click on the row deletes the group. Each step is checked against the database by path and, for
 * messages, against the screen as well. The steps must stay in this order, because the row, the
 * started intent and the group node each come from the step before.
 */
package nl.fentaro.syntess.chat

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.TabsAccessorAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {

    /** A group made on the groups tab opens in the group chat, lists its messages in order with their own times, and is deleted. */
    @Test
    fun groupIsMadeChattedInAndDeleted() {
        colleague("jan")
        val main = Robolectric.buildActivity(MainChatActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.maintabspager)
        // Moves the pager to the groups tab and idles it, so that fragment's view exists before
        // requireView reads it below.
        pager.currentItem = 1
        idle()
        val tab = (pager.adapter as TabsAccessorAdapter).getItem(1).requireView()
        tab.findViewById<android.view.View>(R.id.add_main).performClick()
        val create = ShadowDialog.getLatestDialog() as MaterialDialog
        (create.customView as EditText).setText("Monteurs")
        create.getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        // The creator is stored as the name passed to colleague, not as the value colleague
        // returns.
        assertEquals("jan", read("Groups/Monteurs/groepmaker"))

        val row = tab.findViewById<RecyclerView>(R.id.group_list).getChildAt(0)
        row.performClick()
        // The chat is built from the intent the row click started, so it receives whatever extras
        // the groups tab put there.
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        for (message in listOf("Eerste", "Tweede")) {
            chat.findViewById<EditText>(R.id.inputgroupmessage).setText(message)
            chat.findViewById<android.view.View>(R.id.sendmessagebutton).performClick()
            idle()
            // The short sleep gives the two messages different times, which the distinct-time
            // check below relies on.
            Thread.sleep(5)
        }
        // Message keys are sorted as strings and taken as send order, so keys written later must
        // sort later.
        val stored = (read("Groups/Monteurs/groepchat") as Map<*, *>).toSortedMap(compareBy { it.toString() }).values.map { it as Map<*, *> }
        assertEquals(listOf("Eerste", "Tweede"), stored.map { it["message"] })
        assertEquals(2, stored.map { it["time"] }.distinct().size)
        val shown = texts(chat.findViewById(R.id.groupchattextdisplay))
        // The display also holds other text, such as times, so only the two message bodies are
        // compared, in screen order.
        assertEquals(listOf("Eerste", "Tweede"), shown.filter { it in listOf("Eerste", "Tweede") })

        // A long click on the same row offers deletion, and confirming it removes the whole group
        // node.
        row.performLongClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        assertNull(read("Groups/Monteurs"))
    }
}
