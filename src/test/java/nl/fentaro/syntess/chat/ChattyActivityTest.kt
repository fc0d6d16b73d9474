/*
 * Drives one chat between two colleagues: presence and typing state under Users, text and picture
 * messages stored under Messages, a push posted to the local server's /fcm/send, and a reply
 * written straight into the database showing up in the list. Every action is followed by idle() so
 * database writes and listeners have run before the asserts.
 */
package nl.fentaro.syntess.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChattyActivityTest {

    /** Text and a picture go to both sides and out as a push; both sides' messages are listed; typing and presence show. */
    @Test
    fun messagesGoBothWaysWithTypingAndPresence() = LocalServer().use { server ->
        server.text("/fcm/send", "{}")
        // An Online userState lets the title show the presence text next to the name.
        val piet = colleague("piet", "userState" to mapOf("state" to "Online", "time" to "1700000000000"))
        val jan = colleague("jan")
        val chat = chat(piet, "piet")
        assertTrue(texts(chat.window.decorView).containsAll(listOf("piet", "Online")))

        val input = chat.findViewById<EditText>(R.id.inputmessage)
        input.setText("Hallo")
        idle()
        // Typing sets the signed-in user's state; the second colleague made is the one signed in.
        assertEquals("Aan het typen...", read("Users/$jan/userState/state"))
        chat.findViewById<android.view.View>(R.id.sendmessagebtn).performClick()
        idle()
        assertEquals("", input.text.toString())
        // Only the message fields are compared, so the push-id keys of the children do not matter.
        assertEquals(listOf("Hallo"), (read("Messages/$piet/$jan") as Map<*, *>).values.map { (it as Map<*, *>)["message"] })
        idleUntil { server.requests.isNotEmpty() }
        // The push is addressed to the topic of the chat partner's uid.
        assertEquals("/topics/$piet", JSONObject(server.requests[0].body).getString("to"))

        // The reply goes under the reverse path with the sender and receiver swapped, and must
        // show in the open chat after idle.
        db().child("Messages/$jan/$piet/-zz").setValue(mapOf("from" to piet, "to" to jan, "type" to "text", "message" to "Terug",
            "messageID" to "-zz", "time" to System.currentTimeMillis().toString()))
        idle()
        val list = chat.findViewById<android.view.View>(R.id.privatemessageslistofusers)
        assertEquals(listOf("Hallo", "Terug"), texts(list).filter { it == "Hallo" || it == "Terug" })

        // A real 4x4 PNG in the cache directory, returned as the picker's result.
        val picture = File(chat.cacheDir, "foto.png")
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        chat.findViewById<android.view.View>(R.id.sendfilesbtn).performClick()
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        // The picture becomes a message with type "Image" whose name is a file URI of a file that
        // exists.
        val image = (read("Messages/$piet/$jan") as Map<*, *>).values.map { it as Map<*, *> }.single { it["type"] == "Image" }
        assertTrue(File(Uri.parse(image["name"] as String).path!!).isFile)
    }
}
