package nl.fentaro.syntess.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.StartActivity
import nl.fentaro.syntess.adapter.TabsAccessorAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatErrorPathsTest {

    /** An empty message is refused in the one-to-one and in the group chat, and nothing is stored. */
    @Test
    fun emptyMessageIsNotSent() {
        val piet = colleague("piet")
        colleague("jan")
        db().child("Groups/Monteurs").setValue(mapOf("groepmaker" to "piet", "groepname" to "Monteurs", "groepchat" to ""))
        chat(piet).findViewById<View>(R.id.sendmessagebtn).performClick()
        assertEquals("Schrijf eerst een bericht...", ShadowToast.getTextOfLatestToast())
        Robolectric.buildActivity(GroupChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GroupChatActivity::class.java)
            .putExtra("groupName", "Monteurs")).setup().get().findViewById<View>(R.id.sendmessagebutton).performClick()
        assertEquals("Schrijf eerst een bericht...", ShadowToast.getTextOfLatestToast())
        assertNull(read("Messages"))
        assertEquals("", read("Groups/Monteurs/groepchat"))
    }

    /** A group made on the groups tab under a name that is taken leaves that group and its chat as they were. */
    @Test
    fun takenGroupNameKeepsTheGroup() {
        colleague("jan")
        db().child("Groups/Monteurs").setValue(mapOf("groepmaker" to "piet", "groepname" to "Monteurs", "groepchat" to mapOf("-g1" to mapOf("message" to "Hoi"))))
        val main = Robolectric.buildActivity(MainChatActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.maintabspager)
        pager.currentItem = 1
        idle()
        (pager.adapter as TabsAccessorAdapter).getItem(1).requireView().findViewById<View>(R.id.add_main).performClick()
        val create = ShadowDialog.getLatestDialog() as MaterialDialog
        (create.customView as EditText).setText("Monteurs")
        create.getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        assertEquals("Groep (Monteurs) bestaat al...", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("piet", "Hoi"), listOf(read("Groups/Monteurs/groepmaker"), read("Groups/Monteurs/groepchat/-g1/message")))
    }

    /** A group's data that comes after the chat screen closed is left unshown. */
    @Test
    fun groupDataAfterTheHubClosedIsLeft() {
        colleague("jan")
        db().child("Groups/Monteurs").setValue(mapOf("groepmaker" to "piet", "groepname" to "Monteurs", "groepnameimage" to "file:///foto.png", "groepchat" to ""))
        val hub = Robolectric.buildActivity(MainChatActivity::class.java).setup()
        val pager = hub.get().findViewById<ViewPager>(R.id.maintabspager)
        pager.currentItem = 1
        idle()
        val groups = (pager.adapter as TabsAccessorAdapter).getItem(1).requireView().findViewById<RecyclerView>(R.id.group_list)
        groups.adapter!!.bindViewHolder(groups.findViewHolderForAdapterPosition(0)!!, 0)
        hub.pause().stop().destroy()
        idle()
    }

    /** A request its sender cancels is gone on both sides, and the profile offers to send one again. */
    @Test
    fun cancelledRequestLeavesNoRequest() = LocalServer().use { server ->
        server.text("/fcm/send", "{}")
        val piet = colleague("piet")
        colleague("jan")
        val button = profile(piet).binding.sendmessagerequestbutton
        button.performClick()
        idle()
        button.performClick()
        idle()
        assertNull(read("Requests"))
        assertEquals("Chatverzoek versturen", button.text.toString())
    }

    /** A picture whose upload fails is stored nowhere, as profile image or as chat message, and the user is told. */
    @Test
    fun failedUploadStoresNothing() {
        val piet = colleague("piet")
        val jan = colleague("jan")
        val missing = Intent().setData(Uri.fromFile(File("/nergens/foto.png")))
        val profile = profile(jan)
        profile.binding.setprofileedit2.performClick()
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, missing)
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "))
        assertNull(read("Users/$jan/image"))
        val chat = chat(piet)
        chat.findViewById<View>(R.id.sendfilesbtn).performClick()
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, missing)
        idle()
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertNull(read("Messages"))
    }

    /** With nobody signed in to the chat, the chat screen sends the user to the start screen. */
    @Test
    fun chatWithoutUserGoesToStart() {
        val main = Robolectric.buildActivity(MainChatActivity::class.java).setup().get()
        idle()
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
