/*
 * Binds a list of chat messages to rows of one shared layout, showing text or image bubbles on the
 * signed-in user's side or the other party's side. Each bind hides every view, then shows the set
 * that matches the message type and whether the sender's uid equals the current user's uid. Each
 * bind also starts two one-shot Firebase reads: one for the sender's Users record, which caches
 * the name in senderNames and loads the avatar, and one for the current user's name. An image is
 * shown from a local copy in DKCChatsVerzonden or DKCChatsOntvangen when that file exists;
 * otherwise Glide downloads it, saveImage writes it, and the saved file is shown if the holder
 * still holds that message. onCreateViewHolder must run before any bind, because it sets the mAuth
 * that binding dereferences.
 */
package nl.fentaro.syntess.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Objects
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.ImageDetailActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.model.Messages
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getSmsTodayYestFromMilli
import nl.fentaro.syntess.prefs.saveImage
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen
import nl.fentaro.syntess.syntessurl.DKCChatsVerzonden
import ca.zalrivia.kau.utils.PermissionRequester
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.withAlpha

/**
 * Both lists are held by reference and read at bind time, so the caller changes them in place and
 * then notifies the adapter. selected_usersList is matched against each message's messageID.
 */
class MessageAdapter(
    val context: Context,
    var userMessagesList: ArrayList<Messages>,
    var selected_usersList: ArrayList<String>
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
    /**
     * Stays null until the first onCreateViewHolder call; onBindViewHolder dereferences it with
     * !!.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * This field and userscurrentRef are replaced on every bind, so they only ever point at the
     * references from the most recent bind.
     */
    private var usersRef: DatabaseReference? = null
    private var userscurrentRef: DatabaseReference? = null
    /**
     * Written asynchronously by each bind's lookup of the current user; there is one value for the
     * whole adapter, and the last read to finish wins.
     */
    private var userscurrentname: String? = null
    private var shortAnimationDuration = 0

    /**
     * Must be assigned by the caller before a received image is bound, because that branch calls
     * checker!!.
     */
    var checker: PermissionsChecker? = null
    /**
     * Maps a sender uid to the name read from that sender's Users record. Entries are only added
     * or overwritten, and there is one entry per distinct sender seen.
     */
    private val senderNames = HashMap<String, String>()
    /**
     * Once set to true it stays true for the adapter's lifetime, so the permission screen opens at
     * most once per adapter instance, even if permission is still missing afterwards.
     */
    private var permissionScreenShown = false


    override fun getItemCount(): Int {
        return userMessagesList.size
    }

    /**
     * getOrNull returns null for NO_POSITION (-1) or an index past the end, so a detached holder
     * yields false. Example: a holder rebound from position 3 to position 10 compares list[10]
     * with the old message, and the result is false unless the two are equal.
     */
    private fun MessageViewHolder.isShowing(message: Messages): Boolean =
        userMessagesList.getOrNull(adapterPosition) == message

    /**
     * Views for both the sent and the received layout live in one inflated row; a bind switches
     * between them purely through visibility.
     */
    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var receiverMessageText : TextView = itemView.findViewById(R.id.receiver_message_text)
        var senderMessageText : TextView = itemView.findViewById(R.id.sender_messsage_text)
        var senderMessagedateText : TextView = itemView.findViewById(R.id.sender_messsage_date)
        var messageSenderPicture : ImageView = itemView.findViewById(R.id.message_sender_image_view)
        var messageSenderLayout : LinearLayout = itemView.findViewById(R.id.message_image_layout)
        var messageSenderPictureDate : TextView = itemView.findViewById(R.id.sender_messsage_image_date)

        var messageReceiverPicture : ImageView = itemView.findViewById(R.id.message_receiver_image_view)
        var messagereceiverLayout : LinearLayout = itemView.findViewById(R.id.receiver_picture_layout)
        var messagereceiverPictureDate : TextView = itemView.findViewById(R.id.receiver_picture_date)

        var receiverProfileImage : CircleImageView = itemView.findViewById(R.id.message_profile_image)
        var receiverMessagedateText : TextView = itemView.findViewById(R.id.receiver_messsage_date)
        var receiverMessageLayout : RelativeLayout = itemView.findViewById(R.id.message_main)

    }

    override fun onBindViewHolder(
        messageViewHolder: MessageViewHolder,
        position: Int
    ) {
        // Requires a signed-in user, otherwise this throws. The uid is compared with messages.from
        // to pick the side of the bubble.
        val messageSenderID = mAuth!!.currentUser!!.uid
        val messages = userMessagesList[position]
        val fromUserID: String? = messages.from
        val fromMessageType = messages.type
        // A message whose from is null throws here, before anything is shown.
        usersRef =
            FirebaseDatabase.getInstance().reference.child("Users").child(
                fromUserID!!
            )
        // The sender's record is read once per bind; its name is kept per sender for the
        // placeholder and the image screen. A holder that now shows another sender ignores the
        // result.
        usersRef!!.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.hasChild("name")) {
                    senderNames[fromUserID] = dataSnapshot.child("name").value.toString()
                }
                // The check compares the sender at the current position, not the message itself,
                // so a holder rebound to another message from the same sender still accepts the
                // avatar, which is the same picture.
                if (userMessagesList.getOrNull(messageViewHolder.adapterPosition)?.from != fromUserID) return
                if (dataSnapshot.hasChild("image")) {
                    val receiverImage: String? = Objects.requireNonNull(dataSnapshot.child("image").value).toString()
                    val senderName = senderNames[fromUserID]
                    val request = Glide.with(context.getActivity()!!.applicationContext).load(receiverImage)
                    // The name is stored at the top of this callback, so senderName is null here
                    // only when the record has no name field; in that case the avatar loads with
                    // no placeholder.
                    val withPlaceholder = if (senderName != null) request.placeholder(
                            AvatarGenerator.avatarImage(
                                context,
                                100,
                                AvatarConstants.CIRCLE,
                                senderName
                            )
                        ) else request
                    withPlaceholder.into(messageViewHolder.receiverProfileImage)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
        val mref = FirebaseDatabase.getInstance().reference.child("Users")
        userscurrentRef = mref.child(messageSenderID)
        // Only fills the shared userscurrentname field. Like the lookup above, it reads the
        // record once per bind.
        userscurrentRef!!.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.hasChild("name")) {
                    userscurrentname = dataSnapshot.child("name").value.toString()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })

        messageViewHolder.receiverMessageLayout.setBackgroundColor(if (messages.isSelected) Prefs.headerColor.withAlpha(150) else Color.TRANSPARENT)

        // This runs after the isSelected colouring, so whether messageID is in selected_usersList
        // decides the final background. withAlpha(150) gives the header colour at roughly 59%
        // opacity (150/255).
        if (selected_usersList.contains(messages.messageID)) {
            messageViewHolder.receiverMessageLayout.setBackgroundColor(Prefs.headerColor.withAlpha(150))
        } else {
            messageViewHolder.receiverMessageLayout.setBackgroundColor(Color.TRANSPARENT)
        }

        // Holders are recycled, so every view is hidden first; otherwise views shown for an
        // earlier message would stay visible. A type other than "text" or "Image" leaves the row
        // with all of these hidden.
        messageViewHolder.receiverMessagedateText.visibility = View.GONE
        messageViewHolder.receiverMessageText.visibility = View.GONE
        messageViewHolder.receiverProfileImage.visibility = View.GONE
        messageViewHolder.messageReceiverPicture.visibility = View.GONE
        messageViewHolder.messagereceiverLayout.visibility = View.GONE
        messageViewHolder.messagereceiverPictureDate.visibility = View.GONE
        messageViewHolder.messageSenderPictureDate.visibility = View.GONE
        messageViewHolder.senderMessagedateText.visibility = View.GONE
        messageViewHolder.senderMessageText.visibility = View.GONE
        messageViewHolder.messageSenderLayout.visibility = View.GONE
        messageViewHolder.messageSenderPicture.visibility = View.GONE

        // The comparisons are case-sensitive: text messages use lowercase "text" and image
        // messages use "Image".
        if (fromMessageType == "text") {
            if (fromUserID == messageSenderID) {
                messageViewHolder.senderMessagedateText.visibility = View.VISIBLE
                messageViewHolder.senderMessageText.visibility = View.VISIBLE

                messageViewHolder.senderMessageText.setTextColor(Prefs.textColor)
                // setTextSize with a single argument uses sp units, so 13f scales with the user's
                // font size setting.
                messageViewHolder.senderMessageText.setTextSize(13f)
                messageViewHolder.senderMessagedateText.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.senderMessagedateText.setTextSize(10f)

                // time is an epoch-millisecond string. A null value fails on !! and a non-numeric
                // value fails in toLong; both are caught, and the date view's text is then left
                // unchanged.
                try {
                    val smsTime = messages.time
                    val milliseconds = smsTime?.toLong()
                    val dateText = getSmsTodayYestFromMilli(context, milliseconds!!)
                    messageViewHolder.senderMessagedateText.text = dateText
                } catch (e: Exception) {
                    System.out.println("Invalid input string!")
                }
                messageViewHolder.senderMessageText.text = messages.message
            } else {
                messageViewHolder.receiverMessagedateText.visibility = View.VISIBLE
                messageViewHolder.receiverProfileImage.visibility = View.VISIBLE
                messageViewHolder.receiverMessageText.visibility = View.VISIBLE
                messageViewHolder.receiverMessageText.setTextColor(Prefs.textColor)
                messageViewHolder.receiverMessageText.setTextSize(13f)
                messageViewHolder.receiverMessagedateText.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.receiverMessagedateText.setTextSize(10f)

                try {
                    val smsTime = messages.time
                    val milliseconds = smsTime?.toLong()
                    val dateText = getSmsTodayYestFromMilli(context, milliseconds!!)
                    messageViewHolder.receiverMessagedateText.text = dateText
                } catch (e: Exception) {
                    System.out.println("Invalid input string!")
                }
                messageViewHolder.receiverMessageText.text = messages.message
            }
        } else if (fromMessageType == "Image") {
            if (fromUserID == messageSenderID) {
                messageViewHolder.messageSenderLayout.visibility = View.VISIBLE
                messageViewHolder.messageSenderPicture.visibility = View.VISIBLE
                messageViewHolder.messageSenderPictureDate.visibility = View.VISIBLE
                messageViewHolder.messageSenderPictureDate.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.messageSenderPictureDate.setTextSize(10f)
                // Declared outside the try because the click listener below also sends this raw
                // string.
                val smsTime = messages.time
                try {
                    val milliseconds = smsTime?.toLong()
                    val dateText = getSmsTodayYestFromMilli(context, milliseconds!!)
                    messageViewHolder.messageSenderPictureDate.text = dateText
                } catch (e: Exception) {
                    System.out.println("Invalid input string!")
                }
                // The image is loaded only once write permission is granted; if it is denied, the
                // view is cleared.
                PermissionRequester.request(
                    context.getActivity()!!,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) { isAllGranted, _ ->
                    if (!isAllGranted) {
                        messageViewHolder.messageSenderPicture.setImageDrawable(null)
                        return@request
                    }
                    // With empty content-disposition and MIME arguments, the name is guessed from
                    // the URL alone, for example ".../photo.jpg" gives "photo.jpg". The cache
                    // check and saveImage use the same name, so a second bind of the same URL
                    // finds the saved file.
                    val fileName: String =
                        URLUtil.guessFileName(messages.name, "", "")
                    val ddir = DKCChatsVerzonden
                    val file = File(ddir, fileName)
                    // Show the locally saved copy if present, otherwise download and save it
                    if (ddir.isDirectory && file.exists()) {
                        // A hit is loaded synchronously from disk and no network request is made.
                        val fileNameUri = Uri.parse(file.toString())
                        messageViewHolder.messageSenderPicture.setImageURI(fileNameUri)
                    } else {
                        val activity: Activity? = context.getActivity()!!
                        // submit() loads without a view target, so the picture reaches the screen
                        // only through onResourceReady, which first saves the bitmap and then
                        // shows the saved file. DiskCacheStrategy.ALL also keeps Glide's own
                        // cached copy.
                        Glide.with(activity!!).asBitmap().load(messages.name).error(R.drawable.ic_warning).listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide; nothing is set
                                // on the view from here.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {

                                // Saves into the sent-images folder, the same folder the existence
                                // check above reads, so later binds take the local path.
                                val folder = DKCChatsVerzonden
                                Log.e("Ready fileName", fileName)
                                val activity: Activity? = context.getActivity()
                                val outputFileUri =
                                    saveImage(activity!!, resource!!, fileName, folder)
                                val fileNameUri = Uri.parse(outputFileUri)
                                // The load can finish after the holder has been recycled for
                                // another row; the isShowing guard stops the saved picture from
                                // appearing on the wrong message.
                                Handler(Looper.getMainLooper()).post {
                                    if (messageViewHolder.isShowing(messages)) messageViewHolder.messageSenderPicture.setImageURI(
                                        fileNameUri
                                    )
                                }
                                // Returning false lets Glide still deliver the bitmap to its
                                // submitted target as usual.
                                return false
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.ALL).submit()
                    }
                }

                // The listener is replaced on every bind, and the lambda captures this bind's
                // messages and smsTime, so a recycled holder opens the message it currently shows.
                messageViewHolder.messageSenderPicture.setOnClickListener {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    Log.e("X & Y", location[0].toString() + " " + location[1].toString())
                    val sharedView = messageViewHolder.messageSenderPicture
                    // The same string resource serves as the transition name for both the sent and
                    // the received image views.
                    val transitionName = it.context.getString(R.string.app_name)
                    val activity: Activity? = context.getActivity()
                    val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, sharedView, transitionName)
                    val intent = Intent(it.context, ImageDetailActivity::class.java)
                    intent.putExtra("image", messages.name)
                    // Own images pass a fixed "U" value instead of a name looked up from Firebase.
                    intent.putExtra("current_user", "U")
                    // Passes the raw time string, which may be null.
                    intent.putExtra("current_time", smsTime)
                    ContextCompat.startActivity(it.context, intent, options.toBundle())

                }
            } else {
                // Received images also show the sender's profile image, which the avatar lookup at
                // the top of the bind fills.
                messageViewHolder.receiverProfileImage.visibility = View.VISIBLE
                messageViewHolder.messageReceiverPicture.visibility = View.VISIBLE
                messageViewHolder.messagereceiverLayout.visibility = View.VISIBLE
                messageViewHolder.messagereceiverPictureDate.visibility = View.VISIBLE
                messageViewHolder.messagereceiverPictureDate.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.messagereceiverPictureDate.setTextSize(10f)
                val smsTime = messages.time
                try {
                    val milliseconds = smsTime?.toLong()
                    val dateText = getSmsTodayYestFromMilli(context, milliseconds!!)
                    messageViewHolder.messagereceiverPictureDate.text = dateText
                } catch (e: Exception) {
                    System.out.println("Invalid input string!")
                }
                // Received images use a different permission path: if permissions are missing, a
                // permission screen is launched once with request code 989898, and the image is
                // not loaded.
                if (checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                    if (!permissionScreenShown) {
                        permissionScreenShown = true
                        PermissionsActivity.startActivityForResult(
                            context.getActivity()!!,
                            989898,
                            *PermissionsChecker.REQUIRED_PERMISSION
                        )
                    }
                } else {
                    // The naming matches the sent branch, but the folder differs, so a sent image
                    // and a received image with the same URL name are cached separately.
                    val fileName: String =
                        URLUtil.guessFileName(messages.name, "", "")
                    val ddir = DKCChatsOntvangen
                    val file = File(ddir, fileName)
                    if (ddir.isDirectory && file.exists()) {
                        val fileNameUri = Uri.parse(file.toString())
                        messageViewHolder.messageReceiverPicture.setImageURI(fileNameUri)
                    } else {
                        val activity: Activity? = context.getActivity()
                        // Same download-then-save flow as for sent images, but the file is written
                        // into the received folder and shown in the receiver's picture view.
                        Glide.with(activity!!).asBitmap().load(messages.name).error(
                                R.drawable.ic_warning
                            ).listener(object : RequestListener<Bitmap> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {

                                    val folder = DKCChatsOntvangen
                                    Log.e("Ready fileName", fileName)
                                    val activity: Activity? = context.getActivity()
                                    val outputFileUri =
                                        saveImage(activity!!, resource!!, fileName, folder)
                                    val fileNameUri = Uri.parse(outputFileUri)
                                    Handler(Looper.getMainLooper()).post {
                                        // Guards against the holder having been rebound while the
                                        // download and save ran.
                                        if (messageViewHolder.isShowing(messages)) messageViewHolder.messageReceiverPicture.setImageURI(
                                            fileNameUri
                                        )
                                    }
                                    return false
                                }
                            }).diskCacheStrategy(DiskCacheStrategy.ALL).submit()
                    }
                }
                // Rebuilt on every bind so that the intent carries this row's image URL, sender
                // name and time.
                messageViewHolder.messageReceiverPicture.setOnClickListener {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    Log.e("X & Y", location[0].toString() + " " + location[1].toString())
                    val sharedView = messageViewHolder.messageReceiverPicture
                    val transitionName = it.context.getString(R.string.app_name)
                    val activity: Activity? = context.getActivity()
                    val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, sharedView, transitionName)

                    val intent = Intent(it.context, ImageDetailActivity::class.java)
                    intent.putExtra("image", messages.name)
                    // Uses the name read for this message's sender; null until that record is read.
                    intent.putExtra("current_user", senderNames[fromUserID])
                    intent.putExtra("current_time", smsTime)
                    ContextCompat.startActivity(it.context, intent, options.toBundle())
                }
            }
        }
    }

    /**
     * Runs once per new holder; mAuth and shortAnimationDuration are reassigned each time from
     * FirebaseAuth.getInstance() and the same system resource.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MessageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; viewGroup is passed
        // only so the root's layout params are applied.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.custom_messages_layout, viewGroup, false)
        mAuth = FirebaseAuth.getInstance()

        shortAnimationDuration = viewGroup.context.resources.getInteger(android.R.integer.config_shortAnimTime)

        return MessageViewHolder(view)
    }
}
