/*
 * Lists one row per child key under rowsNode/{current uid}, using FirebaseUI's
 * FirebaseRecyclerAdapter to follow that node live while the view exists. Each bound row reads the
 * matching Users/{key} record once, fills in picture, name, status and last-seen text, and sets a
 * click that opens ChattyActivity with the key, name and image. The adapter starts listening at
 * the end of onViewCreated and stops in onDestroyView, so listening lasts as long as the view.
 * Subclasses change only the node and the layout, by overriding rowsNode and onCreateView.
 */
package nl.fentaro.syntess.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import nl.fentaro.syntess.R
import nl.fentaro.syntess.chat.ChattyActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.databinding.FragmentChatsBinding
import nl.fentaro.syntess.model.Contacts
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable

/**
 * The chats tab: one row per colleague the user has messages with (the keys under
 * "Messages/{uid}"), with picture, name, status and presence. Tapping a row opens the chat.
 */
open class ChatsFragment : Fragment() {
    /** The node whose children under the user's uid are keyed by the uids of the rows. */
    protected open val rowsNode = "Messages"
    /**
     * Assigned by onCreateView, here or in a subclass, before onViewCreated uses it; a subclass
     * that doesn't assign it makes onViewCreated throw.
     */
    protected lateinit var rowsList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentChatsBinding.inflate(inflater, container, false)
        rowsList = binding.chatsList
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rowsList.layoutManager = LinearLayoutManager(context)
        rowsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)!!)
        })
        val rootRef = FirebaseDatabase.getInstance().reference
        // The query needs a signed-in user, because currentUser!! throws when nobody is signed in.
        val options = FirebaseRecyclerOptions.Builder<Contacts>()
            .setQuery(rootRef.child(rowsNode).child(FirebaseAuth.getInstance().currentUser!!.uid), Contacts::class.java).build()
        val adapter = object : FirebaseRecyclerAdapter<Contacts, RequestsFragment.RequestsViewHolder>(options) {
            override fun onBindViewHolder(holder: RequestsFragment.RequestsViewHolder, position: Int, model: Contacts) {
                // The row's key, not the Contacts value, identifies the colleague; model is never
                // read.
                val userID = getRef(position).key!!
                // The tag records which user the holder is bound to now, because a recycled holder
                // gets a new tag before an earlier lookup returns.
                holder.itemView.tag = userID
                // The shared row layout also has accept and cancel buttons, which chat rows hide.
                holder.mAcceptButton.visibility = View.GONE
                holder.mCancelButton.visibility = View.GONE
                // The record is read once per bind, not listened to, so later changes to the
                // user's record appear only when the row is bound again.
                rootRef.child("Users").child(userID).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // Drops a stale answer. For example, the holder is bound to A, recycled to
                        // B, and then A's record arrives: the tag is B, so B's row is left alone.
                        if (holder.itemView.tag != userID) return
                        // Stops here when the fragment is no longer attached to a context.
                        val context = context ?: return
                        // A missing name gives an empty string, which is also the text the
                        // placeholder avatar is generated from.
                        val name = dataSnapshot.child("name").value?.toString() ?: ""
                        val image = dataSnapshot.child("image").value?.toString()
                        holder.usersProfileCard.background = createSimpleRippleCardDrawable(context, Prefs.textColor)
                        holder.userName.text = name
                        holder.userName.setTextColor(Prefs.textColor)
                        holder.laatsteBericht.text = dataSnapshot.child("status").value?.toString() ?: ""
                        holder.laatsteBericht.setTextColor(Prefs.textColor)
                        holder.userStatus.text = ChattyActivity.lastSeen(context, dataSnapshot.child("userState"))
                        holder.userStatus.setTextColor(Prefs.textColor)
                        // The generated circular avatar stands in for the picture until Glide has
                        // loaded it.
                        Glide.with(this@ChatsFragment).load(image)
                            .placeholder(AvatarGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, name))
                            .into(holder.profileImage)
                        // The click is set only after the record has arrived, so the intent
                        // carries the loaded name and image.
                        holder.itemView.setOnClickListener {
                            val chattyIntent = Intent(context, ChattyActivity::class.java)
                            chattyIntent.putExtra("visit_user_id", userID)
                            chattyIntent.putExtra("visit_user_name", name)
                            chattyIntent.putExtra("visit_image", image)
                            startActivity(chattyIntent)
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {}
                })
            }

            // Reuses RequestsFragment's view holder with the users_display_layout row.
            override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int) = RequestsFragment.RequestsViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.users_display_layout, viewGroup, false)
            )
        }
        rowsList.adapter = adapter
        // From here on, rows appear and change as FirebaseUI receives data for the query.
        adapter.startListening()
    }

    /**
     * Stops the adapter's database listening along with the view, pairing with startListening in
     * onViewCreated.
     */
    override fun onDestroyView() {
        (rowsList.adapter as? FirebaseRecyclerAdapter<*, *>)?.stopListening()
        super.onDestroyView()
    }
}
