/*
 * Runs a private chat screen on Firebase. It reads the two user ids, fills the toolbar with the
 * colleague's name, picture and presence, and binds a RecyclerView to messagesList. A child
 * listener on the sender's copy of the conversation adds and removes rows. Sending writes both
 * copies and then posts a push request through Volley. Selection lives in each message and in
 * selectedIds, and the options menu is rebuilt from it. Presence is written on resume, on pause
 * and while typing, and both database listeners are removed in onDestroy.
 */
package nl.fentaro.syntess.chat

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.setMenuIcons
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.NotificationJsonRequest
import nl.fentaro.syntess.adapter.MessageAdapter
import nl.fentaro.syntess.adapter.RecyclerItemClickListener
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.databinding.ActivityChatBinding
import nl.fentaro.syntess.databinding.CustomChatBarBinding
import nl.fentaro.syntess.model.Messages
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getSmsTodayYestFromMilli
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setToolbarFont
import nl.fentaro.syntess.prefs.updateUserStatus
import org.json.JSONObject

/**
 * One-to-one chat with the user in the "visit_user_id" extra. Each message is stored twice, under
 * "Messages/{sender}/{receiver}" and "Messages/{receiver}/{sender}", and pushed to the receiver's
 * topic. A long press selects messages; the toolbar then deletes them from this user's copy.
 */
class ChattyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChatBinding
    private lateinit var chatBar: CustomChatBarBinding
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Filled only by the child listener, in arrival order, and adapter positions are indexes into
     * this list.
     */
    private val messagesList = ArrayList<Messages>()
    /**
     * Holds the ids of the selected messages and is shared with the adapter. Empty means no
     * selection mode.
     */
    private val selectedIds = ArrayList<String>()
    private lateinit var rootRef: DatabaseReference
    private lateinit var messageSenderID: String
    private lateinit var messageReceiverID: String
    private var userStateListener: ValueEventListener? = null
    private var messagesListener: ChildEventListener? = null

    /**
     * Created on the first push notification rather than with the activity.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this, true)

        // Both ids must exist: the screen needs a signed-in user and a "visit_user_id" extra, or
        // these lines throw.
        messageSenderID = FirebaseAuth.getInstance().currentUser!!.uid
        messageReceiverID = intent.getStringExtra("visit_user_id")!!
        val messageReceiverName = intent.getStringExtra("visit_user_name") ?: ""
        rootRef = FirebaseDatabase.getInstance().reference

        val themeUtils = ActivityThemeUtils()
        themeUtils.toolbar(binding.chattoolbar.mainAppBar)
        if (Prefs.gradientDrawable) themeUtils.gradientDrawabletheme(this) else themeUtils.theme(this)
        themeUtils.background(binding.chatmain)

        // The toolbar shows the colleague: back arrow, picture, name and last seen
        setSupportActionBar(binding.chattoolbar.mainAppBar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        chatBar = CustomChatBarBinding.inflate(layoutInflater)
        supportActionBar!!.customView = chatBar.root
        setToolbarFont(this, binding.chattoolbar.mainAppBar)
        chatBar.back.setIcon(GoogleMaterial.Icon.gmd_arrow_back, 16, Color.WHITE)
        chatBar.backImage.setOnClickListener { finishSlideOut() }
        chatBar.customProfileName.text = messageReceiverName
        chatBar.customProfileName.setTextColor(Color.WHITE)
        chatBar.customUserLastSeen.setTextColor(Color.WHITE)
        Glide.with(this).load(intent.getStringExtra("visit_image"))
            .placeholder(AvatarGenerator.avatarImage(this, 100, AvatarConstants.CIRCLE, messageReceiverName))
            .into(chatBar.customProfileImage)
        // The listener is kept so onDestroy can remove it. It refreshes the last-seen line on
        // every change under the colleague's user node.
        userStateListener = rootRef.child("Users").child(messageReceiverID).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                chatBar.customUserLastSeen.text = lastSeen(this@ChattyActivity, dataSnapshot.child("userState"))
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })

        kauSwipeOnCreate {
            // This is 20 dp in pixels, so on a screen of density 2.0 the swipe edge is 40 px wide.
            edgeSize = (20 * Resources.getSystem().displayMetrics.density).toInt()
            scrimColor = Prefs.headerColor
            transitionSystemBars = false
        }

        messageAdapter = MessageAdapter(this, messagesList, selectedIds)
        messageAdapter.checker = PermissionsChecker(this)
        val messagesView = binding.privatemessageslistofusers
        // stackFromEnd fills the list from the bottom, so a short chat sits just above the input
        // field.
        messagesView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        messagesView.adapter = messageAdapter
        messagesView.addOnItemTouchListener(RecyclerItemClickListener(this, messagesView,
            object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // A plain tap only changes the selection once one exists, so the first
                    // selection needs a long press.
                    if (selectedIds.isNotEmpty()) toggleSelection(position)
                }

                override fun onItemLongClick(view: View?, position: Int) = toggleSelection(position)
            }))
        binding.tobottom.setIcon(GoogleMaterial.Icon.gmd_keyboard_arrow_down, 18, Color.WHITE)
        binding.tobottom.setOnClickListener { scrollToLast() }

        binding.sendfilesbtn.setIcon(GoogleMaterial.Icon.gmd_photo, 18, Color.GRAY)
        binding.sendfilesbtn.setOnClickListener {
            // The chosen image comes back in onActivityResult with the same request code.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ChattyActivityKt.RC_SELECT_IMAGE)
        }
        binding.sendmessagebtn.setIcon(GoogleMaterial.Icon.gmd_send, 18, Color.GRAY.lighten(0.3f))
        binding.inputmessage.setTextColor(Prefs.textColor)
        binding.inputmessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // While there is text the colleague sees "Aan het typen..."
                val typing = s.toString().trim().isNotEmpty()
                binding.sendmessagebtn.setIcon(GoogleMaterial.Icon.gmd_send, 18, if (typing) Color.WHITE else Color.GRAY.lighten(0.3f))
                // This is written on every change of the text, so each key press updates the
                // sender's status in the database.
                updateUserStatus(getString(if (typing) R.string.fcm_typen else R.string.fcm_online), messageSenderID)
            }
        })
        binding.sendmessagebtn.setOnClickListener {
            val message = binding.inputmessage.text.toString()
            if (TextUtils.isEmpty(message.trim())) {
                Toast.makeText(this, "Schrijf eerst een bericht...", Toast.LENGTH_SHORT).show()
            } else {
                // A new push key is made for each message, and sendMessage uses it for both copies
                // and as messageID.
                sendMessage("text", message, null, chatRef().push().key!!)
            }
        }

        // Fires for every stored message once, then for each new one
        messagesListener = chatRef().addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildKey: String?) {
                // A snapshot that cannot be read as Messages is skipped without adding a row.
                messagesList.add(dataSnapshot.getValue(Messages::class.java) ?: return)
                messageAdapter.notifyItemInserted(messagesList.size - 1)
                scrollToLast()
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                // Rows are matched by messageID, which sendMessage sets to the node key. A key not
                // in the list is ignored.
                val position = messagesList.indexOfFirst { it.messageID == dataSnapshot.key }
                if (position >= 0) {
                    messagesList.removeAt(position)
                    messageAdapter.notifyItemRemoved(position)
                }
            }

            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildKey: String?) = Unit
            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildKey: String?) = Unit
            override fun onCancelled(databaseError: DatabaseError) = Unit
        })
    }

    /**
     * This is the sender's own copy of the conversation, and every read and delete on this screen
     * goes through it.
     */
    private fun chatRef(): DatabaseReference = rootRef.child("Messages").child(messageSenderID).child(messageReceiverID)

    private fun scrollToLast() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (messagesList.isNotEmpty()) binding.privatemessageslistofusers.smoothScrollToPosition(messagesList.size - 1)
    }

    private fun toggleSelection(position: Int) {
        // Guards against RecyclerView.NO_POSITION (-1), which comes from a touch that is not on a
        // row.
        if (position < 0) return
        val messages = messagesList[position]
        messages.isSelected = !messages.isSelected
        if (messages.isSelected) selectedIds.add(messages.messageID) else selectedIds.remove(messages.messageID)
        messageAdapter.notifyItemChanged(position)
        // Rebuilds the options menu, so the delete item appears with the first selection and goes
        // with the last.
        invalidateOptionsMenu()
    }

    /**
     * Writes the message on both sides in one update. For an "Image" the name holds its address,
     * which is also left in the sender's "sendimage" for the receiver's notification.
     */
    private fun sendMessage(type: String, message: String, name: String?, messageKey: String) {
        val messageMap = HashMap<String, Any?>()
        messageMap["from"] = messageSenderID
        messageMap["to"] = messageReceiverID
        messageMap["type"] = type
        messageMap["message"] = message
        messageMap["name"] = name
        messageMap["messageID"] = messageKey
        // Stored as a string of epoch milliseconds.
        messageMap["time"] = System.currentTimeMillis().toString()
        val details = HashMap<String, Any>()
        // The same map under the same key in both conversations keeps the two copies alike, and a
        // multi-path update applies all paths together or none.
        details["Messages/$messageSenderID/$messageReceiverID/$messageKey"] = messageMap
        details["Messages/$messageReceiverID/$messageSenderID/$messageKey"] = messageMap
        // A text message overwrites this with an empty string, so it only holds an address right
        // after an image.
        details["Users/$messageSenderID/sendimage"] = name ?: ""
        rootRef.updateChildren(details).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Only a text send clears the input, so an image send leaves any typed text in
                // place.
                if (type == "text") binding.inputmessage.setText("")
                // The push goes out only after the database write has succeeded.
                sendNotification(message)
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Pushes the message to the receiver's topic, in the form the push service reads. */
    private fun sendNotification(message: String) {
        val notification = JSONObject()
        val notificationBody = JSONObject()
        // Every value is wrapped in single quotes, so a message hi is sent as 'hi'.
        notificationBody.put("title", "'" + Prefs.getUserName + "'")
        notificationBody.put("message", "'$message'")
        notificationBody.put("sender", "'$messageSenderID'")
        // The topic is named after the receiver's user id.
        notification.put("to", "/topics/$messageReceiverID")
        notification.put("data", notificationBody)
        requestQueue.add(NotificationJsonRequest(
            notification,
            Response.Listener<JSONObject?> { response -> Log.i("TAG", "onResponse: $response") },
            Response.ErrorListener { Log.i("TAG", "onErrorResponse: Didn't work") }
        ))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != ChattyActivityKt.RC_SELECT_IMAGE || resultCode != RESULT_OK || uri == null) return
        val messageKey = chatRef().push().key!!
        // The file is named by the message key, so each upload gets its own file.
        val reference = FirebaseStorage.getInstance().reference.child("Image Files").child("$messageKey.jpg")
        reference.putFile(uri).continueWithTask { task ->
            if (!task.isSuccessful) throw task.exception!!
            reference.downloadUrl
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) sendMessage("Image", "$messageKey.jpg", task.result.toString(), messageKey)
            else Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without a selection the menu stays empty.
        if (selectedIds.isNotEmpty()) {
            menuInflater.inflate(R.menu.bookmark_menu, menu)
            setMenuIcons(menu, Color.WHITE, R.id.simple_bookmark_delete to GoogleMaterial.Icon.gmd_delete)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.simple_bookmark_delete) return super.onOptionsItemSelected(item)
        // Deletes only this user's copy, and the child listener then drops each row through
        // onChildRemoved.
        for (id in selectedIds) chatRef().child(id).removeValue()
        // Cleared straight away, without waiting for the deletions to complete.
        selectedIds.clear()
        invalidateOptionsMenu()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Presence follows visibility: online while shown and offline once paused.
        updateUserStatus(getString(R.string.fcm_online), messageSenderID)
    }

    override fun onPause() {
        super.onPause()
        updateUserStatus(getString(R.string.fcm_offline), messageSenderID)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listeners are removed through references rebuilt for the same paths they were added
        // on.
        userStateListener?.let { rootRef.child("Users").child(messageReceiverID).removeEventListener(it) }
        messagesListener?.let { chatRef().removeEventListener(it) }
        kauSwipeOnDestroy()
    }

    companion object {
        /** The presence line of a user's "userState": the stored state, or when offline the last time seen. */
        fun lastSeen(context: Context, userState: DataSnapshot): String {
            // A missing state reads as offline.
            val state = userState.child("state").value?.toString() ?: return context.getString(R.string.fcm_offline)
            val time = userState.child("time").value?.toString()?.toLongOrNull()
            // Only the offline state with a numeric time becomes the seen text plus the formatted
            // time. Any other state, such as the typing text, is shown as stored, and an offline
            // state with an unparsable time stays plain offline.
            return if (state == context.getString(R.string.fcm_offline) && time != null) {
                context.getString(R.string.fcm_gezien) + " " + getSmsTodayYestFromMilli(context, time)
            } else {
                state
            }
        }
    }
}
