/*
 * Binds a list of group chat messages into RecyclerView rows, drawing each message either as one
 * the signed-in user sent or as one received from another member. onCreateViewHolder inflates the
 * row and fetches the FirebaseAuth instance that onBindViewHolder reads, so binding depends on
 * creation having run first. RecyclerView always creates a holder before it binds one. Each bind
 * hides every row view, re-shows the ones for its case and fills in the text and time. Meanwhile a
 * one-shot read of the sender's Users node loads their profile image and tints their name with
 * that image's dominant colour once the read returns.
 */
package nl.fentaro.syntess.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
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

import java.util.ArrayList

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.model.GroupMessage
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getSmsTodayYestFromMilli

import ca.zalrivia.kau.utils.adjustAlpha

/**
 * Rows are read straight from groupMessagesList by position, so the list passed in is the one
 * consulted at every bind and count.
 */
class GroupAdapter internal constructor(val context: Context, var groupMessagesList: ArrayList<GroupMessage>) : RecyclerView.Adapter<GroupAdapter.GroupMessageViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read with !! on every bind.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Overwritten on each bind with the sender node of the row being bound, so it only ever holds
     * the latest row's reference.
     */
    private var usersRef: DatabaseReference? = null
    override fun getItemCount(): Int {
        return groupMessagesList!!.size
    }

    /**
     * Looks up every row view once per holder, so rebinding a recycled holder does no further
     * findViewById calls.
     */
    class GroupMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var receiverMessageText: TextView = itemView.findViewById<View>(R.id.text_message_receiver) as TextView
        var senderMessageText: TextView = itemView.findViewById<View>(R.id.text_message_send) as TextView
        var receiverMessagedateText: TextView = itemView.findViewById<View>(R.id.text_message_time_receiver) as TextView
        var senderMessagedateText: TextView = itemView.findViewById<View>(R.id.text_message_time_send) as TextView
        var receiverProfileImage: CircleImageView  = itemView.findViewById<View>(R.id.image_message_profile) as CircleImageView
        var messageSenderPicture: ImageView = itemView.findViewById(R.id.message_sender_image_view)
        var messageReceiverPicture: ImageView = itemView.findViewById(R.id.message_receiver_image_view)
        var receiverName: TextView = itemView.findViewById<View>(R.id.text_message_name) as TextView
        var receiverMessageLayout: RelativeLayout = itemView.findViewById<View>(R.id.message_main) as RelativeLayout
        /**
         * Captured when the holder is built, before any palette tint can change it, so the
         * no-image branch can restore the layout's own name colour on a recycled row.
         */
        val defaultNameColor: Int = receiverName.currentTextColor

    }

    /**
     * Runs on every bind, including recycled holders. Each call reads the sender's user node
     * once.
     */
    override fun onBindViewHolder(messageViewHolder: GroupMessageViewHolder, i: Int) {
        // Both !! calls assume a signed-in user; the uid decides which side of the chat the row is
        // drawn on.
        val currentUser = mAuth!!.currentUser
        val uid: String = currentUser!!.uid
        val groupMessage = groupMessagesList[i]
        val fromUserID: String? = groupMessage!!.from
        val fromMessageType: String? = groupMessage.type
        // Reads the node Users/<from>; a message without a from value throws at the !! below.
        val ref: DatabaseReference = FirebaseDatabase.getInstance().getReference().child("Users")
        usersRef = ref.child(fromUserID!!)
        // A single-value listener fires once and is then dropped; its callback runs after this
        // method has returned, so it writes into whatever the holder shows at that time.
        usersRef!!.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.hasChild("image")) {
                    val receiverImage: String = dataSnapshot.child("image").getValue().toString()
                    // Shows an avatar generated from the sender's name at size 100 as the
                    // placeholder until the profile image arrives.
                    Glide.with(getActivity(context)!!.applicationContext).load(receiverImage)
                        .placeholder(AvatarGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, groupMessage.name!!)).into(messageViewHolder.receiverProfileImage)

                    // Tint the sender's name with the dominant colour of their profile image
                    Glide.with(getActivity(context)!!.applicationContext)
                        .asBitmap()
                        .load(receiverImage)
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false leaves failure handling to Glide, and the name keeps
                            // its current colour.
                            override fun onLoadFailed(e: GlideException?, model: Any?,target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                return false
                            }


                            // Palette works out the swatches off the main thread and calls back
                            // later; a dominant swatch can be absent, in which case the colour is
                            // left unchanged. Returning true marks the bitmap as handled, so it is
                            // used only for the colour.
                            override fun onResourceReady(resource: Bitmap, model: Any, target: com.bumptech.glide.request.target.Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                if(resource != null) {
                                    Palette.from(resource).generate { palette ->
                                        if(palette != null) {
                                            val myPaletteColor: Int? = palette?.getDominantSwatch()?.rgb;
                                            if (myPaletteColor != null) {
                                                messageViewHolder.receiverName.setTextColor(myPaletteColor)
                                            }
                                        }
                                    }
                                }
                                return true
                            }
                        }).submit()
                } else {
                    // Clearing first stops an image request started for an earlier row on this
                    // recycled holder from landing over the generated avatar; the name colour is
                    // also reset from an earlier tint.
                    Glide.with(getActivity(context)!!.applicationContext).clear(messageViewHolder.receiverProfileImage)
                    messageViewHolder.receiverProfileImage.setImageDrawable(AvatarGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, groupMessage.name!!))
                    messageViewHolder.receiverName.setTextColor(messageViewHolder.defaultNameColor)
                }
            }

            // Read errors are ignored, so the avatar and name colour keep whatever they last
            // showed.
            override fun onCancelled(databaseError: DatabaseError) {}
        })
        // Holders are recycled, so every view is hidden first and each branch re-shows only its
        // own views; the two picture views stay hidden in every branch here.
        messageViewHolder.receiverMessagedateText.setVisibility(View.GONE)
        messageViewHolder.receiverMessageText.setVisibility(View.GONE)
        messageViewHolder.receiverProfileImage.setVisibility(View.GONE)
        messageViewHolder.receiverName.setVisibility(View.GONE)
        messageViewHolder.senderMessagedateText.setVisibility(View.GONE)
        messageViewHolder.senderMessageText.setVisibility(View.GONE)
        messageViewHolder.messageSenderPicture.setVisibility(View.GONE)
        messageViewHolder.messageReceiverPicture.setVisibility(View.GONE)
        // Only the "grouptext" type shows anything; for any other type every row view stays
        // hidden.
        if (fromMessageType == "grouptext") {
            // The sent layout is used when the author is the signed-in user.
            if (fromUserID == uid) {
                messageViewHolder.senderMessagedateText.setVisibility(View.VISIBLE)
                messageViewHolder.senderMessageText.setVisibility(View.VISIBLE)
                messageViewHolder.senderMessageText.setTextColor(Prefs.textColor)
                messageViewHolder.senderMessageText.setTextSize(13f)
                // The time uses the text colour at 60% alpha, making it fainter than the message.
                messageViewHolder.senderMessagedateText.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.senderMessagedateText.setTextSize(10f)
                val chatdate: String? = groupMessage.time
                try {
                    // The time is stored as a string of epoch milliseconds, for example "42"
                    // parses to 42L; a null or non-numeric value throws, is caught below and only
                    // prints, and the bind carries on.
                    val lon = chatdate!!.toLong()
                    val date = getSmsTodayYestFromMilli(context, lon)
                    messageViewHolder.senderMessagedateText.setText(date)
                } catch (e: Exception) {
                    println("Invalid input string!")
                }
                val messageText: String? = groupMessage.message
                messageViewHolder.senderMessageText.setText(messageText)
            } else {
                // Received messages also show the sender's avatar and name.
                messageViewHolder.receiverMessagedateText.setVisibility(View.VISIBLE)
                messageViewHolder.receiverProfileImage.setVisibility(View.VISIBLE)
                messageViewHolder.receiverMessageText.setVisibility(View.VISIBLE)
                messageViewHolder.receiverName.setVisibility(View.VISIBLE)
                messageViewHolder.receiverMessageText.setTextColor(Prefs.textColor)
                messageViewHolder.receiverMessageText.setTextSize(13f)
                messageViewHolder.receiverMessagedateText.setTextColor(Prefs.textColor.adjustAlpha(0.6f))
                messageViewHolder.receiverMessagedateText.setTextSize(10f)
                val chatdate: String? = groupMessage.time
                try {
                    val lon = chatdate!!.toLong()
                    val date = getSmsTodayYestFromMilli(context, lon)
                    messageViewHolder.receiverMessagedateText.setText(date)
                } catch (e: Exception) {
                    println("Invalid input string!")
                }
                val messageText: String? = groupMessage.message
                // The displayed name comes from the message itself, not from the Users node read
                // above.
                messageViewHolder.receiverName.setText(groupMessage.name)
                messageViewHolder.receiverMessageText.setText(messageText)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GroupMessageViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_message_group, viewGroup, false)
        mAuth = FirebaseAuth.getInstance()
        return GroupMessageViewHolder(view)
    }

}
