/*
 * Follows a contact request through its whole cycle between two users, switching the signed-in
 * user between stages. The stages are sending from a colleague's profile, accepting on the
 * requests tab, removing the contact, and declining a second request. A LocalServer answers the
 * push endpoint, so the notification post can be checked by its target topic. Each stage starts
 * from the database state the previous one left, so the order cannot change.
 */
package nl.fentaro.syntess.chat

import androidx.viewpager.widget.ViewPager
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.TabsAccessorAdapter
import nl.fentaro.syntess.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestsFragmentTest {

    /** A request sent from a profile (with its push) is accepted on the requests tab, the contact removed, and a new one declined. */
    @Test
    fun requestIsSentAcceptedRemovedAndDeclined() = LocalServer().use { server ->
        server.text("/fcm/send", "{}")
        val piet = colleague("piet")
        val jan = colleague("jan")
        val janSeesPiet = profile(piet)
        // a colleague's profile offers the request, not the viewer's own save and delete buttons, nor a decline with nothing to decline
        assertEquals(listOf("Chatverzoek versturen", false, false, false), janSeesPiet.binding.run {
            listOf(sendmessagerequestbutton.text.toString(), updategegevens.isShown, verwijderGegevens.isShown, declinemessagerequestbutton.isShown) })
        janSeesPiet.binding.sendmessagerequestbutton.performClick()
        idle()
        // One sent request writes both sides: sent under the sender and received under the
        // receiver.
        assertEquals(listOf("sent", "received"), listOf(read("Requests/$jan/$piet/request_type"), read("Requests/$piet/$jan/request_type")))
        // Exactly one notification entry exists for the receiver, naming the sender and the
        // request type.
        assertEquals(mapOf("from" to jan, "type" to "request"), (read("Notifications/$piet") as Map<*, *>).values.single())
        // The push may reach the server after the idle above, so the test waits until the server
        // has recorded it.
        idleUntil { server.requests.isNotEmpty() }
        assertEquals("/topics/$piet", JSONObject(server.requests[0].body).getString("to"))

        signIn("piet")
        val main = Robolectric.buildActivity(MainChatActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.maintabspager)
        pager.currentItem = 3
        idle()
        (pager.adapter as TabsAccessorAdapter).getItem(3).requireView().findViewById<android.view.View>(R.id.request_accept_btn).performClick()
        idle()
        // Accepting saves the contact on both sides and clears every request, which leaves no
        // Requests node at all.
        assertEquals(listOf("Saved", "Saved"), listOf(read("Contacts/$jan/$piet/Contact"), read("Contacts/$piet/$jan/Contact")))
        assertNull(read("Requests"))

        signIn("jan")
        val button = profile(piet).binding.sendmessagerequestbutton
        // Between contacts, the same button becomes a remove button.
        assertEquals("Verwijder deze contactpersoon", button.text.toString())
        button.performClick()
        idle()
        assertNull(read("Contacts"))
        // After the removal the button sends a new request, which the other user then sees as one
        // to accept.
        button.performClick()
        idle()
        signIn("piet")
        val pietSeesJan = profile(jan).binding
        assertEquals("Chatverzoek accepteren", pietSeesJan.sendmessagerequestbutton.text.toString())
        pietSeesJan.declinemessagerequestbutton.performClick()
        idle()
        assertNull(read("Requests"))
    }
}
