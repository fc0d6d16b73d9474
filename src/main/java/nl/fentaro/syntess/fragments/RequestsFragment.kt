package nl.fentaro.syntess.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import de.hdodenhof.circleimageview.CircleImageView
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.model.Contacts
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable

class RequestsFragment : Fragment() {

    private lateinit var myRequestsList: RecyclerView
    lateinit var mChatRequestsRef: DatabaseReference
    lateinit var mContactsRef: DatabaseReference

    private lateinit var mAuth: FirebaseAuth
    lateinit var currentUserID: String
    lateinit var mUsersRef: DatabaseReference

    private lateinit var mRequestsFragmentView: View
    private var requestsAdapter: FirebaseRecyclerAdapter<Contacts, RequestsViewHolder>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mRequestsFragmentView = inflater.inflate(R.layout.fragment_requests, container, false)
        mAuth = FirebaseAuth.getInstance()
        currentUserID = mAuth.currentUser!!.uid
        mUsersRef = FirebaseDatabase.getInstance().reference.child("Users")
        mChatRequestsRef = FirebaseDatabase.getInstance().reference.child("Requests")
        mContactsRef = FirebaseDatabase.getInstance().reference.child("Contacts")
        myRequestsList = mRequestsFragmentView.findViewById(R.id.chat_requests_list)
        myRequestsList.setLayoutManager(LinearLayoutManager(context))

        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)
        divider.setDrawable(drawable!!)
        myRequestsList.addItemDecoration(divider)

        return mRequestsFragmentView
    }

    override fun onStart() {
        val fragment = this
        super.onStart()
        val options = FirebaseRecyclerOptions.Builder<Contacts>()
            .setQuery(mChatRequestsRef.child(currentUserID), Contacts::class.java).build()

        val adapter: FirebaseRecyclerAdapter<Contacts, RequestsViewHolder> =
            object : FirebaseRecyclerAdapter<Contacts, RequestsViewHolder>(options) {
                override fun onBindViewHolder(
                    holder: RequestsViewHolder,
                    position: Int,
                    model: Contacts
                ) {

                    holder.mAcceptButton.setVisibility(View.VISIBLE)
                    holder.mCancelButton.setVisibility(View.VISIBLE)
                    val list_user_id: String? = getRef(position).key
                    holder.itemView.tag = list_user_id
                    val request_type_ref: DatabaseReference =
                        getRef(position).child("request_type").ref
                    request_type_ref.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            if (holder.itemView.tag != list_user_id || fragment.context == null) return
                            if (snapshot.exists()) {
                                val request_type: String = snapshot.value.toString()
                                if (request_type == "received") {
                                    mUsersRef.child(list_user_id!!)
                                        .addListenerForSingleValueEvent(object : ValueEventListener {
                                            override fun onDataChange(snapshot: DataSnapshot) {
                                                if (holder.itemView.tag != list_user_id || fragment.context == null) return
                                                val requestUserName = snapshot.child("name").value.toString()
                                                holder.userName.setTextColor(Prefs.textColor)
                                                if (snapshot.hasChild("image")) {
                                                    val requestProfileImage: String =
                                                        snapshot.child("image").value.toString()
                                                    val request = Glide.with(fragment).load(requestProfileImage)

                                                        request.placeholder(
                                                            AvatarGenerator.avatarImage(
                                                                fragment.context!!,
                                                                100,
                                                                AvatarConstants.CIRCLE,
                                                                requestUserName
                                                            )
                                                        ).into(holder.profileImage)

                                                }
                                                holder.usersProfileCard.background =
                                                    createSimpleRippleCardDrawable(
                                                        fragment.context!!, Prefs.textColor
                                                    )
                                                holder.laatsteBericht.setTextColor(Prefs.textColor)
                                                holder.userStatus.setVisibility(View.INVISIBLE)
                                                holder.laatsteBericht.setVisibility(View.VISIBLE)
                                                holder.userName.setText(requestUserName)
                                                holder.laatsteBericht.setText( fragment.context!!.getString(R.string.fcm_in_contact_komen))

                                                // Save the contact on both sides, then remove the request on both sides;
                                                // each step goes on only when the one before it succeeded
                                                holder.mAcceptButton.setOnClickListener { view ->
                                                    mContactsRef.child(currentUserID).child(list_user_id)
                                                        .child("Contact")
                                                        .setValue("Saved").addOnCompleteListener { task ->
                                                            if (task.isSuccessful) mContactsRef.child(
                                                                list_user_id
                                                            )
                                                                .child(currentUserID).child("Contact")
                                                                .setValue("Saved")
                                                                .addOnCompleteListener { task ->
                                                                    if (task.isSuccessful) mChatRequestsRef.child(
                                                                        currentUserID
                                                                    ).child(
                                                                        list_user_id
                                                                    )
                                                                        .removeValue()
                                                                        .addOnCompleteListener { task ->
                                                                            if (task.isSuccessful) mChatRequestsRef.child(
                                                                                list_user_id
                                                                            )
                                                                                .child(currentUserID)
                                                                                .removeValue()
                                                                                .addOnCompleteListener { task ->
                                                                                    if (task.isSuccessful) {
                                                                                        Toast.makeText(
                                                                                            fragment.context,
                                                                                            "Nieuw contact opgeslagen",
                                                                                            Toast.LENGTH_SHORT
                                                                                        ).show()
                                                                                    }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                                holder.mCancelButton.setOnClickListener { view ->
                                                    mChatRequestsRef.child(currentUserID)
                                                        .child(list_user_id)
                                                        .removeValue().addOnCompleteListener { task ->
                                                            if (task.isSuccessful) mChatRequestsRef.child(
                                                                list_user_id
                                                            ).child(currentUserID)
                                                                .removeValue()
                                                                .addOnCompleteListener { task ->
                                                                    if (task.isSuccessful) {
                                                                        Toast.makeText(
                                                                            fragment.context,
                                                                            "Contact verwijderd",
                                                                            Toast.LENGTH_SHORT
                                                                        ).show()
                                                                    }
                                                                }
                                                        }
                                                }
                                                holder.itemView.setOnClickListener { view ->
                                                    val options =
                                                        arrayOf<CharSequence>(
                                                            "Accepteren",
                                                            "Cancel"
                                                        )
                                                    val builder: AlertDialog.Builder =
                                                        AlertDialog.Builder(
                                                            fragment.context!!
                                                        )
                                                    builder.setTitle(requestUserName + "  Chatverzoek")
                                                    builder.setItems(
                                                        options,
                                                        DialogInterface.OnClickListener { dialog, i ->
                                                            if (i == 0) {
                                                                mContactsRef.child(currentUserID)
                                                                    .child(list_user_id)
                                                                    .child("Contact")
                                                                    .setValue("Saved")
                                                                    .addOnCompleteListener { task ->
                                                                        if (task.isSuccessful) mContactsRef.child(
                                                                            list_user_id
                                                                        )
                                                                            .child(currentUserID)
                                                                            .child("Contact")
                                                                            .setValue("Saved")
                                                                            .addOnCompleteListener { task ->
                                                                                if (task.isSuccessful) mChatRequestsRef.child(
                                                                                    currentUserID
                                                                                ).child(
                                                                                    list_user_id
                                                                                )
                                                                                    .removeValue()
                                                                                    .addOnCompleteListener { task ->
                                                                                        if (task.isSuccessful) mChatRequestsRef.child(
                                                                                            list_user_id
                                                                                        )
                                                                                            .child(
                                                                                                currentUserID
                                                                                            )
                                                                                            .removeValue()
                                                                                            .addOnCompleteListener { task ->
                                                                                                if (task.isSuccessful) {
                                                                                                    Toast.makeText(
                                                                                                        fragment.context,
                                                                                                        "Nieuw contact opgeslagen",
                                                                                                        Toast.LENGTH_SHORT
                                                                                                    ).show()
                                                                                                }
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                            if (i == 1) {
                                                                mChatRequestsRef.child(currentUserID)
                                                                    .child(list_user_id)
                                                                    .removeValue()
                                                                    .addOnCompleteListener { task ->
                                                                        if (task.isSuccessful) mChatRequestsRef.child(
                                                                            list_user_id
                                                                        )
                                                                            .child(currentUserID)
                                                                            .removeValue()
                                                                            .addOnCompleteListener { task ->
                                                                                if (task.isSuccessful) {
                                                                                    Toast.makeText(
                                                                                        fragment.context,
                                                                                        "Contact verwijderd",
                                                                                        Toast.LENGTH_SHORT
                                                                                    ).show()
                                                                                }
                                                                            }
                                                                    }
                                                            }
                                                        })
                                                    builder.show()
                                                }
                                            }

                                            override fun onCancelled(error: DatabaseError) {}
                                        })
                                } else if (request_type == "sent") {
                                    val request_sent_btn: MaterialButton = holder.mCancelButton
                                    request_sent_btn.setText(fragment.context!!.getString(R.string.fcm_chatverzoek_verwijderen))
                                    holder.mAcceptButton.setVisibility(View.INVISIBLE)
                                    mUsersRef.child(list_user_id!!)
                                        .addListenerForSingleValueEvent(object : ValueEventListener {
                                            override fun onDataChange(snapshot: DataSnapshot) {
                                                if (holder.itemView.tag != list_user_id || fragment.context == null) return
                                                if (snapshot.hasChild("image")) {
                                                    val requestUserName = snapshot.child("name").value.toString()
                                                    val requestProfileImage = snapshot.child("image").value.toString()
                                                    val request = Glide.with(fragment.context!!).load(requestProfileImage)

                                                        request.placeholder(
                                                            AvatarGenerator.avatarImage(
                                                                fragment.context!!,
                                                                100,
                                                                AvatarConstants.CIRCLE,
                                                                requestUserName
                                                            )
                                                        ).into(holder.profileImage)

                                                }
                                                val requestUserName = snapshot.child("name").value.toString()
                                                holder.usersProfileCard.background =
                                                    createSimpleRippleCardDrawable(
                                                        fragment.context!!, Prefs.textColor
                                                    )
                                                holder.userName.setTextColor(Prefs.textColor)
                                                holder.laatsteBericht.setTextColor(Prefs.textColor)
                                                holder.userStatus.setVisibility(View.INVISIBLE)
                                                holder.laatsteBericht.setVisibility(View.VISIBLE)
                                                holder.userName.setText(requestUserName)
                                                holder.laatsteBericht.setText("Je hebt een verzoek gestuurd naar " + requestUserName)
                                                request_sent_btn.setOnClickListener { view ->
                                                    val options =
                                                        arrayOf<CharSequence>(
                                                            "Chatverzoek annuleren"
                                                        )
                                                    val builder: AlertDialog.Builder =
                                                        AlertDialog.Builder(
                                                            fragment.context!!
                                                        )
                                                    builder.setTitle("Verzoek al verzonden")
                                                    builder.setItems(
                                                        options,
                                                        DialogInterface.OnClickListener { dialog, i ->
                                                            if (i == 0) {
                                                                mChatRequestsRef.child(currentUserID)
                                                                    .child(list_user_id)
                                                                    .removeValue()
                                                                    .addOnCompleteListener { task ->
                                                                        if (task.isSuccessful) mChatRequestsRef.child(
                                                                            list_user_id
                                                                        )
                                                                            .child(currentUserID)
                                                                            .removeValue()
                                                                            .addOnCompleteListener { task ->
                                                                                if (task.isSuccessful) {
                                                                                    Toast.makeText(
                                                                                        fragment.context,
                                                                                        "Je hebt het chatverzoek geannuleerd.",
                                                                                        Toast.LENGTH_SHORT
                                                                                    ).show()
                                                                                }
                                                                            }
                                                                    }
                                                            }
                                                        })
                                                    builder.show()
                                                }
                                            }

                                            override fun onCancelled(error: DatabaseError) {}
                                        })
                                }
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {}
                    })
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RequestsViewHolder {
                    val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.users_display_layout, parent, false)

                    return RequestsViewHolder(view)
                }
            }

        myRequestsList.setAdapter(adapter)
        adapter.startListening()
        requestsAdapter = adapter
    }

    override fun onStop() {
        super.onStop()
        requestsAdapter?.stopListening()
    }

    class RequestsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var userName: TextView = itemView.findViewById(R.id.user_profile_name)
        var userStatus: TextView = itemView.findViewById(R.id.user_status)
        var laatsteBericht: TextView = itemView.findViewById(R.id.laatste_bericht)
        var profileImage: CircleImageView = itemView.findViewById(R.id.users_profile_image)
        var mAcceptButton: MaterialButton = itemView.findViewById(R.id.request_accept_btn)
        var mCancelButton: MaterialButton = itemView.findViewById(R.id.request_cancel_btn)
        val usersProfileCard: MaterialCardView = itemView.findViewById(R.id.users_profile_card)
    }
}
