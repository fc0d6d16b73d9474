/*
 * Lists every child of the Firebase Realtime Database node Groups in a RecyclerView and lets the
 * signed-in user create, open and delete groups. onCreateView sets up the database references and
 * the add button, and starts loading the user's name and image from Users/<uid>; requestNewGroup
 * needs that name before it calls createNewGroup. onStart attaches a listener on Groups that
 * builds a FirebaseRecyclerAdapter. Each bound row then does its own one-shot read of its group to
 * fill in the name, maker and image, opens GroupChatActivity on tap, and offers deletion on long
 * press. onStop detaches that listener and stops the adapter, so the two lifecycle methods must
 * stay paired.
 */
package nl.fentaro.syntess.fragments

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.GravityEnum
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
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
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import de.hdodenhof.circleimageview.CircleImageView
import nl.fentaro.syntess.R
import nl.fentaro.syntess.chat.GroupChatActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.model.GroupList
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.withMinAlpha

/**
 * All Firebase references are nullable fields assigned in onCreateView; onStart, the dialogs and
 * the row callbacks dereference them with !!, so they rely on onCreateView having run first.
 */
class GroupsFragment : Fragment() {

    /**
     * Used for the existence check, the writes, the per-row reads and deletes, and as the node the
     * onStart listener watches.
     */
    internal var groupRef: DatabaseReference? = null
    private var groupFragmentView: View? = null
    private var groupList: RecyclerView? = null

    /**
     * Filled in asynchronously by getUserInfo, and stays null until the first snapshot of the
     * user's record arrives; requestNewGroup checks for that.
     */
    private var currentUserName: String? = null
    private var currentUserID: String? = null
    /**
     * Set together with currentUserName, so it is null exactly while the name is.
     */
    private var currentUserimage: String? = null
    private var mAuth: FirebaseAuth? = null
    private var rootRef: DatabaseReference? = null
    private var userRef: DatabaseReference? = null

    /**
     * Points at the same Groups node as groupRef and serves only as the query the recycler adapter
     * reads its rows from.
     */
    private var groupMakerNameRef: DatabaseReference? = null
    /**
     * Holds the key of the last child visited in the onStart loop; it is only written and logged.
     */
    private var currentGroupID = ""
    /**
     * Kept so that onStop removes exactly the listener that onStart added.
     */
    private var groupsListener: ValueEventListener? = null
    /**
     * Kept so that a rebuilt adapter can stop the previous one, and so that onStop can stop the
     * current one.
     */
    private var groupsAdapter: FirebaseRecyclerAdapter<GroupList, GroupsViewHolder>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        groupFragmentView = inflater.inflate(R.layout.fragment_groups, container, false)

        groupRef = FirebaseDatabase.getInstance().reference.child("Groups")
        groupMakerNameRef = FirebaseDatabase.getInstance().reference.child("Groups")

        mAuth = FirebaseAuth.getInstance()
        // Both !! operators throw if no user is signed in, so this fragment must only be shown
        // after authentication.
        currentUserID = mAuth!!.currentUser!!.uid
        rootRef = FirebaseDatabase.getInstance().reference
        userRef = FirebaseDatabase.getInstance().reference.child("Users")

        groupList = groupFragmentView!!.findViewById<View>(R.id.group_list) as RecyclerView
        groupList!!.setLayoutManager(LinearLayoutManager(context))

        //add button set up
        val addButton = groupFragmentView!!.findViewById<View>(R.id.add) as ImageView
        addButton.apply {
            setIcon(GoogleMaterial.Icon.gmd_add, 20, -0x1000000)
            setPadding(15, 15, 15, 15)
        }
        (groupFragmentView!!.findViewById<View>(R.id.add_main) as LinearLayout).apply {
            // The click listener sits on the add_main container rather than on the icon, so the
            // whole container opens the new-group dialog.
            this.setOnClickListener {
                requestNewGroup()
            }
        }

        //divider
        groupList!!.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)!!)
            }
        )

        // Started here so the user's name has usually loaded by the time the dialog is filled in
        // and confirmed.
        getUserInfo()

        return groupFragmentView
    }


    /**
     * The group name itself is used as the database key, so names are unique. A one-time read of
     * Groups/<name> decides whether to write anything; for example, if "Team" already exists, only
     * the toast appears and nothing is written.
     */
    private fun createNewGroup(groupName: String, groupMakerName:String, groupmakerimage:String?) {
        groupRef?.child(groupName)?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    Toast.makeText(context, "Groep ($groupName) bestaat al...", Toast.LENGTH_SHORT).show()
                    return
                }
                // Groepennaam in recyclerview
                groupRef?.child(groupName)?.setValue("")
                // Groepmakernaam in recyclerview
                groupRef?.child(groupName)?.child("groepmaker")?.setValue(groupMakerName)
                // Groepnaam
                groupRef?.child(groupName)?.child("groepname")?.setValue(groupName)
                // Groepnaamwaartijop Afbeelding
                groupRef?.child(groupName)?.child("groepnameimage")?.setValue(groupmakerimage)

                // Only the completion of this last write is checked, so the success toast says
                // nothing about whether the earlier writes succeeded.
                groupRef?.child(groupName)?.child("groepchat")?.setValue("")?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Toast.makeText(context, "Groep ($groupName) is met succes aangemaakt...", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            // If the existence check fails, nothing is written and no message is shown.
            override fun onCancelled(databaseError: DatabaseError) {

            }
        })
    }

    /**
     * Registers a persistent listener rather than a single read, so the cached name and image
     * follow later edits to the user's profile.
     */
    private fun getUserInfo() {
        userRef!!.child(currentUserID!!)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // Calling toString on a missing child yields the text "null". Once any
                        // snapshot exists, currentUserName is therefore non-null even if the name
                        // field is absent.
                        currentUserName = dataSnapshot.child("name").value.toString()
                        currentUserimage = dataSnapshot.child("image").value.toString()

                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {

                }
            })
    }

    private fun requestNewGroup()
    {
        // The rounded background is applied, after the builder block runs, to the window of
        // whatever materialDialogThemed returns.
        requireContext().materialDialogThemed {
            this.title("Maak een groep aan:")
            this.titleColor(Prefs.headerColor)
            this.positiveColor(Prefs.headerColor)
            this.widgetColor(Prefs.headerColor)
            // A plain EditText is passed as the custom view, so onPositive reads the name directly
            // from mDialogNameET.
            val mDialogNameET = EditText(this.context).apply {
                setTextColor(Prefs.textColor)
            }
            this.customView(mDialogNameET, false)
            this.inputRange(0,50)
            this.positiveText(R.string.ok)
            this.onPositive { _, _ ->

                val groupName = mDialogNameET.text.toString()
                val makerName = currentUserName

                // The checks run in order and the first one that fails shows its toast. For
                // example, "a.b" passes the empty check and stops at the character check.
                if (TextUtils.isEmpty(groupName)) {
                    Toast.makeText(
                        this.context, "Maak eerst een groep aan...", Toast.LENGTH_SHORT
                    ).show()
                } else if (groupName.any { it in ".#\$[]/" }) {
                    Toast.makeText(
                        this.context, "Groepnaam mag geen . # \$ [ ] of / bevatten...", Toast.LENGTH_SHORT
                    ).show()
                } else if (makerName == null) {
                    Toast.makeText(
                        this.context, "Gebruikersgegevens zijn nog niet geladen...", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    createNewGroup(groupName, makerName,currentUserimage)
                }
            }
            this.negativeColor(Prefs.headerColor)
            this.negativeText("Cancel")
            this.onNegative { dialog, _ ->
                dialog.dismiss()
            }

        }.window?.setBackgroundDrawable(requireContext().getDrawableWithRadius())
    }

    /**
     * Attaches the Groups listener each time the fragment becomes visible; onStop removes it
     * again.
     */
    override fun onStart() {
        super.onStart()

        // The listener fires on any change under Groups, so the adapter is rebuilt after every
        // create or delete.
        groupsListener = groupRef!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // When Groups is absent, nothing is rebuilt and the current adapter is left as it
                // is.
                if (dataSnapshot.exists()) {
                    Log.e("RetrieveDisplayGroups", dataSnapshot.toString())
                    // One adapter is built per child, and each covers the whole Groups node. With
                    // three groups, for example, three adapters are created and started in turn,
                    // and only the third stays attached.
                    for (inte in dataSnapshot.children) {
                        currentGroupID = inte.key!!
                        Log.e("currentGroupID", currentGroupID)

                        // The query is the full Groups node, so each row corresponds to one group,
                        // mapped to GroupList.
                        val options = FirebaseRecyclerOptions.Builder<GroupList>()
                            .setQuery(groupMakerNameRef!!, GroupList::class.java).build()

                        val adapter = object : FirebaseRecyclerAdapter<GroupList, GroupsViewHolder>(options) {
                            override fun onBindViewHolder(holder: GroupsViewHolder, position: Int, model: GroupList) {
                                // The row key is the group name, because createNewGroup writes
                                // under that key; storing it as the view tag lets the async read
                                // detect recycling.
                                val group_name_id = getRef(position).key!!
                                holder.itemView.tag = group_name_id

                                // Each bind starts its own one-shot read of the group and does not
                                // use the model the adapter passes in.
                                groupRef!!.child(group_name_id).addListenerForSingleValueEvent(object : ValueEventListener {
                                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                                        // The tag comparison drops results that arrive after the
                                        // holder was rebound to another group, and isAdded avoids
                                        // using a detached fragment.
                                        if (dataSnapshot.exists() && holder.itemView.tag == group_name_id && isAdded) {
                                            Log.e("GroupsViewHolder", dataSnapshot.toString())
                                            if(dataSnapshot.hasChild("groepname")){
                                                val retrieveGroupName = dataSnapshot.child("groepname").value.toString()
                                                holder.groupName.text = retrieveGroupName
                                                holder.groupName.setTextColor(Prefs.textColor)
                                            }
                                            // Stays empty if the group has no maker, and the empty
                                            // text is still passed to the avatar generator.
                                            var retrieveGroupMakerName = ""
                                            if(dataSnapshot.child("groepmaker").exists()){
                                                retrieveGroupMakerName = dataSnapshot.child("groepmaker")
                                                    .value.toString()
                                                holder.groupMakerName.textSize = 10f
                                                holder.groupMakerName.setTextColor(Prefs.textColor)
                                                holder.groupMakerName.text =
                                                        "Groep gemaakt door: $retrieveGroupMakerName"

                                            }
                                            if (dataSnapshot.child("groepnameimage").exists())
                                            {
                                                holder.groupprofileImage.visibility = View.VISIBLE
                                                val retrieveImage = dataSnapshot.child("groepnameimage").value.toString()
                                                // Glide is tied to this fragment's lifecycle; while
                                                // the image loads, it shows a circular avatar of
                                                // size 100 generated from the maker name.
                                                Glide.with(this@GroupsFragment)
                                                    .load(retrieveImage)
                                                    .placeholder(AvatarGenerator.avatarImage(context!!,100, AvatarConstants.CIRCLE, retrieveGroupMakerName))
                                                    .into(holder.groupprofileImage)
                                            }
                                            holder.itemView.setOnClickListener {
                                                val groupChatIntent = Intent(context, GroupChatActivity::class.java)
                                                // GroupChatActivity receives the group key under the
                                                // extra "groupName".
                                                groupChatIntent.putExtra("groupName", group_name_id)
                                                startActivity(groupChatIntent)
                                            }
                                            // A long press builds a confirmation message made of
                                            // two string resources with the group key between
                                            // them.
                                            holder.itemView.setOnLongClickListener { view: View ->

                                                val ssb = SpannableStringBuilder()

                                                ssb.append(context!!.resources.getString(R.string.deleted_groep))

                                                // Group name in accent color and bold
                                                var length = ssb.length
                                                ssb.append(group_name_id)
                                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended
                                                // afterwards, the second resource string, outside
                                                // the colour and bold styling.
                                                ssb.setSpan(Prefs.accentColor.let { ForegroundColorSpan(it) },length,ssb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                ssb.setSpan(StyleSpan(Typeface.BOLD),length,ssb.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                                ssb.append(context!!.resources.getString(R.string.deleted_groep_2))

                                                // The content and widget colours are the theme text
                                                // colour scaled to 80 percent alpha.
                                                val metaColor = Prefs.textColor.adjustAlpha(0.8f)
                                                val dialog = MaterialDialog.Builder(context!!)
                                                        .title(R.string.kau_warning)
                                                        .titleColor(Prefs.textColor)
                                                        .titleGravity(GravityEnum.CENTER)
                                                        .backgroundColor(
                                                            Prefs.bgColor.lighten(0.1f).withMinAlpha(200)
                                                        ) //background
                                                        .dividerColor(Prefs.iconColor)
                                                        .iconRes(R.drawable.ic_warning)
                                                        .content(ssb)
                                                        .contentColor(metaColor)
                                                        .widgetColor (
                                                            metaColor
                                                        )
                                                        .positiveText(R.string.kau_ok)
                                                        .positiveColor(Prefs.textColor)
                                                        .negativeText(R.string.kau_cancel)
                                                        .negativeColor(Prefs.textColor)
                                                        .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                                                        .buttonRippleColor(Prefs.iconColor)
                                                        .buttonsGravity(GravityEnum.CENTER)
                                                        .onPositive { _, _ ->
                                                            groupRef!!.child(group_name_id).removeValue().addOnCompleteListener { task ->
                                                                if (task.isSuccessful) {
                                                                    // Shown only after removeValue on Groups/<key>
                                                                    // completes successfully. That removal takes the
                                                                    // node with all its children, including groepchat,
                                                                    // and the onStart listener then rebuilds the list.
                                                                    Toast.makeText(context, " Groep ($group_name_id) is met succes verwijderd...", Toast.LENGTH_SHORT)
                                                                        .show()
                                                                }
                                                            }
                                                        }
                                                        .onNegative { _, _ ->
                                                        }
                                                        .show()
                                                // The sliding animation and the rounded background
                                                // are set on the dialog's window after show() has
                                                // created it.
                                                dialog.window?.attributes?.apply {
                                                    windowAnimations = R.style.SlidingDialogAnimation
                                                }
                                                dialog.window?.setBackgroundDrawable(context!!.getDrawableWithRadius())
                                                // Returning true consumes the long press, so no
                                                // click follows it.
                                                true
                                            }
                                        }
                                    }
                                    // If the read fails, the row is left unfilled and no message
                                    // is shown.
                                    override fun onCancelled(databaseError: DatabaseError) {

                                    }
                                })
                            }
                            // Inflates group_list_layout for each new row, and the holder caches
                            // its views.
                            override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GroupsViewHolder {
                                val   view = LayoutInflater.from(viewGroup.context).inflate(R.layout.group_list_layout, viewGroup, false)
                                return GroupsViewHolder(view)
                            }

                        }
                        // The previous adapter stops listening before it is replaced, so only the
                        // newest adapter keeps a live query.
                        groupsAdapter?.stopListening()
                        groupsAdapter = adapter
                        groupList!!.adapter = adapter
                        // The adapter only attaches its query and loads rows after startListening.
                        adapter.startListening()
                    }
                }
            }
            // Errors on the Groups listener are ignored.
            override fun onCancelled(databaseError: DatabaseError) {

            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Detaching the listener stops rebuilds while the fragment is stopped; the next onStart
        // registers a new one.
        groupsListener?.let { groupRef?.removeEventListener(it) }
        groupsListener = null
        // The adapter is stopped but kept, so the list shows its last rows until onStart builds a
        // new adapter.
        groupsAdapter?.stopListening()
    }


    /**
     * Caches the name, maker and avatar views of one row, so onBindViewHolder fills them without
     * repeated lookups.
     */
    class GroupsViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        var groupName: TextView = itemView.findViewById(R.id.group_name)
        var groupMakerName: TextView = itemView.findViewById(R.id.group_maker_name)
        var groupprofileImage: CircleImageView = itemView.findViewById(R.id.group_profile_image)
    }
}
