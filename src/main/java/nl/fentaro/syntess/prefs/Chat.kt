/*
 * Helpers that tie the app's user to Firebase: sign-in, account creation and password reset, the
 * user's record and presence under Users/<uid> in the Realtime Database, and Cloud Messaging
 * registration. Every call is asynchronous, and results arrive in completion listeners. Failures
 * show as toasts or are not reported at all.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging

/** Notes in the chat whether the user [uid] is online now ([state]) and since when. */
fun updateUserStatus(state: String, uid: String?) {
	if (uid == null) return
	// updateChildren writes only these three keys, so other children of userState are kept. time
	// is epoch milliseconds as text, and date holds the value of getDate().
	FirebaseDatabase.getInstance().reference.child("Users").child(uid).child("userState")
		.updateChildren(mapOf("state" to state, "time" to System.currentTimeMillis().toString(), "date" to getDate()))
}

/** Signs in to the chat with the account of the portal's user. */
fun loginToChat(activity: Activity, email: String, password: String) {
	FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener { task ->
		if (!task.isSuccessful) Toast.makeText(activity, "Chat: ${task.exception?.message}", Toast.LENGTH_LONG).show()
	}
}

/**
 * Makes the chat account of the portal's user, or signs in to it when it exists, and puts the user
 * in the chat's list of users. [id] is the caller's number of the account.
 */
fun generateUser(id: Int, email: String, password: String) {
	val auth = FirebaseAuth.getInstance()
	auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { created ->
		val signedIn = if (created.isSuccessful) created else auth.signInWithEmailAndPassword(email, password)
		signedIn.addOnCompleteListener { task ->
			val uid = if (task.isSuccessful) task.result?.user?.uid else null
			if (uid != null) FirebaseDatabase.getInstance().reference.child("Users").child(uid)
				.updateChildren(mapOf("uid" to uid, "name" to Prefs.getUserName, "email" to email))
		}
	}
}

/** Sends a mail to reset the chat password to [email]; without a [known] user there is nobody to send it to. */
fun resetPass(activity: Activity, email: String, known: Boolean) {
	// When known is false, the function returns before any Firebase call is made.
	if (!known) {
		Toast.makeText(activity, "Log eerst in met je gebruikersnaam.", Toast.LENGTH_LONG).show()
		return
	}
	FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener { task ->
		Toast.makeText(activity, if (task.isSuccessful) "Er is een mail gestuurd naar $email." else "Versturen mislukt: ${task.exception?.message}",
			Toast.LENGTH_LONG).show()
	}
}

/** Keeps the push token (Prefs.token) and subscribes to the push group chosen in the settings (Prefs.topic). */
fun registreerFireBaseMeldingen(activity: Activity) {
	val messaging = FirebaseMessaging.getInstance()
	// The token arrives later. A failed fetch leaves Prefs.token as it was.
	messaging.token.addOnCompleteListener { if (it.isSuccessful) Prefs.token = it.result }
	// "geen" stands for no chosen topic, so in that case no subscription is made.
	if (Prefs.topic != "geen") messaging.subscribeToTopic(Prefs.topic)
}
