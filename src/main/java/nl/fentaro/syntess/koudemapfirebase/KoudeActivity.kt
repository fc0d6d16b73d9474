/*
 * Shows the signed-in user's refrigerant bottles (Koudenamen) from Firebase Realtime Database
 * under Users/<uid>/Flessen as a themed, bouncing RecyclerView list with pull-to-refresh.
 * onFlessenStart attaches a child listener whose callbacks append parsed items to viewItems,
 * re-sort them with sortByName and refresh the adapter. onCreate, onResume, the refresh gesture
 * and a result with request code 1000 each clear the list and call it again, and onDestroy removes
 * the last listener. The expandable FAB and the add menu item open the KoudeRegistratie dialog or
 * the barcode screen, and a swipe-revealed button deletes a bottle after confirmation, on the
 * server and in viewItems. A menu checkbox switches the sort order stored in Prefs.sorteerFlessen.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EdgeEffect
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.nambimobile.widgets.efab.ExpandableFab
import com.nambimobile.widgets.efab.FabOption
import com.nambimobile.widgets.efab.Overlay
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.KoudeMainBinding
import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDate
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.isNetworkAvailable
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.recyclerViewToolbar
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setToolBarElivation
import nl.fentaro.syntess.prefs.startKoudeBarcodeActivity
import nl.fentaro.syntess.syntessurl.FLING_TRANSLATION_MAGNITUDE
import nl.fentaro.syntess.syntessurl.OVERSCROLL_TRANSLATION_MAGNITUDE
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.setMenuIcons
import ca.zalrivia.kau.utils.tint
import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.mikepenz.actionitembadge.library.utils.BadgeStyle
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum

/**
 * Serves as the refresh listener, the KoudeRegistratie click interface and the click listener for
 * both FAB options; onClick dispatches on view id, so only fab and fab1 have an effect.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION")
class KoudeActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, KoudeRegistratie.onClickInterface, View.OnClickListener {

    /**
     * Inflated first in onCreate and passed to setContentView; every binding access below depends
     * on that order.
     */
    private lateinit var binding: KoudeMainBinding
    /**
     * Built in onCreate over viewItems; the Firebase callbacks, the swipe buttons and the menu all
     * notify or read it, so none of them may run before onCreate assigns it.
     */
    lateinit var mAdapter: KoudeAdapter
    private var mAuth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    /**
     * Set from the signed-in user's uid in onCreate and used as the Users/<uid> key in every
     * database path here; each path build unwraps it with !!.
     */
    var currentUserID: String? = null
    /**
     * Database root; the safe calls on it mean a null root skips every query without an error.
     */
    var RootRef: DatabaseReference? = null
    lateinit var mRecyclerView: RecyclerView
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private var verticalOffset: Int = 0
    private var scrollingOffset: Int = 0
    private var toast: Toast? = null
    var ascending = true
    /**
     * Bound to the main looper, so the delayed spinner stop and the delayed delete run on the UI
     * thread; getMainHandler hands it out.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The list the adapter is constructed with; loading appends to it, sortByName reorders it in
     * place and onItemDismiss removes from it, and each of these is followed by an adapter
     * notification.
     */
    var viewItems = java.util.ArrayList<Koudenamen>()
    private lateinit var expandableFab: ExpandableFab
    /**
     * The three option fields are null until fabInit casts the layout views into them.
     */
    private var fab: FabOption? = null
    private var fab1: FabOption? = null
    private var fab2: FabOption? = null
    /**
     * Refilled with the current child keys of Users/<uid>/Flessen on every confirmed delete and
     * handed out by getIds.
     */
    private val ids = java.util.ArrayList<String>()
    /**
     * Kept as a pair with flessenListener so a listener can later be removed from the same query
     * it was added to.
     */
    private var flessenQuery: Query? = null
    private var flessenListener: ChildEventListener? = null
    /**
     * Applies theme and swipe-back settings, then wires the toolbar, refresh layout, RecyclerView,
     * adapter, swipe-delete, FAB and overscroll effects, then shows the spinner and starts
     * loading. Firebase and the RecyclerView are set up before the adapter, and the adapter before
     * setDeleteView and the first onFlessenStart, since those use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KoudeMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this@KoudeActivity, true)
        val themeUtils = ActivityThemeUtils()
        val isWindowBackground: Boolean
        // The first pass picks the theme from the gradient preference; isWindowBackground records
        // which branch ran and is passed to setThemeWindow.
        if (Prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
            themeUtils.toolbar(binding.regiToolbar)
            themeUtils.background(binding.myRecyclerView)
            themeUtils.background(binding.fabOverlay)
            isWindowBackground = false
        } else {
            themeUtils.theme(this)
            themeUtils.toolbar(binding.regiToolbar)
            themeUtils.background(binding.myRecyclerView)
            themeUtils.background(binding.fabOverlay)
            isWindowBackground = true
        }
        themeUtils.setThemeWindow(isWindowBackground)
        // When Prefs.gradientDrawableReturn is set, time of day overrides the stored choice: at
        // night the day/night theme is applied and the gradient flag is cleared, by day only the
        // flag is set to true. Without it the stored choice is applied once more.
        if (isNightTime(this@KoudeActivity) && Prefs.gradientDrawableReturn) {
            themeUtils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this@KoudeActivity) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            themeUtils.gradientDrawabletheme(this)
        } else {
            themeUtils.theme(this)
        }
        var xmasSnow = XmasSnow.on(this).belowActionBar(false).belowStatusBar(false).onlyOnChristmas(Prefs.kerstThema)
        xmasSnow.start(Prefs.kerstMutsThema)
        setSupportActionBar(binding.regiToolbar)
        supportActionBar?.elevation = 5f
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.regiToolbar.navigationIcon =
            GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this@KoudeActivity, 16, -1)
        // The toolbar's back arrow closes with the same slide-out as the back button.
        binding.regiToolbar.setNavigationOnClickListener { finishSlideOut() }
        binding.regiToolbar.setTitleTextColor(-0x1)
        binding.toolbarTitle.setTextColor(-0x1)
        binding.toolbarTitle.isSelected = true
        binding.toolbarTitle.setText(R.string.koude_title)
        val material = ColorGenerator.MATERIAL!!
        kauSwipeOnCreate { val config = this
            // 20 dp converted to pixels with the system density, e.g. density 3.0 gives an edge of
            // 60 px.
            config.setEdgeSize((20 * Resources.getSystem().displayMetrics.density).toInt())
            config.setSensitivity(0.5f)
            config.setEdgeSizePercent(0.2f)
            if (Prefs.gradientDrawable) {
                // With the gradient theme the scrim is animated over 100 ms by ArgbEvaluator
                // between the header color and the color material.getColor returns for
                // Prefs.getUrlTitle; each frame's interpolated ARGB value becomes the scrim color.
                val s = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    Prefs.headerColor,
                    material.getColor(Prefs.getUrlTitle)
                )
                s.setDuration(100)
                s.reverse()
                s.addUpdateListener { animator ->
                    config.setScrimColor(
                        animator.animatedValue as Int
                    )
                }
                s.start()
            } else {
                config.setScrimColor(Prefs.headerColor)
            }
            config.setTransitionSystemBars(false)
        }
        mSwipeRefreshLayout = findViewById(R.id.swipe_container)
        mSwipeRefreshLayout.setColorSchemeResources(
            R.color.white,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )
        // The spinner scales in and travels from one circle diameter down to 94 dp, e.g. 94 × 2.75
        // = 258 px on a screen with density 2.75.
        mSwipeRefreshLayout.setProgressViewOffset(
            true,
            mSwipeRefreshLayout.progressCircleDiameter,
            (94 * resources.displayMetrics.density).toInt()
        )
        // withAlpha(255) makes the header color fully opaque for the spinner background.
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            Prefs.headerColor.withAlpha(255)
        )
        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth!!.currentUser
        // The !! on currentUser means the screen needs a signed-in user; without one, onCreate
        // throws a NullPointerException here.
        currentUserID = mAuth!!.currentUser!!.uid
        RootRef = FirebaseDatabase.getInstance().reference
        mRecyclerView = findViewById(R.id.my_recycler_view)
        layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
        // Only on recreation: restores toolbar offset and elevation, the two offsets and the list
        // scroll position from the bundle keys built by the state* methods.
        if (savedInstanceState != null) {
            binding.regiToolbar.translationY = savedInstanceState.getFloat(stateToolbarTranslationY())
            setToolBarElivation(savedInstanceState.getFloat(stateToolbarElevation()))
            verticalOffset = savedInstanceState.getInt(stateVerticalOffset())
            scrollingOffset = savedInstanceState.getInt(stateScrollingOffset())
            val layoutManager =
                mRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable(stateRecyclerView()))
        }
        // mAdapter
        mAdapter = KoudeAdapter(this, viewItems) {
            mSwipeRefreshLayout.isRefreshing = false
        }
        mRecyclerView.adapter = mAdapter
        // Must follow the adapter assignment, since the swipe buttons read viewItems and call
        // onItemDismiss, which notifies mAdapter.
        setDeleteView()
        // On refresh code
        mSwipeRefreshLayout.setOnRefreshListener {
            try {
                // Cleared first because the new listener in onFlessenStart delivers every existing
                // child again.
                viewItems.clear()
                onFlessenStart()
                // Both branches post the same 8000 ms timeout, so the spinner stops after 8
                // seconds even if no child arrives to stop it sooner.
                if (isNetworkAvailable(this)) {
                    mainHandler.postDelayed({ mSwipeRefreshLayout.isRefreshing = false }, 8000)
                } else {
                    mainHandler.postDelayed({ mSwipeRefreshLayout.isRefreshing = false }, 8000)
                }
            } catch (e: Exception) {
            }
        }
        // Code to hide FAB on scroll
        expandableFab = findViewById(R.id.expandable_fab)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Negative dy scrolls toward the top of the list and reveals the FAB, positive dy
                // hides it; the isShown checks keep each call from repeating a state the FAB is
                // already in.
                if (dy < 0 && !expandableFab.isShown) {
                    expandableFab.show()
                } else if (dy > 0 && expandableFab.isShown) {
                    expandableFab.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        bounceRecyclerView(this@KoudeActivity.mRecyclerView)
        recyclerViewToolbar(this@KoudeActivity.mRecyclerView, this@KoudeActivity.binding.regiToolbar)
        fabInit()
        getDate()
        // Show refresh animation before loading the data.
        mSwipeRefreshLayout.isRefreshing = true
        // onResume runs right after onCreate and clears and reloads again, replacing this first
        // listener.
        onFlessenStart()
    }

    /**
     * Styles the overlay, the main FAB and its two options with the header color and white icons,
     * then routes both options' clicks to onClick. The casts throw ClassCastException if the
     * layout views are not an Overlay and FabOptions.
     */
    private fun fabInit() {
        val headerColor = Prefs.headerColor
        val fabOverlay = findViewById<View>(R.id.fab_overlay)
        var fabOverlayI = Overlay::class.java.cast(fabOverlay)
        // Half-transparent overlay tinted with Prefs.iconColor behind the opened options.
        fabOverlayI.setOverlayAlpha(0.5f)
        fabOverlayI.setBackgroundColor(Prefs.iconColor)
        expandableFab = findViewById(R.id.expandable_fab)
        expandableFab.setColorFilter(-0x1)
        expandableFab.backgroundTintList = ColorStateList.valueOf(headerColor)
        expandableFab.setOpeningAnimationDurationMs(500)
        val flessen = findViewById<View>(R.id.fab)
        fab = FabOption::class.java.cast(flessen)
        fab!!.setFabOptionIcon(ContextCompat.getDrawable(this@KoudeActivity, R.drawable.koudemiddel_fles))
        // Options open and close in 25 ms and their labels fade in 75 ms, while the main FAB opens
        // in 500 ms.
        fab!!.setOpeningAnimationDurationMs(25)
        fab!!.setClosingAnimationDurationMs(25)
        fab!!.setColorFilter(-0x1)
        fab!!.backgroundTintList = ColorStateList.valueOf(headerColor)
        // Alpha 175 of 255 leaves the label background about 69% opaque; -0x1 is opaque white, as
        // everywhere in this file.
        fab!!.label!!.setLabelBackgroundColor(headerColor.withAlpha(175))
        fab!!.label!!.setLabelTextColor(-0x1)
        fab!!.label!!.setLabelText(getString(R.string.fcm_fles_toevoegen))
        fab!!.label!!.setHiddenToVisibleAnimationDurationMs(75)
        fab!!.label!!.setVisibleToHiddenAnimationDurationMs(75)
        val barCode = findViewById<View>(R.id.fab1)
        fab1 = FabOption::class.java.cast(barCode)
        fab1!!.setIcon(GoogleMaterial.Icon.gmd_scanner, 14, -0x1)
        fab1!!.setOpeningAnimationDurationMs(25)
        fab1!!.setClosingAnimationDurationMs(25)
        fab1!!.backgroundTintList = ColorStateList.valueOf(headerColor)
        fab1!!.label!!.setLabelBackgroundColor(headerColor.withAlpha(175))
        fab1!!.label!!.setLabelTextColor(-0x1)
        fab1!!.label!!.setLabelText(getString(R.string.koude_barcode))
        fab1!!.label!!.setHiddenToVisibleAnimationDurationMs(75)
        fab1!!.label!!.setVisibleToHiddenAnimationDurationMs(75)
        fab!!.setOnClickListener(this)
        fab1!!.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // view!! throws on a null view; ids other than fab and fab1 are ignored.
        when (view!!.id) {
            R.id.fab -> {
                //Flessen registratie
                val fm = supportFragmentManager
                // Opens KoudeRegistratie with four empty strings and the caller name
                // "KoudeActivity", the same call the add menu item makes.
                val alertDialog = KoudeRegistratie("", "", "", "", "KoudeActivity")
                alertDialog.show(fm, "KoudeRegistratie")
            }
            R.id.fab1 -> {
                // Barcode scanner
                startKoudeBarcodeActivity(this)
            }
        }
    }

    //Firebase load data into the list
    private fun onFlessenStart() {
        // Shared by all onChildAdded calls of this listener
        var countChildrens = 0
        var counter = 0
        // Each call removes the previous ChildEventListener before registering a new one on the
        // same path, and the contains check keeps the list free of duplicates.
        val query: Query? = RootRef?.child("Users")?.child(currentUserID!!)?.child("Flessen")
        // Removing the old listener from the old query before overwriting flessenQuery is what
        // keeps repeated calls from stacking listeners; on the first call there is nothing to
        // remove.
        flessenListener?.let { flessenQuery?.removeEventListener(it) }
        flessenQuery = query
        // Firebase calls onChildAdded once for each existing child of Flessen and again for each
        // child added later; every child is read as a group of Koudenamen records one level down.
        val listener = object : ChildEventListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildKey: String?) {
                // Each child of Flessen is itself iterated, so one callback can add several items,
                // e.g. a child holding three entries adds three.
                for (data in dataSnapshot.children) {
                    Log.e(TAG, "Create: key :" + data.key)
                    countChildrens = dataSnapshot.childrenCount.toInt()
                    // getValue returns null for a snapshot without data, and such entries are
                    // skipped.
                    val value = data.getValue(Koudenamen::class.java)
                    if (!viewItems.contains(value)) {
                        if (value != null) {
                            viewItems.add(value)
                            counter++
                        }
                        if (value != null) {
                            // After each added item the whole list is re-sorted by the current
                            // preference, the spinner stops, and the adapter rebinds everything
                            // and replays the layout animation.
                            sortByName(Prefs.sorteerFlessen)
                            ascending = !ascending
                            mSwipeRefreshLayout.isRefreshing = false
                            mAdapter.notifyDataSetChanged()
                            mRecyclerView.scheduleLayoutAnimation()
                        }
                    }
                }
            }

            // Changes, removals and moves on the server are ignored; the list only catches up on
            // the next clear and reload.
            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildKey: String?) {}
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildKey: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        flessenListener = listener
        // The child listener stays attached until the next onFlessenStart or onDestroy removes it.
        query?.addChildEventListener(listener)
        // With no bottles no child is ever added, so this read ends the refresh then.
        query?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.childrenCount == 0L) mAdapter.action()
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Removes one row locally and notifies the adapter; -1, RecyclerView's no-position value, and
     * positions past the end do nothing. notifyItemRangeChanged makes the rows after the removed
     * one rebind with their new positions.
     */
    fun onItemDismiss(position: Int) {
        if (position != -1 && position < viewItems.size) {
            viewItems.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            mAdapter.notifyItemRangeChanged(position, viewItems.size)
        }
    }

    //onSwipe delete Koude
    private fun setDeleteView() {
        // Gives SwipeDeleteHelper two underlay buttons each time instantiateUnderlayButton is
        // called, then attachSwipe hooks the helper to mRecyclerView.
        object : SwipeDeleteHelper(this@KoudeActivity, mRecyclerView) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<SwipeDeleteHelper.UnderlayButton>?
            ) {
                // Create a callback instance that will determine what to do on click
                underlayButtons!!.add(SwipeDeleteHelper.UnderlayButton(
                    "Delete",
                    R.drawable.ic_delete_forever,
                    Prefs.iconColor,
                    object : SwipeDeleteHelper.UnderlayButtonClickListener {
                        // posi indexes viewItems directly, so it must be a valid position; the
                        // item is captured before any removal and supplies the dialog text and the
                        // server key.
                        override fun onClick(posi: Int) {
                            toast("Deleted item " + posi)
                            val kaunamen = viewItems[posi]
                            val s = SpannableStringBuilder()
                            s.append(resources.getString(R.string.deleted_dia))
                            // bold start
                            val beginBold = s.length
                            // beginBold marks where the bottle details start, so both spans below
                            // cover only the bottle number and refrigerant type.
                            s.append("fles nr:" + kaunamen.flesnr + "/met type koudemiddel:" + kaunamen.koudemiddel)
                            // accent color
                            s.setSpan(
                                ForegroundColorSpan(Prefs.accentColor),
                                beginBold,
                                s.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // bold
                            s.setSpan(
                                StyleSpan(Typeface.BOLD),
                                beginBold,
                                s.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Appended after the spans are set; their exclusive ends keep this
                            // closing text unstyled.
                            s.append(resources.getString(R.string.deleted_dia_4))
                            val textColor = Prefs.textColor.adjustAlpha(0.80f)
                            toast(kaunamen.flesnr.toString())
                            val dialog = materialDialogThemed(context) {
                                title(R.string.kau_warning)
                                titleGravity(GravityEnum.CENTER)
                                dividerColor(Prefs.iconColor)
                                iconRes(R.drawable.ic_warning)
                                content(s)
                                widgetColor(textColor)
                                positiveText(R.string.kau_ok)
                                negativeText(R.string.kau_cancel)
                                btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                                buttonRippleColor(Prefs.iconColor)
                                buttonsGravity(GravityEnum.CENTER)
                                // Only confirming deletes; the negative button just closes the
                                // dialog.
                                onPositive { _, _ ->
                                    val ref = RootRef?.child("Users")?.child(currentUserID!!)?.child("Flessen")
                                    // This reads the keys once on every confirmed delete and
                                    // replaces the contents of ids with them.
                                    ref?.addListenerForSingleValueEvent(object : ValueEventListener {
                                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                                            ids.clear()
                                            for (data in dataSnapshot.children) {
                                                ids.add(data.key!!)
                                                Log.e("dataSnapshot1", ids.toString())
                                            }
                                        }
                                        override fun onCancelled(databaseError: DatabaseError) {}
                                    })
                                    // The server delete and the local removal run together 200 ms
                                    // after confirmation, on the main thread. The key read above
                                    // is not awaited, and the row leaves viewItems whether or not
                                    // the server call later succeeds; the toast reports the
                                    // outcome.
                                    mainHandler.postDelayed({
                                        // The bottle's flesnr, as text, is its key under Flessen.
                                        ref
                                            ?.child(kaunamen.flesnr.toString())
                                            ?.removeValue()?.addOnCompleteListener { task ->
                                                if (task.isSuccessful) {
                                                    Toast.makeText(
                                                        this@materialDialogThemed.context,
                                                        "Geselecteerde fles nr:" + kaunamen.flesnr + "/met type koudemiddel:" + kaunamen.koudemiddel + " is verwijderd.",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                } else {
                                                    Toast.makeText(
                                                        this@materialDialogThemed.context,
                                                        "Error Geselecteerde fles nr:" + kaunamen.flesnr + "/met type koudemiddel:" + kaunamen.koudemiddel + " om te verwijderderen is niet gelukt.",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()
                                                }
                                            }
                                        onItemDismiss(posi)
                                    }, 200)
                                }
                                onNegative { _, _ -> }
                            }
                            // add animation to dialog
                            dialog.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation
                            dialog.window?.setBackgroundDrawable(getDrawableWithRadius(context))
                        }
                    },
                    "Delete",
                    R.drawable.ic_email_black,
                    Prefs.headerColor,
                    object : SwipeDeleteHelper.UnderlayButtonClickListener {
                        // The second button only shows a toast with its position.
                        override fun onClick(posi: Int) {
                            toast("Deleted item right " + posi)
                        }
                    })
                )
            }
        }.attachSwipe()
    }

    /**
     * These methods supply the bundle keys that onCreate reads when restoring state.
     */
    private fun stateRecyclerView(): String {
        return "state-recycler-view"
    }

    private fun stateToolbarElevation(): String {
        return "state-toolbar-elevation"
    }

    private fun stateToolbarTranslationY(): String {
        return "state-toolbar-translation-y"
    }

    private fun stateScrollingOffset(): String {
        return "state-scrolling-direction"
    }

    private fun stateVerticalOffset(): String {
        return "state-vertical-offset"
    }

    /**
     * Cancels the previous toast before showing the new one, so rapid calls replace messages
     * instead of queueing them.
     */
    fun toast(string: String) {
        toast?.cancel()
        toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
        toast?.show()
    }

    //flessen registratie
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 1000 with RESULT_OK reloads the list; every other result leaves it as
        // is.
        when (requestCode) {
            1000 -> when (resultCode) {
                RESULT_OK -> {
                    mSwipeRefreshLayout.isRefreshing = true
                    viewItems.clear()
                    onFlessenStart()
                }
            }
        }
    }

    //Bounce RecyclerView
    fun bounceRecyclerView(recyClerView: RecyclerView) {
        // Replaces the default edge glow with an overscroll that shifts every visible row: pulls
        // move rows directly, while flings and releases start each row's translationY animation.
        // Every visible child must have a KoudeAdapter.ItemViewHolder, or the cast in
        // forEachVisibleHolder throws.
        recyClerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return object : EdgeEffect(view.context) {

                    private fun handlePull(deltaDistance: Float) {
                        // sign is -1 at the bottom edge, so rows move up and away from it, and +1
                        // at the top; the shift scales with width, e.g. width 1080 and
                        // deltaDistance 0.05 give 54 px times OVERSCROLL_TRANSLATION_MAGNITUDE.
                        val sign = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
                        val translationYDelta = sign * view.width * deltaDistance * OVERSCROLL_TRANSLATION_MAGNITUDE
                        // Each row's running animation is cancelled first so it does not fight the
                        // offset added by hand.
                        view.forEachVisibleHolder { holder: KoudeAdapter.ItemViewHolder ->
                            holder.translationY.cancel()
                            holder.itemView.translationY = holder.itemView.translationY + translationYDelta
                        }
                    }

                    override fun onAbsorb(velocity: Int) {
                        super.onAbsorb(velocity)
                        val sign = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
                        // Fling velocity is scaled by FLING_TRANSLATION_MAGNITUDE and signed like
                        // a pull, then becomes the start velocity of each row's animation.
                        val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE
                        view.forEachVisibleHolder { holder: KoudeAdapter.ItemViewHolder -> holder.translationY.setStartVelocity(translationVelocity).start() }
                    }

                    override fun onPull(deltaDistance: Float) {
                        super.onPull(deltaDistance)
                        handlePull(deltaDistance)
                    }

                    override fun onRelease() {
                        super.onRelease()
                        // On release each row's animation starts from its pulled offset.
                        view.forEachVisibleHolder { holder: KoudeAdapter.ItemViewHolder -> holder.translationY.start() }
                    }

                    /**
                     * Both onPull overloads feed handlePull, so the effect is the same whichever
                     * one the platform calls.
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
                recyclerView.forEachVisibleHolder { holder: KoudeAdapter.ItemViewHolder -> }
            }
        })
    }

    /**
     * The reified cast checks each child's holder against T at runtime; a child with another
     * holder type, or with none, throws.
     */
    inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.forEachVisibleHolder(
        action: (T) -> Unit
    ) {
        for (i in 0 until childCount) {
            action(
                findContainingViewHolder(getChildAt(i)) as T
            )
        }
    }

    fun getMainHandler(): Handler {
        return mainHandler
    }

    /**
     * Returns the live list itself, which the next confirmed delete clears and refills.
     */
    fun getIds(): java.util.ArrayList<String> {
        return ids
    }

    // Back button
    override fun onBackPressed() {
        super.onBackPressed()
        finishSlideOut()
    }

    override fun onRefresh() {
        object : KoudeAdapter.notifyItemChanged {
            override fun getnotifyItemChanged(notifyItemChanged: Int) {
                mAdapter.notifyItemChanged(notifyItemChanged)
            }
        }
    }

    override fun updateRecyclerView() {
        object : KoudeAdapter.notifyItemChanged {
            override fun getnotifyItemChanged(notifyItemChanged: Int) {
                mAdapter.notifyItemChanged(notifyItemChanged)
            }
        }
    }

    /**
     * Every resume clears the list and loads it again, replacing the child listener on the same
     * path.
     */
    override fun onResume() {
        super.onResume()
        mSwipeRefreshLayout.isRefreshing = true
        viewItems.clear()
        onFlessenStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the last child listener stops Firebase callbacks from touching this activity's
        // views after destruction; kauSwipeOnDestroy pairs with kauSwipeOnCreate in onCreate.
        flessenListener?.let { flessenQuery?.removeEventListener(it) }
        kauSwipeOnDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Badge uses the icon and background colors at alpha 75 of 255, about 29% opaque, with
        // white text.
        var badgeStyle =
            BadgeStyle(
                BadgeStyle.Style.DEFAULT,
                R.layout.menu_action_item_badge,
                Prefs.iconColor.withAlpha(75),
                Prefs.bgColor.withAlpha(75),
                -0x1
            )
        // The bottle count is saved to Prefs.aantalFlessen and shown on the add badge as it stands
        // when the menu is built.
        Prefs.aantalFlessen = mAdapter.itemCount
        menuInflater.inflate(R.menu.koude_menu, menu)
        binding.regiToolbar.tint(-0x1)
        if (mAdapter.itemCount >= 0) {
            var addAction = menu.findItem(R.id.add)
            val addBadgeIcon =
                GoogleMaterial.Icon.gmd_add.toDrawable(this, 19, -0x1)
            ActionItemBadge.update(this, addAction, addBadgeIcon, badgeStyle, mAdapter.itemCount)
        } else {
            setMenuIcons(menu, -0x1, R.id.add to GoogleMaterial.Icon.gmd_add)
        }
        // Sort toggle
        val menuShowDue = menu.findItem(R.id.menuShowDue)
        // Check show due button
        val checkBox1 = menuShowDue.actionView as CheckBox
        checkBox1.setTextColor(Color.WHITE)
        checkBox1.buttonTintList = ColorStateList.valueOf(Color.WHITE)
        checkBox1.setPadding(0, 0, 30, 0)
        checkBox1.isChecked = Prefs.sorteerFlessen
        // Each toggle stores the choice, re-sorts viewItems in place, names the new order in a
        // toast and calls the adapter's toggleVisibility; checked sorts by refrigerant type,
        // unchecked by weight left and then bottle number.
        checkBox1.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                checkBox1.isChecked = true
                Prefs.sorteerFlessen = true
                sortByName(Prefs.sorteerFlessen)
                Toast.makeText(
                    this,
                    "Flessen gesorteerd op koudemiddel type.",
                    Toast.LENGTH_SHORT
                ).show()
                ascending = !ascending
                mAdapter.toggleVisibility()
                println("true")
            } else {
                checkBox1.isChecked = false
                Prefs.sorteerFlessen = false
                sortByName(Prefs.sorteerFlessen)
                Toast.makeText(
                    this,
                    "Flessen gesorteerd op totale vulling of fles nr.",
                    Toast.LENGTH_SHORT
                ).show()
                ascending = !ascending
                mAdapter.toggleVisibility()
                println("false")
            }
        }
        return true
    }

    // Handle menu item clicks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Same registration dialog as the fab option.
            R.id.add -> {
                //Flessen registratie
                val fm = supportFragmentManager
                val alertDialog = KoudeRegistratie("", "", "", "", "KoudeActivity")
                alertDialog.show(fm, "KoudeRegistratie")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val TAG = "KoudeActivity"
    }

    // Nummer Sorteren
    fun sortByName(sorteerFlessen: Boolean) {
        // An empty list is left untouched.
        if (viewItems.size > 0) {
            // When sorting by refrigerant type, koudemiddel must be non-null on every item or the
            // !! throws. Otherwise, when both items have a gewichtover value (null and the text
            // "null" both count as missing), they are ordered by weight, heaviest first, with
            // decimal commas read as points: "2,5" comes before "1,0". An item with a weight comes
            // before one without; if both weights are missing, the comparison falls back to
            // flesnr, and a weight that cannot be parsed throws NumberFormatException.
            viewItems.sortWith { o1: Koudenamen, o2: Koudenamen ->
                if (sorteerFlessen) {
                    // String.compareTo is case-sensitive and goes character by character, e.g.
                    // "R134a" sorts before "R404A" because '1' comes before '4', and uppercase
                    // names come before lowercase ones.
                    return@sortWith o1.koudemiddel!!.compareTo(o2.koudemiddel!!)
                } else if (o1.gewichtover != null && o1.gewichtover != "null" && o2.gewichtover != null && o2.gewichtover != "null") {
                    return@sortWith (o2.gewichtover!!.replace(",", ".").toDouble()).compareTo((o1.gewichtover!!.replace(",", ".").toDouble()))
                } else if (o1.gewichtover != null && o1.gewichtover != "null") {
                    return@sortWith -1
                } else if (o2.gewichtover != null && o2.gewichtover != "null") {
                    return@sortWith 1
                } else {
                    return@sortWith o1.flesnr!!.compareTo(o2.flesnr!!)
                }
            }
        }
    }
}
