/*
 * Shows every child of the Firebase Realtime Database "Users" node as a scrollable list of
 * colleague cards, where tapping a row opens that user's profile and tapping the avatar opens a
 * full-screen image. onCreate applies the stored theme, swipe-to-close and toolbar, restores saved
 * scroll state and installs a spring-based overscroll bounce. onStart builds a
 * FirebaseRecyclerAdapter over the Users reference and starts listening, and onStop stops it. For
 * each bound row, onBindViewHolder does an extra single-value read of that user's node to fill in
 * the name, status text, avatar and online dot, and it writes the list size to Prefs for the
 * toolbar badge. Each row holder owns a spring on its vertical translation, which the edge-effect
 * factory drives on pull, release and fling.
 */
package nl.fentaro.syntess.chat

import android.annotation.SuppressLint
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import de.hdodenhof.circleimageview.CircleImageView
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.ImageDetailActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityFindFriendsBinding
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.model.Contacts
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getSmsTodayYestFromMilli
import nl.fentaro.syntess.prefs.recyclerViewToolbar
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setToolbarFont
import nl.fentaro.syntess.prefs.startProfileActivity
import nl.fentaro.syntess.prefs.updateUserStatus
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.syntessurl.FLING_TRANSLATION_MAGNITUDE
import nl.fentaro.syntess.syntessurl.OVERSCROLL_TRANSLATION_MAGNITUDE
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.toDrawable
import com.mikepenz.actionitembadge.library.ActionItemBadge

/**
 * Lint is silenced for static field leaks and for setText with concatenated strings, which the
 * last-seen status label uses.
 */
@SuppressLint("StaticFieldLeak", "SetTextI18n")
class FindFriendsActivity : AppCompatActivity() {

    /**
     * Looked up by id in onCreate rather than through the binding; onStart and the bounce setup
     * dereference it with !!, so it must be assigned before they run.
     */
    private var FindFriendsRecyclerList: RecyclerView? = null
    /**
     * Restored from the saved-instance bundle under the key from stateVerticalOffset.
     */
    private var verticalOffset: Int = 0
    private var itemsCount: Int? = 2
    private var mAuth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    /**
     * UID of the signed-in user; onDestroy passes it to updateUserStatus.
     */
    private var currentUserID: String? = null
    /**
     * Root of all user records: it is both the adapter's query, giving one row per child, and the
     * parent of each row's per-user read.
     */
    var UsersRef: DatabaseReference? = null
    private var mToolbar: Toolbar? = null
    private var scrollingOffset: Int = 0
    /**
     * Kept so that onStop can stop the adapter that onStart began listening on.
     */
    private var friendsAdapter: FirebaseRecyclerAdapter<Contacts, FindFriendViewHolder>? = null

    private lateinit var binding: ActivityFindFriendsBinding

    companion object {
        private const val TAG = "FindFriendsActivity"
    }

    /**
     * Replaces the edge glow with a bounce: pulling past either end shifts all visible rows
     * vertically, and a release or a fling into the edge lets each row's translationY spring
     * settle back to 0.
     */
    fun bounceRecyclerView(recyClerView: RecyclerView) {
        recyClerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {

            // RecyclerView asks for one effect per edge; i says which edge, and the returned
            // EdgeEffect captures it to choose the sign of the movement.
            override fun createEdgeEffect(recyclerView: RecyclerView, i: Int): EdgeEffect {
                return object : EdgeEffect(recyclerView.context) {
                    private fun handlePull(deltaDistance: Float) {
                        // A pull at the bottom edge moves rows up (negative) and a pull at the top
                        // moves them down. For example, width 1000 px and deltaDistance 0.05 give
                        // 50 times OVERSCROLL_TRANSLATION_MAGNITUDE px per pull event, negated at
                        // the bottom.
                        val sign = if (i == DIRECTION_BOTTOM) -1 else 1
                        val translationYDelta = sign * recyclerView.width * deltaDistance * OVERSCROLL_TRANSLATION_MAGNITUDE

                        // Any running spring is cancelled first so that it does not fight the
                        // manual offset; the delta then accumulates onto the row's current
                        // translationY across pull events.
                        recyclerView.forEachVisibleHolder { holder: FindFriendViewHolder ->
                            holder.translationY.cancel()
                            holder.itemView.translationY += translationYDelta
                        }
                    }

                    /**
                     * Called when a fling reaches the edge; the fling velocity, scaled by
                     * FLING_TRANSLATION_MAGNITUDE and signed like a pull, becomes each spring's
                     * start velocity, so rows kick away and spring back to 0.
                     */
                    override fun onAbsorb(velocity: Int) {
                        super.onAbsorb(velocity)

                        val sign = if (i == DIRECTION_BOTTOM) -1 else 1
                        val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE

                        recyclerView.forEachVisibleHolder { holder: FindFriendViewHolder ->
                            holder.translationY.setStartVelocity(translationVelocity).start()
                        }
                    }

                    /**
                     * Both onPull overloads route through handlePull, so whichever one the
                     * platform calls gives the same offset.
                     */
                    override fun onPull(deltaDistance: Float) {
                        super.onPull(deltaDistance)
                        handlePull(deltaDistance)
                    }

                    /**
                     * Starting each spring animates its row from the accumulated pull offset back
                     * to finalPosition 0.
                     */
                    override fun onRelease() {
                        super.onRelease()
                        recyclerView.forEachVisibleHolder { holder: FindFriendViewHolder ->
                            holder.translationY.start()
                        }
                    }

                    /**
                     * The platform may call this two-argument form instead of the single-argument
                     * one; displacement is ignored here.
                     */
                    override fun onPull(deltaDistance: Float, displacement: Float) {
                        super.onPull(deltaDistance, displacement)
                        handlePull(deltaDistance)
                    }
                }
            }
        }

        recyClerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.forEachVisibleHolder { holder: FindFriendViewHolder ->
                }
            }
        })
    }

    /**
     * Visits the holders of the currently attached child views only (0 until childCount), not
     * every adapter position. The unchecked cast to T holds here because this adapter only creates
     * FindFriendViewHolder.
     */
    inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.forEachVisibleHolder(action: (T) -> Unit) {
        for (i in 0 until childCount) {
            action(getChildViewHolder(getChildAt(i)) as T)
        }
    }

    override fun onBackPressed() {
        finishSlideOut()
        super.onBackPressed()
    }

    /**
     * Order matters here: the binding root must be the content view before findViewById and the
     * theme helpers touch views, and the toolbar must be the support action bar before its title
     * is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFindFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setFlashTheme(this, true)

        //get theme
        val activityThemeUtils = ActivityThemeUtils()
        activityThemeUtils.toolbar(binding.friendsAppBar)
        // Inside Prefs.apply, unqualified names such as gradientDrawable and
        // gradientDrawableReturn refer to Prefs, so the activity has to be passed as
        // this@FindFriendsActivity.
        Prefs.apply {
            // themeChooser is the inverse of the gradient flag: false after the gradient theme is
            // applied and true after the plain theme, and that value goes to setThemeWindow.
            val themeChooser = if (gradientDrawable) {
                activityThemeUtils.gradientDrawabletheme(this@FindFriendsActivity)
                activityThemeUtils.background(binding.findfriendsrecycler)
                false
            } else {
                activityThemeUtils.theme(this@FindFriendsActivity)
                activityThemeUtils.background(binding.findfriendsrecycler)
                true
            }
            activityThemeUtils.setThemeWindow(themeChooser)
            // When gradientDrawableReturn is set, time of day overrides the stored flag. At night
            // the day/night theme is applied and gradient is switched off. During the day,
            // gradient is only switched back on, with no theme call here. Without
            // gradientDrawableReturn, the theme for the current flag is applied again.
            if (isNightTime(this@FindFriendsActivity) && gradientDrawableReturn) {
                    activityThemeUtils.daynighttheme(this@FindFriendsActivity)
                gradientDrawable = false
            } else if (!isNightTime(this@FindFriendsActivity) && gradientDrawableReturn) {
                gradientDrawable = true
            } else if (gradientDrawable) {
                activityThemeUtils.gradientDrawabletheme(this@FindFriendsActivity)
            } else {
                activityThemeUtils.theme(this@FindFriendsActivity)
            }
        }
        XmasSnow.on(this)
            .belowActionBar(false).belowStatusBar(false).onlyOnChristmas(Prefs.kerstThema)
            .start(Prefs.kerstMutsThema)

        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth!!.currentUser

        // Both !! dereferences require a signed-in Firebase user when this activity opens; with
        // none, onCreate throws a NullPointerException.
        currentUserID = mAuth!!.currentUser!!.uid
        UsersRef = FirebaseDatabase.getInstance().reference.child("Users")

        FindFriendsRecyclerList = findViewById<View>(R.id.findfriendsrecyclerlist) as RecyclerView
        FindFriendsRecyclerList!!.layoutManager = LinearLayoutManager(this)

        setSupportActionBar(binding.friendsAppBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.friendsAppBar.navigationIcon = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this@FindFriendsActivity, 16, Color.WHITE)
        binding.friendsAppBar.setNavigationOnClickListener { finishSlideOut() }
        setToolbarFont(this, binding.friendsAppBar)
        // Material palette generator, used here only to pick the second scrim colour from
        // Prefs.getUrlTitle.
        val gen = ColorGenerator.MATERIAL!!

        // Configures swipe-from-edge to close. The edge size is 20 dp converted with the system
        // density: density 2.75 gives (55.0).toInt() = 55 px.
        kauSwipeOnCreate { val kauSwipe = this
            kauSwipe.edgeSize = (Resources.getSystem().displayMetrics.density * 20).toInt()
            kauSwipe.setSensitivity(0.5f)
            kauSwipe.setEdgeSizePercent(0.2f)
            if (Prefs.gradientDrawable) {
                // With a gradient theme, the scrim colour is tweened between Prefs.headerColor and
                // the generated colour with ArgbEvaluator over 100 ms, and each update writes the
                // interpolated ARGB Int into the scrim. Otherwise the header colour is used
                // directly.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(), Prefs.headerColor, gen.getColor(Prefs.getUrlTitle))
                animator.duration = 100
                animator.reverse()
                animator.addUpdateListener { animator ->
                    kauSwipe.scrimColor = animator.animatedValue as Int
                }
                animator.start()
            } else {
                kauSwipe.scrimColor = Prefs.headerColor
            }
            kauSwipe.setTransitionSystemBars(false)
        }

        supportActionBar!!.title = "Vind Collega's"

        // On recreation, the toolbar offset, both scroll counters and the layout manager's own
        // state are read back using the key functions below.
        if (savedInstanceState != null) {
            binding.friendsAppBar
                .translationY = savedInstanceState.getFloat(
                stateToolbarTranslationY()
            )

            verticalOffset = savedInstanceState.getInt(
                stateVerticalOffset()
            )

            scrollingOffset = savedInstanceState.getInt(
                stateScrollingOffset()
            )

            (FindFriendsRecyclerList!!.layoutManager as LinearLayoutManager).onRestoreInstanceState(
                savedInstanceState.getParcelable(
                    stateRecyclerView()
                )
            )
        }
        // The bounce effect and the toolbar scroll behaviour are attached after the state restore,
        // once the layout manager is in place.
        bounceRecyclerView(FindFriendsRecyclerList!!)

        recyclerViewToolbar(FindFriendsRecyclerList!!, binding.friendsAppBar)
    }


    //Store toolbar scroll state.
    private fun stateToolbarTranslationY(): String {
        // Bundle lookups match the exact key text, so these keys must stay the same between the
        // save and the restore.
        return "state-toolbar-translation-y"
    }

    // Store recycler view scroll state
    private fun stateRecyclerView(): String {
        return "state-recycler-view"
    }

    //Store how much the recycler view is scrolled vertically.
    private fun stateVerticalOffset(): String {
        return "state-vertical-offset"
    }

    //Store how much the recycler view is scrolled previously.
    private fun stateScrollingOffset(): String {
        return "state-scrolling-direction"
    }

    /**
     * The badge count is read from Prefs.aantalCollegas when the menu is built; onBindViewHolder
     * sets it to the adapter's item count. For example, 12 rows show a grey people icon marked 12,
     * while 0 hides the badge.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.bookmark_menu, menu)
        if (Prefs.aantalCollegas > 0) {
            ActionItemBadge.update(this@FindFriendsActivity, menu.findItem(R.id.simple_bookmark_delete), GoogleMaterial.Icon.gmd_people_outline.toDrawable(this@FindFriendsActivity, 19, Color.WHITE), ActionItemBadge.BadgeStyles.GREY, Prefs.aantalCollegas)
        } else {
            ActionItemBadge.hide(menu.findItem(R.id.simple_bookmark_delete))
        }
        return true
    }

    /**
     * Marks the signed-in user with the fcm_offline status when the activity is destroyed, then
     * tears down the swipe helper that onCreate set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (currentUser != null)
            updateUserStatus(getString(R.string.fcm_offline), currentUserID)
        kauSwipeOnDestroy()
    }

    /**
     * A tap on the badge item is consumed with no further action; every other item goes to the
     * superclass, while the toolbar's back arrow is handled by its own navigation listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.simple_bookmark_delete -> {
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A new adapter is built on each start: the options query the whole Users node, map each child
     * to Contacts, and the new adapter replaces any earlier one on the list.
     */
    override fun onStart() {
        super.onStart()
        val options = FirebaseRecyclerOptions.Builder<Contacts>().setQuery(UsersRef!!, Contacts::class.java).build()

        val adapter = object : FirebaseRecyclerAdapter<Contacts, FindFriendViewHolder>(options) {
            override fun onBindViewHolder(holder: FindFriendViewHolder, position: Int, model: Contacts) {
                // Key of the child at this position, which is the user's id; it is used for the
                // extra read and for the row click.
                val usersIDs = getRef(position).key

                // Stays as this literal when the user record has no image child, and Glide is then
                // given this text as the load source.
                var retImage = "default_image"

                // Filled inside the asynchronous callback; the avatar click listener reads it and
                // retImage when tapped, so it sees the values from that callback.
                var profileName = ""

                // This is a one-time read per bind. Later changes to the user trigger a rebind
                // through the adapter, which reads the row again.
                UsersRef!!.child(usersIDs!!).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {

                        // Only existing records are rendered; if the node no longer exists, the
                        // row keeps whatever it showed before.
                        if (dataSnapshot.exists()) {
                            // Starts the snow helper bound to this row's hat image, using the
                            // Prefs.kerstMutsThema setting.
                            XmasSnow.on(this@FindFriendsActivity)
                                .belowActionBar(false).belowStatusBar(false).onlyOnChristmas(false)
                                .timeToKerst(holder.mKerst, Prefs.kerstMutsThema)
                                .start(Prefs.kerstMutsThema)
                            holder.usersProfileCard.background = createSimpleRippleCardDrawable(this@FindFriendsActivity, Prefs.textColor)

                            // Stores the adapter's current item count for the toolbar badge,
                            // overwriting it on every bind.
                            Prefs.aantalCollegas = itemCount
                            holder.userName.setTextColor((Prefs.textColor));
                            holder.laatsteBericht.setTextColor((Prefs.textColor));
                            // These views are made visible again on each bind because a recycled
                            // holder may come from a row that hid them.
                            holder.userStatus.visibility = View.VISIBLE
                            holder.userStatus.setTextColor(Prefs.accentColor.adjustAlpha(0.7f))
                            holder.laatsteBericht.visibility = View.VISIBLE
                            // Rows with an image child load that stored value; rows without one
                            // take the else branch and load the default literal. Both paths show
                            // an avatar generated from the name as a placeholder.
                            if (dataSnapshot.hasChild("image")) {
                                retImage = dataSnapshot.child("image").value.toString()
                                profileName = dataSnapshot.child("name").value.toString()
                                val userStatus = dataSnapshot.child("status").value.toString()
                                holder.userName.text = profileName
                                holder.laatsteBericht.text = userStatus
                                // Loading through the application context ties the Glide request
                                // to the app rather than to this activity's lifecycle.
                                Glide.with(getActivity(this@FindFriendsActivity)!!.applicationContext).load(retImage)
                                    .placeholder(AvatarGenerator.avatarImage(this@FindFriendsActivity, 100, AvatarConstants.CIRCLE, profileName))
                                    .into(holder.profileImage)


                                // Detailed presence text (online, last seen with a time, or
                                // typing) appears only when the stored user equals one fixed name;
                                // for any other user the status view is hidden.
                                if (Prefs.getUser == "jan.jansen") {
                                    if (dataSnapshot.child("userState").hasChild("state")) {
                                        val state = dataSnapshot.child("userState").child("state").value.toString()
                                        val time = dataSnapshot.child("userState").child("time").value.toString()
                                        try {
                                            // The time value must parse as a Long; a non-numeric
                                            // value makes toLong throw, and the catch leaves the
                                            // status text unchanged.
                                            val number = time.toLong()
                                            val timeDate = getSmsTodayYestFromMilli(this@FindFriendsActivity, number)
                                            Log.e("timeDate", timeDate)
                                            holder.userStatus.setTextSize(10f)
                                            // State values are matched as exact strings; any other
                                            // state leaves the status text as it was set before.
                                            when (state) {
                                                "Online" -> {
                                                    holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_online)
                                                    holder.userStatus.setTextColor(Color.GREEN.adjustAlpha(0.7f))
                                                }

                                                "Offline" -> {
                                                    // The last-seen text is the fcm_gezien string, then
                                                    // a space, then the time formatted by
                                                    // getSmsTodayYestFromMilli.
                                                    holder.userStatus.text = "${this@FindFriendsActivity.getString(R.string.fcm_gezien)} " + timeDate
                                                }

                                                "Aan het typen..." -> {
                                                    holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_typen)
                                                }
                                            }
                                        } catch (nfe: Exception) {
                                            println("Invalid input string!")
                                        }
                                    } else {
                                        holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_offline)
                                    }
                                } else
                                    holder.userStatus.visibility = View.INVISIBLE
                                // The online dot is shown only for the exact state Online; Offline
                                // or a missing state hides it, and any other value leaves its
                                // visibility unchanged.
                                if (dataSnapshot.child("userState").hasChild("state")) {
                                    val online = dataSnapshot.child("userState").child("state").value.toString()

                                    when (online) {
                                        "Online" -> {
                                            holder.onlineIcon.visibility = View.VISIBLE
                                        }

                                        "Offline" -> {
                                            holder.onlineIcon.visibility = View.INVISIBLE
                                        }
                                    }
                                } else {
                                    holder.onlineIcon.visibility = View.INVISIBLE
                                }

                            } else {
                                // Same rendering as the image branch, but retImage keeps its
                                // default literal.
                                profileName = dataSnapshot.child("name").value.toString()
                                val userStatus = dataSnapshot.child("status").value.toString()
                                holder.userName.text = profileName
                                holder.laatsteBericht.text = userStatus
                                Glide.with(getActivity(this@FindFriendsActivity)!!.applicationContext).load(retImage)
                                    .placeholder(AvatarGenerator.avatarImage(this@FindFriendsActivity, 100, AvatarConstants.CIRCLE, profileName))
                                    .into(holder.profileImage)

                                if (Prefs.getUser == "jan.jansen") {
                                    if (dataSnapshot.child("userState").hasChild("state")) {
                                        val state = dataSnapshot.child("userState").child("state").value.toString()
                                        val time = dataSnapshot.child("userState").child("time").value.toString()
                                        try {
                                            val number = time.toLong()
                                            val timeDate = getSmsTodayYestFromMilli(this@FindFriendsActivity, number)
                                            Log.e("timeDate", timeDate)
                                            holder.userStatus.setTextSize(10f)
                                            when (state) {
                                                "Online" -> {
                                                    holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_online)
                                                    holder.userStatus.setTextColor(Color.GREEN.adjustAlpha(0.7f))
                                                }

                                                "Offline" -> {
                                                    holder.userStatus.text = "${this@FindFriendsActivity.getString(R.string.fcm_gezien)} " + timeDate
                                                }

                                                "Aan het typen..." -> {
                                                    holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_typen)
                                                }
                                            }
                                        } catch (nfe: Exception) {
                                            println("Invalid input string!")
                                        }
                                    } else {
                                        holder.userStatus.text = this@FindFriendsActivity.getString(R.string.fcm_offline)
                                    }
                                } else
                                    holder.userStatus.visibility = View.INVISIBLE
                            }
                            if (dataSnapshot.child("userState").hasChild("state")) {
                                val online = dataSnapshot.child("userState").child("state").value.toString()

                                when (online) {
                                    "Online" -> {
                                        holder.onlineIcon.visibility = View.VISIBLE

                                    }

                                    "Offline" -> {
                                        holder.onlineIcon.visibility = View.INVISIBLE
                                    }


                                }
                            } else {
                                holder.onlineIcon.visibility = View.INVISIBLE
                            }
                            // An avatar tap opens ImageDetailActivity with a shared-element
                            // transition named by app_name, passing the name as fileName and the
                            // image value as documentimage.
                            holder.profileImage.setOnClickListener {
                                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@FindFriendsActivity, holder.profileImage, getString(R.string.app_name))
                                val intent2 = Intent(this@FindFriendsActivity, ImageDetailActivity::class.java)
                                intent2.putExtra("fileName", profileName)
                                intent2.putExtra("documentimage", retImage)
                                ContextCompat.startActivity(this@FindFriendsActivity, intent2, options.toBundle())
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {

                    }
                })

                // Set synchronously, outside the asynchronous read, so that a row tap opens this
                // user's profile even before the read returns.
                holder.itemView.setOnClickListener { startProfileActivity(usersIDs) }

            }

            // Inflates one users_display_layout row without attaching it to the parent, since
            // RecyclerView attaches it itself.
            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FindFriendViewHolder {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.users_display_layout, viewGroup, false)
                return FindFriendViewHolder(view)
            }
        }

        FindFriendsRecyclerList!!.adapter = adapter

        itemsCount = adapter.itemCount
        // Listening starts here and is stopped in onStop, so each onStart has one listening adapter.
        friendsAdapter = adapter
        adapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        friendsAdapter?.stopListening()
    }

    /**
     * Holds a row's views plus two springs on itemView. Only translationY is driven by the bounce
     * effect, and the rotation spring stores its current velocity in currentVelocity.
     */
    class FindFriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userName: TextView = itemView.findViewById(R.id.user_profile_name)
        var userStatus: TextView = itemView.findViewById(R.id.user_status)
        var laatsteBericht: TextView = itemView.findViewById(R.id.laatste_bericht)
        var profileImage: CircleImageView = itemView.findViewById(R.id.users_profile_image)
        var mKerst: AppCompatImageView = itemView.findViewById(R.id.kerstMutsFrends)
        var onlineIcon: ImageView = itemView.findViewById(R.id.user_online_status)
        val usersProfileCard: MaterialCardView = itemView.findViewById<View>(R.id.users_profile_card) as MaterialCardView
        var userprofilelayout: LinearLayout = itemView.findViewById(R.id.user_profile_layout)

        var currentVelocity = 0f

        /**
         * A low damping ratio of 0.2 makes the return to 0 degrees visibly oscillate before it
         * settles.
         */
        val rotation = SpringAnimation(itemView, DynamicAnimation.ROTATION)
            .setSpring(SpringForce().apply {
                finalPosition = 0f
                dampingRatio = 0.2f
                stiffness = 200f
            })
            .addUpdateListener { _, _, velocity ->
                currentVelocity = velocity
            }

        /**
         * Damping 0.5 with stiffness 200 brings rows back to 0 translation with a small overshoot;
         * the edge-effect handlers cancel this spring, restart it or give it a start velocity.
         */
        val translationY = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y)
            .setSpring(SpringForce().apply {
                finalPosition = 0f
                dampingRatio = 0.5f
                stiffness = 200f
            })
    }
}
