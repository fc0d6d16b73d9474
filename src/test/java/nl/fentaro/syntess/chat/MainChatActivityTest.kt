/*
 * Seeds one chat message, one saved contact, one received request and one group in a single
 * update. It then opens the main chat activity and reads its four tabs in turn. Each tab after the
 * first is selected and idled before its view is read, because the pager creates that fragment's
 * view only once it moves there. The last assertion checks the presence state that opening the
 * activity wrote for the third colleague.
 */
package nl.fentaro.syntess.chat

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.TabsAccessorAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainChatActivityTest {

    /** The four tabs list the chats, groups, contacts and requests the database holds, with avatars and presence. */
    @Test
    fun tabsListWhatTheDatabaseHolds() {
        val piet = colleague("piet", "status" to "Op pad", "userState" to mapOf("state" to "Online", "time" to "1700000000000"))
        val klaas = colleague("klaas")
        val jan = colleague("jan")
        // All four trees go in one updateChildren call, keyed by the values colleague returned, so
        // they are all present when the activity starts.
        db().updateChildren(mapOf(
            "Messages/$jan/$piet/-m1" to mapOf("from" to piet, "to" to jan, "type" to "text", "message" to "Hoi", "messageID" to "-m1", "time" to "1700000000000"),
            "Contacts/$jan/$piet/Contact" to "Saved",
            "Requests/$jan/$klaas/request_type" to "received",
            "Groups/Monteurs" to mapOf("groepmaker" to "piet", "groepname" to "Monteurs", "groepchat" to "")))
        val activity = Robolectric.buildActivity(MainChatActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.maintabspager)
        fun tab(position: Int) = (pager.adapter as TabsAccessorAdapter).getItem(position).requireView()

        // The first tab shows the chat partner with the status and presence state seeded on that
        // user, and a profile image drawable.
        assertTrue(texts(tab(0)).containsAll(listOf("piet", "Op pad", "Online")))
        assertNotNull(tab(0).findViewById<ImageView>(R.id.users_profile_image).drawable)
        pager.currentItem = 1
        idle()
        // The group row shows its name and a line built from the groepmaker value.
        assertTrue(texts(tab(1)).containsAll(listOf("Monteurs", "Groep gemaakt door: piet")))
        pager.currentItem = 2
        idle()
        assertTrue(texts(tab(2)).contains("piet"))
        pager.currentItem = 3
        idle()
        // Exactly one request is held, so the tab's texts are the sender's name, the prompt and
        // both buttons, in layout order.
        assertEquals(listOf("klaas", "Wil met je in contact komen", "Accepteren", "Weigeren"), texts(tab(3)))
        // Users/<key>/userState/state must read Online once the activity has opened.
        assertEquals("Online", read("Users/$jan/userState/state"))
    }
}
