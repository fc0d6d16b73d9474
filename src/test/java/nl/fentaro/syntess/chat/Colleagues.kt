/*
 * Shared helpers for the chat tests: they make and sign in colleagues, open profile and chat
 * screens with the extras the app uses, and read the database and views. Every helper that starts
 * Firebase work runs the main looper with idle() before returning, so callers see writes and
 * listeners already applied. read() depends on this to hand back a value at once.
 */
package nl.fentaro.syntess.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import nl.fentaro.syntess.activity.ProfileActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.generateUser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat colleague made as the login makes one (generateUser: an account of the auth stand-in and its
 * Users/{uid} node), with more [fields] under that node; the last one made is signed in.
 */
fun colleague(name: String, vararg fields: Pair<String, Any>): String {
    // Set before generateUser so the account is made while Prefs holds this name.
    Prefs.getUserName = name
    generateUser(1, "$name@dkc.test", "geheim12345")
    idle()
    // The !! fails the test if generateUser left nobody signed in.
    val uid = FirebaseAuth.getInstance().currentUser!!.uid
    // updateChildren merges the extra fields and keeps what generateUser wrote; with no fields the
    // map is empty.
    db().child("Users/$uid").updateChildren(mapOf(*fields))
    idle()
    return uid
}

fun signIn(name: String) {
    // The same email and password pattern colleague uses, so only names made by colleague can sign
    // in.
    FirebaseAuth.getInstance().signInWithEmailAndPassword("$name@dkc.test", "geheim12345")
    idle()
}

/** The profile of [uid] as startProfileActivity opens it. */
fun profile(uid: String): ProfileActivity = Robolectric.buildActivity(ProfileActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("visit_user_id", uid)).setup().get().also { idle() }

/** The one-to-one chat with [uid] as the chat list opens it. */
fun chat(uid: String, name: String = ""): ChattyActivity = Robolectric.buildActivity(ChattyActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ChattyActivity::class.java).putExtra("visit_user_id", uid).putExtra("visit_user_name", name))
    .setup().get().also { idle() }

fun db() = FirebaseDatabase.getInstance().reference

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The value stored at [path] (maps as maps), or null. */
fun read(path: String): Any? {
    // Set by the listener; it stays null if the path is empty, the read is cancelled or the
    // callback has not run when idle returns.
    var value: Any? = null
    db().child(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.value
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    idle()
    return value
}

/** The texts shown in [view] and below it. */
fun texts(view: View): List<String> = when {
    // Hidden views and everything under them add nothing.
    !view.isShown -> emptyList()
    // Buttons and edit fields are TextViews too, so their text counts; ViewGroup children are
    // visited depth first, in child order.
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
