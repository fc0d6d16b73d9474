/*
 * Runs a group chat screen backed by the Firebase Realtime Database. onCreate reads the group name
 * from the intent, builds references to "Users" and to "Groups/<name>", and applies the theme,
 * toolbar and swipe-back settings. It then attaches three listeners: one for the signed-in user's
 * name, one for the group node's "groepmaker" field, and a child listener on "groepchat" that
 * feeds messagesList, the list shown through GroupAdapter. Sending pushes a new key under
 * "groepchat" and writes one map; the new message reaches the screen only through that child
 * listener, not by being added locally. onDestroy detaches all three listeners from the same
 * references they were added to.
 */
package nl.fentaro.syntess.chat

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.GroupAdapter
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityGroupChatBinding
import nl.fentaro.syntess.model.GroupMessage
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.customBackGroundImage
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.recyclerViewToolbar
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setScrollingOffset
import nl.fentaro.syntess.prefs.setToolBarElivation
import nl.fentaro.syntess.prefs.setToolbarFont
import nl.fentaro.syntess.prefs.setVerticalOffset

import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.toDrawable


class GroupChatActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGroupChatBinding
    /**
     * Shared with GroupAdapter by reference, so onchatStart appends here and then notifies the
     * adapter; nothing in this class removes or clears entries.
     */
    private  val messagesList: ArrayList<GroupMessage> = ArrayList()
    private var mAuth: FirebaseAuth? = null
    /**
     * Both are overwritten on every successful send, so they only reflect the last message sent.
     */
    private var currentDate: String? = null
    private var currentTime: String? = null
    /**
     * Filled by GetUserMakerInfo; in this class it is only logged.
     */
    private var currentUserMakerName: String? = null
    private var currentGroupName: String? = null
    private var currentUserID: String? = null
    private var currentUserName: String? = null
    private var groupNameRef: DatabaseReference? = null
    private var groupMakerNameRef: DatabaseReference? = null
    private var groupMessagesList: RecyclerView? = null
    private  var messageAdapter: GroupAdapter? = null
    private var messageReceiverID: String? = null
    private var sendMessageButton: ImageButton? = null
    private var userImage: CircleImageView? = null
    private var userMessageInput: EditText? = null
    private var userRef: DatabaseReference? = null
    private var mToolbar: Toolbar? = null
    /**
     * Reassigned on each send to the freshly pushed child, so it always points at the most recent
     * message node.
     */
    private var groupMessageKeyRef: DatabaseReference? = null
    private var displayTextMessages: ListView? = null
    /**
     * The listener handles are kept so onDestroy can pass the exact same instances to
     * removeEventListener; a new instance would not detach anything.
     */
    private var chatListener: ChildEventListener? = null
    private var userInfoListener: ValueEventListener? = null
    private var makerInfoListener: ValueEventListener? = null

    val calendar: Calendar = Calendar.getInstance()
    /**
     * Captured once when the activity is created, e.g. "1700000000000"; each message takes its own
     * moment of sending as its "time".
     */
    val UniqueID: String = calendar.timeInMillis.toString()


    /**
     * Subscribes to Users/<currentUserID> and replaces currentUserName on every change, using the
     * "name" child's string form; it needs userRef and currentUserID set first, which onCreate
     * does before calling it. If the user node does not exist the name keeps its previous value,
     * null at start.
     */
    private fun GetUserInfo() {
        // The listener is removed in onDestroy.
        userInfoListener = userRef!!.child(currentUserID!!).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    currentUserName = dataSnapshot.child("name").value.toString()
                }
            }
            // Errors are ignored, so currentUserName simply keeps its last value.
            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * The listener sits on the whole group node, not just "groepmaker", so it fires again whenever
     * anything under the group changes, including every new message in "groepchat".
     */
    private fun GetUserMakerInfo() {
        makerInfoListener = groupMakerNameRef!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    currentUserMakerName = dataSnapshot.child("groepmaker").value.toString()
                    Log.e("currentUserMakerName", currentUserMakerName!!)

                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }


    /**
     * Theming runs in two passes: the first if/else picks the gradient or plain theme and
     * background, then the night-time block may flip prefs.gradientDrawable. That flip changes
     * which scrim branch the swipe setup below takes and what the next launch sees, but not the
     * background already applied. For example, with gradientDrawableReturn set at night,
     * daynighttheme is applied, gradientDrawable becomes false, and the scrim uses headerColor.
     */
    private fun InitializeFields() {
        setFlashTheme(this, true)
        val prefs = Prefs
        val themeUtils = ActivityThemeUtils()
        themeUtils.toolbar(binding.groupAppBar)
        var isThemeWhite: Boolean = true
        if (prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
            themeUtils.background(binding.groupchatmain)
            isThemeWhite = false
        } else {
            themeUtils.theme(this)
            themeUtils.background(binding.groupchatmain)
            binding.groupchatmain.setBackgroundColor(prefs.bgColor)
        }
        themeUtils.setThemeWindow(isThemeWhite)
        if (prefs.customBackGroundSettings) {
            customBackGroundImage(binding.groupchatmain, this, -90268002)
        }
        if (isNightTime(this) && prefs.gradientDrawableReturn) {
            themeUtils.daynighttheme(this)
            prefs.gradientDrawable = false
        } else if(!isNightTime(this) && prefs.gradientDrawableReturn) {
            prefs.gradientDrawable = true
        }
        else if (prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
        } else {
            themeUtils.theme(this)
        }
        mToolbar = findViewById<View>(R.id.group_app_bar) as Toolbar
        setSupportActionBar(mToolbar)
        // Relies on currentGroupName, which onCreate sets before calling this method.
        supportActionBar!!.title = currentGroupName
        mToolbar!!.setNavigationIcon(
            GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, Color.WHITE))
        mToolbar!!.setNavigationOnClickListener { finishSlideOut() }
        setToolbarFont(this, mToolbar!!)
        val colorCode = ColorGenerator.MATERIAL!!
        // Swipe-back gesture setup
        kauSwipeOnCreate {
            // A 20 dp edge converted to pixels; at a density of 3.0 this gives 60 px.
            edgeSize = (20 * Resources.getSystem().displayMetrics.density).toInt()
            sensitivity = 0.5f
            edgeSizePercent = 0.2f
            if (prefs.gradientDrawable) {
                // Animates from headerColor toward the ColorGenerator colour for prefs.getUrlTitle
                // over 100 ms, writing each frame into scrimColor.
                val colorAnimationGradient = ValueAnimator.ofObject(ArgbEvaluator(), prefs.headerColor,  colorCode.getColor(prefs.getUrlTitle))
                colorAnimationGradient.duration = 100
                colorAnimationGradient.reverse()
                colorAnimationGradient.addUpdateListener { animator -> scrimColor = animator.animatedValue as Int }
                colorAnimationGradient.start()
            } else {
                scrimColor = prefs.headerColor
            }
            transitionSystemBars = false
        }
    }

    override fun onBackPressed() {
        finishSlideOut()
        super.onBackPressed()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extras bundle throws here. The group name becomes a path segment in the
        // database references built below.
        currentGroupName = intent.extras!!["groupName"].toString()
        Toast.makeText(this, currentGroupName, Toast.LENGTH_SHORT).show()
        mAuth = FirebaseAuth.getInstance()
        // Requires a signed-in user; with none, the !! on currentUser throws.
        currentUserID = mAuth!!.currentUser!!.uid
        userRef = FirebaseDatabase.getInstance().reference.child("Users")
        groupNameRef = FirebaseDatabase.getInstance().reference.child("Groups").child(currentGroupName!!).child("groepchat")
        groupMakerNameRef = FirebaseDatabase.getInstance().reference.child("Groups").child(currentGroupName!!)

        // Order matters: InitializeFields needs currentGroupName for the title, and the two Get*
        // calls dereference the references built just above.
        InitializeFields()
        GetUserMakerInfo()
        GetUserInfo()
        messageReceiverID = intent.extras?.get("visit_user_id")?.toString()
        (findViewById<View>(R.id.sendfilesbtn) as ImageView).setIcon(GoogleMaterial.Icon.gmd_sentiment_satisfied, 18, Color.GRAY)
        binding.sendmessagebutton.setIcon(GoogleMaterial.Icon.gmd_send, 18, Color.GRAY.lighten(0.3f))
        messageAdapter = GroupAdapter(this, messagesList)
        groupMessagesList = findViewById<View>(R.id.groupchattextdisplay) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        groupMessagesList!!.setLayoutManager(linearLayoutManager)
        groupMessagesList!!.setAdapter(messageAdapter)
        // Restores toolbar offset, elevation, scroll offsets and list position using the keys
        // returned by the state* helpers.
        if (savedInstanceState != null) {
            binding.groupAppBar.translationY = savedInstanceState.getFloat(stateToolbarTranslationY())
            setToolBarElivation(savedInstanceState.getFloat(stateToolbarElevation()))
            setVerticalOffset(savedInstanceState.getInt(stateVerticalOffset()))
            setScrollingOffset(savedInstanceState.getInt(stateScrollingOffset()))
            val savedRecyclerLayoutState = savedInstanceState.getParcelable<Parcelable>(stateRecyclerView())
            (groupMessagesList!!.layoutManager as LinearLayoutManager).onRestoreInstanceState(savedRecyclerLayoutState)
        }
        recyclerViewToolbar(groupMessagesList!!, binding.groupAppBar)
        // With stackFromEnd, a short conversation sits at the bottom of the list, as chat views
        // usually do.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.reverseLayout = false
        userMessageInput = findViewById<View>(R.id.inputgroupmessage) as EditText
        binding.inputgroupmessage.setTextColor(Prefs.textColor)
        binding.inputgroupmessage.setHintTextColor(Prefs.textColor.lighten(0.9f))
        binding.inputgroupmessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimming means input made only of spaces leaves the send icon gray.
                if (s.toString().trim().length > 0) {
                    binding.sendmessagebutton.setIcon(GoogleMaterial.Icon.gmd_send, 18, Color.WHITE)
                } else {
                    binding.sendmessagebutton.setIcon(GoogleMaterial.Icon.gmd_send, 18, Color.GRAY.lighten(0.3f))
                }
            }
        })
        binding.sendmessagebutton.setOnClickListener { SaveMessageInfoToDatabase() }
        onchatStart()
    }

    /**
     * Each listener is removed from the same reference it was added to; the user path is rebuilt
     * from currentUserID for that purpose.
     */
    override fun onDestroy() {
        chatListener?.let { groupNameRef?.removeEventListener(it) }
        chatListener = null
        userInfoListener?.let { userRef?.child(currentUserID!!)?.removeEventListener(it) }
        makerInfoListener?.let { groupMakerNameRef?.removeEventListener(it) }
        super.onDestroy()
        kauSwipeOnDestroy()
    }

    @SuppressLint("SimpleDateFormat")
    private fun SaveMessageInfoToDatabase() {
        // push() only creates a unique key on the client and writes nothing, so an empty message
        // leaves the database untouched apart from the toast.
        val message = userMessageInput?.text.toString()
        val messageKey = groupNameRef!!.push().key
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "Schrijf eerst een bericht...", Toast.LENGTH_SHORT).show()} else {
            val calForDate = Calendar.getInstance().time
            // The skeleton is reordered into the device locale's preferred field order before it
            // is formatted.
            val bestDatePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "d MMM yyyy")!!
            val currentDateFormat = SimpleDateFormat(bestDatePattern, Locale.getDefault())
            currentDateFormat.timeZone = TimeZone.getDefault()
            currentDateFormat.applyLocalizedPattern(bestDatePattern)
            val bestTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm")!!
            val currentTimeFormat = SimpleDateFormat(bestTimePattern, Locale.getDefault())
            currentTimeFormat.timeZone = TimeZone.getDefault()
            currentTimeFormat.applyLocalizedPattern(bestTimePattern)
            currentDate = currentDateFormat.format(calForDate)
            // currentTime is computed but not put in the stored map; the "time" field holds the
            // moment of sending in epoch milliseconds.
            currentTime = currentTimeFormat.format(calForDate)
            val groupMessageKey = HashMap<String, Any>()
            groupNameRef!!.updateChildren(groupMessageKey)
            // The pushed key makes the child path; push keys sort by creation time, so messages
            // are kept in sending order under "groepchat".
            groupMessageKeyRef = groupNameRef!!.child(messageKey!!)
            val messageInfoMap = HashMap<String, Any?>()
            // Stays null if the user listener has not delivered the name before the first send.
            messageInfoMap["name"] = currentUserName
            // Epoch milliseconds as a string, such as "1700000000123", taken from the same instant
            // that is formatted into date and time above.
            messageInfoMap["time"] = calForDate.time.toString()
            messageInfoMap["from"] = currentUserID
            messageInfoMap["type"] = "grouptext"

            messageInfoMap["message"] = message
            messageInfoMap["date"] = currentDate

            // The input is cleared in both outcomes, but only once the write task completes, so
            // the text stays in the box until then.
            val messageTask = groupMessageKeyRef?.updateChildren(messageInfoMap)
            messageTask?.addOnCompleteListener { task ->
                if (task.isSuccessful) Toast.makeText(this, "Bericht succesvol verzonden...", Toast.LENGTH_SHORT).show() else Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                this.userMessageInput?.setText("")
            }
        }
    }

    /**
     * The keys of the saved-state Bundle read in onCreate; reading only finds values stored under
     * these exact strings.
     */
    private fun stateToolbarTranslationY(): String {
        return "state-toolbar-translation-y"
    }

    private fun stateToolbarElevation(): String {
        return "state-toolbar-elevation"
    }

    private fun stateVerticalOffset(): String {
        return "state-vertical-offset"
    }

    private fun stateScrollingOffset(): String {
        // The returned key says "direction" although it holds the scrolling offset; the saved and
        // restored values must use this same string.
        return "state-scrolling-direction"
    }

    private fun stateRecyclerView(): String {
        return "state-recycler-view"
    }

    /**
     * Firebase calls onChildAdded once for each existing message when the listener is attached,
     * then once per new message in key order. The whole chat history therefore loads through this
     * same path, and a message this user sends appears here once its write reaches the local
     * cache.
     */
    fun  onchatStart() {
        chatListener = groupNameRef?.addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildKey: String?) {
                if (dataSnapshot.exists()) {
                    Log.e("dataSnapshot", dataSnapshot.toString())
                    // The !! throws if the snapshot cannot be mapped to GroupMessage.
                    val m = dataSnapshot.getValue(GroupMessage::class.java)!!
                    messagesList.add(m)
                    // This redraws the whole list for every added message, including each one
                    // replayed during the initial load.
                    messageAdapter?.notifyDataSetChanged()
                    // Scrolls toward the adapter's item count so the newest message comes into
                    // view.
                    groupMessagesList?.smoothScrollToPosition(groupMessagesList?.adapter?.itemCount!!)
                }
            }
            // Edits, deletions and moves on the server are ignored, so messagesList only ever
            // grows for the life of the activity.
            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildKey: String?) = Unit
            override fun onChildRemoved(dataSnapshot: DataSnapshot) = Unit
            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildKey: String?) = Unit
            override fun onCancelled(databaseError: DatabaseError) = Unit
        })
    }

    companion object {
        private var adapter: GroupAdapter? = null
    }
}
