/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications with a circular image,
 * and records each new registration token. onMessageReceived first points rootRef at the database
 * root, then rewrites the message's data map as lenient JSON text for handleDataMessage, which
 * needs that assignment because it dereferences rootRef. A payload with a nested "data" object
 * goes out through sendFCMNotification with the stored profile picture. Any other payload names a
 * sender whose Users record is read once for a title and images before Glide loads the sender's
 * picture and sendNotification posts it. Friend-request messages also raise the badge count kept
 * in Prefs.
 */
package nl.fentaro.syntess.servicejob

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import nl.fentaro.syntess.chat.ChattyActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.prefs.DkcGlide
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.service.createID
import nl.fentaro.syntess.service.sendFCMNotification
import nl.fentaro.syntess.service.sendNotification
import org.json.JSONException
import org.json.JSONObject

class DkcFirebaseIdService : FirebaseMessagingService() {

    var bitmap: String = Prefs.getProfilePic
    /**
     * Read from Prefs.verzoekBadge once, when the service object is built; each friend-request
     * push adds one to this copy and writes it back, so a stored badge changed elsewhere meanwhile
     * is replaced by this copy plus one.
     */
    var countverzoek: Int = Prefs.verzoekBadge

    /**
     * Null until onMessageReceived assigns the database root; the non-data branch of
     * handleDataMessage uses it with !!, so calling that method first throws a
     * NullPointerException, which its general catch logs.
     */
    private var rootRef: DatabaseReference? = null
    /**
     * Holds the bitmap most recently passed to sendFCMNotification; only the data-branch Glide
     * callbacks write it.
     */
    var completeImage: Bitmap? = null

    /**
     * Reads the push fields and starts asynchronous work that later posts the notification; it
     * returns before anything is sent, because all sending happens in Glide or database callbacks.
     */
    private fun handleDataMessage(json: JSONObject) {
        Log.e(TAG, "push json: $json")

        try {
            // Only a top-level "data" key selects this branch.
            if (json.has("data")) {
                val data = json.getJSONObject("data")
                val title = data.getString("title")
                val message = data.getString("message")
                // All six keys must be present and typed as read here; a missing title or a
                // non-object payload throws JSONException, and the push is dropped after logging.
                val isBackground = data.getBoolean("is_background")
                val imageUrl = data.getString("image")
                val timestamp = data.getString("timestamp")
                val payload = data.getJSONObject("payload")

                Log.e(TAG, "title: $title")
                Log.e(TAG, "message: $message")
                Log.e(TAG, "isBackground: $isBackground")
                Log.e(TAG, "payload: $payload")
                Log.e(TAG, "imageUrl: $imageUrl")
                Log.e(TAG, "timestamp: $timestamp")

                // Both branches load Prefs.getProfilePic rather than imageUrl; they differ only in
                // the image argument given to sendFCMNotification, "" in this branch and imageUrl
                // in the other.
                if (TextUtils.isEmpty(imageUrl)) {
                    val futureTarget = Glide.with(this)
                        .asBitmap()
                        .load(Prefs.getProfilePic)

                    // The avatar placeholder goes to the target's onLoadStarted, which
                    // CustomTarget leaves empty, so the outcome comes only from onResourceReady or
                    // onLoadFailed; the loaded image is circle-cropped first.
                    futureTarget
                        .placeholder(
                            AvatarGenerator.avatarImage(
                                this, 100,
                                AvatarConstants.CIRCLE, Prefs.getUserName
                            )
                        )
                        .transform(DkcGlide.circleCrop)
                        .into(object : CustomTarget<Bitmap>() {

                            // The circle-cropped picture becomes the notification's bitmap, with
                            // the id returned by createID.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                Log.e("onResourceReady -->", resource.toString())
                                completeImage = resource

                                sendFCMNotification(
                                    this@DkcFirebaseIdService,
                                    createID(),
                                    title,
                                    message,
                                    "",
                                    completeImage
                                )
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            // When the profile picture can't be loaded, for example from a null or
                            // unreachable address, the bitmap of the generated avatar is sent
                            // instead, so a notification still goes out.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                completeImage = AvatarGenerator.avatarImage(
                                    this@DkcFirebaseIdService, 100,
                                    AvatarConstants.CIRCLE, Prefs.getUserName
                                ).bitmap

                                sendFCMNotification(
                                    this@DkcFirebaseIdService,
                                    createID(),
                                    title,
                                    message,
                                    "",
                                    completeImage
                                )
                            }
                        })
                } else {
                    val futureTarget = Glide.with(this)
                        .asBitmap()
                        .load(Prefs.getProfilePic)

                    futureTarget
                        .placeholder(
                            AvatarGenerator.avatarImage(
                                this, 100,
                                AvatarConstants.CIRCLE, Prefs.getUserName
                            )
                        )
                        .transform(DkcGlide.circleCrop)
                        .into(object : CustomTarget<Bitmap>() {

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                Log.e("onResourceReady -->", resource.toString())
                                completeImage = resource

                                sendFCMNotification(
                                    this@DkcFirebaseIdService,
                                    createID(),
                                    title,
                                    message,
                                    imageUrl,
                                    completeImage
                                )
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // Same fallback as in the empty-URL branch, but imageUrl is still
                                // passed along.
                                completeImage = AvatarGenerator.avatarImage(
                                    this@DkcFirebaseIdService, 100,
                                    AvatarConstants.CIRCLE, Prefs.getUserName
                                ).bitmap
                                sendFCMNotification(
                                    this@DkcFirebaseIdService,
                                    createID(),
                                    title,
                                    message,
                                    imageUrl,
                                    completeImage
                                )
                            }
                        })
                }
            } else {
                // Without a nested data object, title, message and sender must be top-level keys;
                // title is a var because the database callback replaces it with the user's stored
                // name.
                var title = json.getString("title")
                val message = json.getString("message")
                val sender = json.getString("sender")

                // Assigned inside onDataChange and read by the Glide listener created there.
                var imageProfil: String? = null
                var sendimage2: String? = null

                Log.e(TAG, "title: $title")
                Log.e(TAG, "message: $message")
                Log.e(TAG, "sender: $sender")

                // Reads Users/<sender> once; everything after this, including every notification
                // for this branch, happens in onDataChange, after handleDataMessage has returned.
                rootRef!!.child("Users").child(sender)
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {

                            // A record with a sendimage child gives sendimage2 that value and
                            // title the name child; otherwise sendimage2 becomes "", so
                            // sendNotification gets a non-null string either way.
                            if (dataSnapshot.exists() && dataSnapshot.hasChild("sendimage")) {
                                val sendimage = dataSnapshot.child("sendimage").value.toString()
                                sendimage2 = sendimage
                                title = dataSnapshot.child("name").value.toString()
                            } else {
                                sendimage2 = ""
                            }

                            // A notification is posted only when the record has both name and
                            // image; a missing sender record or either child means this push
                            // produces nothing.
                            if (dataSnapshot.exists()
                                && dataSnapshot.hasChild("name")
                                && dataSnapshot.hasChild("image")
                            ) {
                                val image = dataSnapshot.child("image").getValue().toString()
                                imageProfil = image
                                title = dataSnapshot.child("name").value.toString()

                                // submit() starts the load without a view; the bitmap reaches
                                // sendNotification only through the listener below.
                                Glide.with(this@DkcFirebaseIdService)
                                    .asBitmap()
                                    .load(imageProfil)
                                    .placeholder(
                                        AvatarGenerator.avatarImage(
                                            this@DkcFirebaseIdService,
                                            100,
                                            AvatarConstants.CIRCLE,
                                            sender
                                        )
                                    )
                                    .transform(DkcGlide.circleCrop)
                                    .listener(object : RequestListener<Bitmap> {

                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Bitmap>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // When the sender's image fails to load, a generated
                                            // avatar is used, so a notification is still sent.
                                            // Returning false lets Glide handle the failure.
                                            if (message == "Heeft jouw een Vriendschap verzoek gestuurd.") {
                                                // The count held by this service object is raised
                                                // and stored, so two friend requests in a row take a
                                                // badge of 3 to 5.
                                                countverzoek++
                                                Prefs.verzoekBadge = countverzoek
                                            }
                                            // imageProfil is the address that just failed; it is
                                            // still passed along beside the avatar bitmap.
                                            sendNotification(
                                                this@DkcFirebaseIdService,
                                                createID(),
                                                sender,
                                                title,
                                                message,
                                                imageProfil,
                                                AvatarGenerator.avatarImage(
                                                    this@DkcFirebaseIdService, 100,
                                                    AvatarConstants.CIRCLE, sender
                                                ).bitmap,
                                                sendimage2
                                            )
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            model: Any,
                                            target: Target<Bitmap>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            if (resource != null) {
                                                // Both branches do the same work: raise the badge
                                                // for a friend request, then send the loaded bitmap.
                                                if (TextUtils.isEmpty(resource.toString())) {
                                                    if (message == "Heeft jouw een Vriendschap verzoek gestuurd.") {
                                                        countverzoek++
                                                        Prefs.verzoekBadge = countverzoek
                                                    } else {
                                                        if (dataSnapshot.child("userState")
                                                            .hasChild("state")
                                                        ) {
                                                            when (dataSnapshot.child("userState")
                                                                .child("meldingen").value) {
                                                            }
                                                        }
                                                    }
                                                    // The sender's circle-cropped picture becomes the
                                                    // notification bitmap, together with the sender id,
                                                    // the resolved title and both image addresses.
                                                    sendNotification(
                                                        this@DkcFirebaseIdService,
                                                        createID(),
                                                        sender,
                                                        title,
                                                        message,
                                                        imageProfil,
                                                        resource,
                                                        sendimage2
                                                    )
                                                } else {
                                                    if (message == "Heeft jouw een Vriendschap verzoek gestuurd.") {
                                                        countverzoek++
                                                        Prefs.verzoekBadge = countverzoek
                                                    } else {
                                                        if (dataSnapshot.child("userState")
                                                            .hasChild("state")
                                                        ) {
                                                            when (dataSnapshot.child("userState")
                                                                .child("meldingen").value) {
                                                            }
                                                        }
                                                    }
                                                    sendNotification(
                                                        this@DkcFirebaseIdService,
                                                        createID(),
                                                        sender,
                                                        title,
                                                        message,
                                                        imageProfil,
                                                        resource,
                                                        sendimage2
                                                    )
                                                }
                                            }
                                            // True tells Glide the listener consumed the result,
                                            // so the future target is not given the bitmap.
                                            return true
                                        }
                                    })
                                    .submit()
                            }
                        }

                        // A cancelled read, such as one refused by database rules, sends nothing
                        // and logs nothing.
                        override fun onCancelled(error: DatabaseError) {
                        }
                    })

                val resultIntent = Intent(applicationContext, ChattyActivity::class.java)
                resultIntent.putExtra("title", title)
                resultIntent.putExtra("message", message)
            }
        } catch (e: JSONException) {
            // JSONException comes from a missing or mistyped field; the general catch below also
            // takes the NullPointerException from rootRef!!.
            Log.e(TAG, "Json Exception: $e")
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * rootRef is assigned before parsing because handleDataMessage needs it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        rootRef = FirebaseDatabase.getInstance().reference

        // A map's size is never negative, so an empty map also continues; it becomes "{}", takes
        // the non-data branch and fails on the missing title with a logged JSONException.
        if (remoteMessage.data.size >= 0) {

            val dt = remoteMessage.data
            Log.e(TAG, "Data Payload: " + dt)

            // data is stored in a data map of keys and values
            var jsonObject = ""
            // Each entry becomes key:value in lenient JSON, e.g. {title='Hi', sender='u1'}, as the
            // app's chat sends each value between single quotes. A '=' inside a value is kept.
            jsonObject = remoteMessage.data.entries.joinToString(", ", "{", "}") { "${it.key}:${it.value}" }

            // For example, a map whose only entry is data with JSON object text as its value
            // becomes {data:{...}}, which takes the data branch; text that doesn't parse as
            // lenient JSON makes the JSONObject constructor throw, and the push is only logged.
            try {
                // create JsonObject from string
                handleDataMessage(JSONObject(jsonObject))
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // An empty token is ignored entirely.
        if (token.isNotEmpty()) {
            Log.e("NEW_TOKEN", token)
            // Stored before the broadcast, so a receiver handling it can already read Prefs.token.
            Prefs.token = token

            // Receivers registered with LocalBroadcastManager for "registrationComplete" get the
            // token in the "token" extra; the broadcast stays inside the app process.
            val intent = Intent("registrationComplete")
            intent.putExtra("token", token)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            sendRegistrationToServer(token)
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
