/*
 * The main chat screen is shown only to a signed-in Firebase user. It themes the window and builds
 * a four-page tab pager whose chat and request badges are refreshed every second from Prefs. A
 * notification's extras can forward the user straight into ChattyActivity. Across the lifecycle it
 * writes an online or offline status. Between onStart and onStop it keeps two listeners on the
 * user's database node, which fill in the name and image that group creation needs. The options
 * menu opens a dialog that checks a group name, and a new group is written only after a one-time
 * read finds no existing group with that name.
 */
package nl.fentaro.syntess.chat

import android.annotation.SuppressLint
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.setMenuIcons
import ca.zalrivia.kau.utils.toDrawable
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.nex3z.notificationbadge.NotificationBadge
import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.TabsAccessorAdapter
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityChatMainBinding
import nl.fentaro.syntess.fragments.ChatsFragment
import nl.fentaro.syntess.fragments.ContactsFragment
import nl.fentaro.syntess.fragments.GroupsFragment
import nl.fentaro.syntess.fragments.RequestsFragment
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setToolbarFont
import nl.fentaro.syntess.prefs.startStartActivity
import nl.fentaro.syntess.prefs.updateUserStatus

class MainChatActivity : AppCompatActivity() {
    private var mAuth: FirebaseAuth? = null
    private lateinit var binding: ActivityChatMainBinding
    private var myViewPager: ViewPager? = null
    private var myTabLayout: TabLayout? = null
    /**
     * Root of the Realtime Database. It stays null when onCreate returns early for a signed-out
     * user, so every later use has to either guard it or run only for a signed-in user.
     */
    private var RootRef: DatabaseReference? = null
    private var currentUser: FirebaseUser? = null
    private var currentUserID: String? = null
    /**
     * Filled only by the VerifyUserExistance listener. RequestNewGroup needs it to be non-null
     * before a group can be created.
     */
    private var userName: String? = null
    /**
     * Filled by the GetUserInfo listener. If the node has no "image" child, it holds the text
     * "null" rather than a null value.
     */
    private var currentUserimage: String? = null
    private var messageReceiverID: String? = null
    /**
     * Bound to the main looper, so the badge runnable touches the views on the UI thread. The same
     * handler is cleared in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * These two fields keep the listener instances so that onStop can detach exactly the objects
     * that onStart attached.
     */
    private var userInfoListener: ValueEventListener? = null
    private var userExistanceListener: ValueEventListener? = null

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Applied right after setContentView, before the toolbar and background are themed.
        setFlashTheme(this, true)

        // Instance values
        val ThemeUtils = ActivityThemeUtils()

        // Toolbar
        ThemeUtils.toolbar(binding.mainpagetoolbar)

        // bool is true only for the plain theme and false for the gradient theme, and it is passed
        // on to setThemeWindow.
        val bool:Boolean
        if (Prefs.gradientDrawable) {
            ThemeUtils.gradientDrawabletheme(this)
            bool = false
            ThemeUtils.background(binding.mainback)
        } else {
            ThemeUtils.theme(this)
            bool = true
            ThemeUtils.background(binding.mainback)
        }

        ThemeUtils.setThemeWindow(bool)


        // The theme is chosen a second time here. When gradientDrawableReturn is set, the time of
        // day decides: at night the day/night theme is applied and the gradient preference is
        // switched off, and by day it is switched back on for later screens. Otherwise the stored
        // preference decides again.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            ThemeUtils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            ThemeUtils.gradientDrawabletheme(this)
        } else {
            ThemeUtils.theme(this)
        }



        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth!!.currentUser
        // With nobody signed in the screen is left empty, and onStart sends the user to the start screen.
        currentUserID = currentUser?.uid ?: return
        RootRef = FirebaseDatabase.getInstance().reference

        // Each user subscribes to a messaging topic named after their own uid, so messages sent to
        // that topic reach only this account.
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + currentUserID)

        setSupportActionBar(binding.mainpagetoolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Size 16 and white match the white title text set below.
        binding.mainpagetoolbar.navigationIcon = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(
            this@MainChatActivity,
            16,
            Color.WHITE
        )
        // To simulate in app back button click event
        binding.mainpagetoolbar.setNavigationOnClickListener {
            finishSlideOut()
        }

        binding.mainpagetoolbar.setTitleTextColor(Color.WHITE)
        setToolbarFont(this@MainChatActivity, binding.mainpagetoolbar)

        // Declared outside the swipe block because the block uses it to turn Prefs.getUrlTitle
        // into a colour.
        val colorGenerator: ColorGenerator = ColorGenerator.MATERIAL!!
        kauSwipeOnCreate {
            val displayMetrics = Resources.getSystem().displayMetrics
            // The edge is 20 dp converted to pixels using the system density. For example, at a
            // density of 2.625 this is 52.5, which truncates to 52 px.
            val px = (20 * displayMetrics.density).toInt()
            edgeSize = px
            sensitivity = 0.5f
            edgeSizePercent = 0.2f
            // With the gradient theme, the swipe scrim colour is animated over 100 ms from the
            // header colour to the colour generated from getUrlTitle. Otherwise the scrim is the
            // plain header colour.
            if (Prefs.gradientDrawable) {
                val va = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    Prefs.headerColor,
                    colorGenerator.getColor(Prefs.getUrlTitle)
                )
                va.duration = 100
                va.reverse()

                va.addUpdateListener { animator ->
                    val animatedValue: Int = animator.animatedValue as Int
                    scrimColor = animatedValue
                }
                va.start()
            } else {
                scrimColor = Prefs.headerColor
            }

            transitionSystemBars = false
        }

        supportActionBar!!.title = "Acme Chat"

        myViewPager = findViewById<View>(R.id.maintabspager) as ViewPager


        // The adapter has to be set on the pager before setupWithViewPager, because the tabs are
        // created from the adapter's pages. Only after that do getTabAt(0..3) return tabs that can
        // take custom views.
        setupViewPager(myViewPager!!)
        myTabLayout = findViewById<View>(R.id.maintabs) as TabLayout

        myTabLayout!!.apply {
            setBackgroundColor(Prefs.headerColor)
            tabGravity = TabLayout.GRAVITY_FILL
            setSelectedTabIndicatorColor(Color.WHITE);
            setTabTextColors(
                ContextCompat.getColorStateList(this@MainChatActivity, R.color.white)
            )
            setTabTextColors(Color.GRAY, Color.WHITE)

            setupWithViewPager(myViewPager)
        }

        // The custom tab views all come from one inflated layout. Each view is then attached to a
        // tab by id.
        val inflator = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflator.inflate(R.layout.custom_tabs_for_chats, null, false)
        val chats_tab_view = v.findViewById<View>(R.id.chats_tab_view) as LinearLayout

        val groepen_tap = v.findViewById<View>(R.id.groepen_tab) as TextView
        val vrienden_tab = v.findViewById<View>(R.id.vrienden_tab) as TextView

        val verzoek_tap_view = v.findViewById<View>(R.id.verzoek_tap_view) as LinearLayout
        // The casts to a nullable type mean that a missing badge view only skips the badge updates
        // below, with no crash.
        val chatsCount = v.findViewById<View>(R.id.chat_count_tab) as NotificationBadge?
        val verzoekCount = v.findViewById<View>(R.id.verzoek_count_tap) as NotificationBadge?

        myTabLayout!!.getTabAt(0)?.setCustomView(chats_tab_view)
        // Indices 0 to 3 follow the order of addFrag in setupViewPager: chats, groups, friends,
        // requests.
        myTabLayout!!.getTabAt(1)?.setCustomView(groepen_tap)
        myTabLayout!!.getTabAt(2)?.setCustomView(vrienden_tab)
        myTabLayout!!.getTabAt(3)?.setCustomView(verzoek_tap_view)

        // Refreshes the tab badges every second
        val runnable = object : Runnable {
            override fun run() {
                // The counts are read fresh from Prefs on every tick, so any code that changes
                // Prefs.chatBadge or Prefs.verzoekBadge shows up here within about a second. A
                // count of zero or below hides the badge.
                if (Prefs.chatBadge > 0) {
                    chatsCount?.visibility = View.VISIBLE
                    chatsCount?.setNumber(Prefs.chatBadge)
                    Log.e("Prefs.chatBadge", Prefs.chatBadge.toString())
                } else {
                    chatsCount?.visibility = View.GONE
                }
                if (Prefs.verzoekBadge > 0) {
                    verzoekCount?.visibility = View.VISIBLE
                    verzoekCount?.setNumber(Prefs.verzoekBadge)
                    Log.e("Prefs.verzoekBadge", Prefs.verzoekBadge.toString())
                } else {
                    verzoekCount?.visibility = View.GONE
                }
                // The runnable reposts itself, so the refresh loop keeps running every 1000 ms for
                // as long as the handler holds it; onDestroy removes it.
                getMHandler().postDelayed(this, 1000)
            }
        }
        // Start the initial runnable task by posting through the handler
        mHandler.post(runnable)

        myTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Tab 3 is the requests tab. Opening it, or tapping it again while it is open, resets
            // the stored request count to 0 and hides its badge at once, without waiting for the
            // next tick.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 3) {
                    Prefs.verzoekBadge = 0
                    verzoekCount?.visibility = View.GONE
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 3) {
                    Prefs.verzoekBadge = 0
                    verzoekCount?.visibility = View.GONE
                }
            }
        })

        // header extras
        val getMessageIntent =
            intent.extras?.get("visit_user_id")?.toString()


        // The "visit_user_id" extra marks this as a launch from a message. If it is missing, the
        // screen just shows the tabs.
        if (getMessageIntent != null) {
            messageReceiverID = intent.extras?.get("visit_user_id")?.toString()
            val messageReceiverName = intent.extras?.get("visit_user_name")?.toString()
            val messageReceiverBody = intent.extras?.get("visit_body")?.toString()!!
            val messageReceiverimage = intent.extras?.get("visit_image")?.toString()

            // A body that matches this exact text is only logged, and the activity stays on the
            // tabs. Any other body opens ChattyActivity with the sender's id, name and image.
            if (messageReceiverBody ==  "Heeft jouw een Vriendschap verzoek gestuurd.") {
                Log.e("messageReceiverBody", messageReceiverBody)
            } else {

                val chattyIntent = Intent(this, ChattyActivity::class.java)
                chattyIntent.putExtra("visit_user_id", messageReceiverID)
                chattyIntent.putExtra("visit_user_name", messageReceiverName)
                chattyIntent.putExtra("visit_image", messageReceiverimage)
                startActivity(chattyIntent)

            }
        }
    }

    /**
     * The badge runnable reposts itself through this getter. It returns the same handler that
     * onCreate posts to and onDestroy clears.
     */
    fun getMHandler(): Handler {
        return mHandler
    }

    override fun onBackPressed() {
        finishSlideOut()
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
    }

    override fun onStart() {
        super.onStart()

        // currentUser is set only in onCreate, so a sign-out that happens while this activity
        // exists is not seen here. Without a user, the start screen is opened instead.
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_online), currentUserID)

            // Both lookups add persistent listeners on the user's node; onStop removes them again.
            GetUserInfo()
            VerifyUserExistance()
        } else {
            startStartActivity(this)
        }

    }

    override fun onStop() {
        super.onStop()
        // This rebuilds the same Users/<uid> path that both listeners were added on, because
        // removeEventListener has to be called on a matching reference. If there is no uid or
        // RootRef, nothing is removed.
        val userRef = currentUserID?.let { RootRef?.child("Users")?.child(it) }
        userInfoListener?.let { userRef?.removeEventListener(it) }
        userExistanceListener?.let { userRef?.removeEventListener(it) }
        // Clearing the fields means a second onStop, without an onStart in between, does nothing.
        userInfoListener = null
        userExistanceListener = null
    }

    /**
     * onPause writes offline and onResume writes online, so each return to the foreground marks
     * the user online again.
     */
    override fun onPause() {
        super.onPause()
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_offline), currentUserID)
        }
    }

    override fun onResume() {
        super.onResume()
        if (currentUser != null) {
            updateUserStatus(getString(R.string.fcm_online), currentUserID)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, which stops the self-reposting
        // badge loop.
        mHandler.removeCallbacksAndMessages(null)
        kauSwipeOnDestroy()
    }

    // Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.options_menu, menu)

        // tint
        setMenuIcons(
            menu, Color.WHITE,
            R.id.main_create_group_option to GoogleMaterial.Icon.gmd_group_add,
            R.id.main_find_friends_option to GoogleMaterial.Icon.gmd_person_add
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result of the superclass is ignored, and every item is reported as handled.
        super.onOptionsItemSelected(item)

        if (item.itemId == R.id.main_create_group_option) {
            RequestNewGroup()
        }
        if (item.itemId == R.id.main_find_friends_option) {
            SendUserToFindFriendsActivity()
        }
        return true
    }

    private fun SendUserToFindFriendsActivity() {
        val findfriendsIntent = Intent(this@MainChatActivity, FindFriendsActivity::class.java)
        startActivity(findfriendsIntent)
    }

    private fun RequestNewGroup() {
        // Each call builds a new themed dialog. The EditText is created inside the builder so that
        // the positive callback can read it.
        val dialog = materialDialogThemed(this) {
            title("Maak een groep aan:")
            titleColor(Prefs.headerColor)
            positiveColor(Prefs.headerColor)
            negativeColor(Prefs.headerColor)
            val groupNameField = EditText(this@MainChatActivity)
            groupNameField.setTextColor(Prefs.textColor)
            customView(groupNameField, false)
            // Input length is limited to the range 0 to 50 characters.
            inputRange(0, 50)
            positiveText(R.string.ok)
            // callbacks
            onPositive { _, _ ->
                val params = groupNameField.text.toString()
                // The checks run in order: an empty name is refused first, then any name that
                // contains one of the six key characters. Only a name that passes both reaches
                // CreateNewGroup.
                if (TextUtils.isEmpty(params)) {
                    Toast.makeText(
                        this@MainChatActivity,
                        "Maak eerst een groep aan...",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (params.any { it in ".#\$[]/" }) {
                    Toast.makeText(
                        this@MainChatActivity,
                        "Groepnaam mag geen . # \$ [ ] of / bevatten...",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // No group is created if the "name" lookup in VerifyUserExistance has not
                    // delivered a value yet. currentUserimage may still be null here, and is then
                    // written as the group image.
                    userName?.let { CreateNewGroup(params, it, currentUserimage) }
                }
            }
            widgetColor(Prefs.headerColor)
            negativeText("Cancel")
            onNegative { dialog, _ ->
                dialog.dismiss()
            }
        }
        // The rounded background is set on the dialog's window after it has been built.
        dialog.window?.setBackgroundDrawable(
            getDrawableWithRadius(this@MainChatActivity)
        )
    }

    /**
     * The group name is used directly as the database key; if a group with that name already
     * exists, nothing is written. Names containing characters the database forbids in
     * keys ('.', '#', '$', '[', ']' or '/') are refused by the dialog first.
     */
    private fun CreateNewGroup(groepName: String, userELname: String, userAfbeelding: String?) {

        // A single read checks whether Groups/<name> exists. All the writes happen inside its
        // callback. For example, a second attempt with the name "Team" finds the node from the
        // first attempt and only shows the "already exists" toast.
        RootRef?.child("Groups")?.child(groepName)
            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        Toast.makeText(
                            this@MainChatActivity,
                            "Groep ($groepName) bestaat al...",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // The writes are issued in this order: first the group node as an empty
                    // string, then its child fields. Each child write places a value under the
                    // node.
                    RootRef?.child("Groups")?.child(groepName)?.setValue("")

                    RootRef?.child("Groups")?.child(groepName)?.child("groepmaker")?.setValue(userELname)
                    RootRef?.child("Groups")?.child(groepName)?.child("groepname")?.setValue(groepName)
                    // If the image is null, setValue(null) removes this child instead of storing a
                    // value.
                    RootRef?.child("Groups")?.child(groepName)?.child("groepnameimage")?.setValue(userAfbeelding)

                    // Only this last write has a completion listener, so the success toast
                    // reflects the groepchat write alone. A failure shows no message.
                    RootRef?.child("Groups")?.child(groepName)?.child("groepchat")?.setValue("")
                        ?.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                Toast.makeText(
                                    this@MainChatActivity,
                                    "Groep ($groepName) is met succes aangemaakt...",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                }

                // A cancelled read leaves the group uncreated and shows nothing.
                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    private fun GetUserInfo() {
        // Called only from onStart when currentUser is non-null, which is also when onCreate has
        // set RootRef and currentUserID. The listener fires once with the current data and then
        // again on every change.
        userInfoListener = RootRef!!.child("Users").child(currentUserID!!)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // If the "image" child is missing, value is null and toString() gives the
                        // text "null", which is later stored as the group image.
                        currentUserimage = dataSnapshot.child("image").value.toString()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    private fun VerifyUserExistance() {
        // This reads the uid from FirebaseAuth again instead of using currentUserID, so it throws
        // if the user has signed out since onCreate.
        val currentuid = mAuth!!.currentUser!!.uid

        userExistanceListener = RootRef!!.child("Users").child(currentuid)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Without a "name" child, userName keeps its previous value. If it was never
                    // set, it stays null and blocks group creation.
                    if (dataSnapshot.child("name").exists()) {
                        userName = dataSnapshot.child("name").value.toString()
                        Log.e("Welkom", userName!!)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * The order of the addFrag calls fixes the page positions. The tab indices in onCreate and the
     * position-3 checks for the requests tab depend on this order.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val accessorAdapter = TabsAccessorAdapter(supportFragmentManager)
        accessorAdapter.addFrag(
            ChatsFragment(),
            "Chats"
        )
        accessorAdapter.addFrag(
            GroupsFragment(),
            "Groepen"
        )
        accessorAdapter.addFrag(
            ContactsFragment(),
            "Vrienden"
        )
        accessorAdapter.addFrag(
            RequestsFragment(),
            "Verzoeken"
        )

        viewPager.adapter = accessorAdapter
    }


}
