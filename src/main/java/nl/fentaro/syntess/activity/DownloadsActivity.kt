/*
 * Shows the download records stored in Realm as a RecyclerView list and lets the user open, delete
 * one, or delete all of them. onCreate opens the Realm instance before anything queries it. It
 * then builds the adapter from geDownloads, attaches the swipe-delete helper and bounce effect,
 * and shows the empty-state card. onDestroy closes that instance. Each action re-queries Realm
 * through geDownloads instead of holding a copy, so every handler sees the live result set.
 * Deleting everything also removes the files in dir and then recreates the activity, which
 * rebuilds the list, menu badge and empty-state view.
 */
package nl.fentaro.syntess.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EdgeEffect
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import io.realm.OrderedRealmCollection
import io.realm.Realm
import java.io.File
import kotlin.properties.Delegates
import nl.fentaro.syntess.R
import nl.fentaro.syntess.adapter.DownloadsAdapter
import nl.fentaro.syntess.adapter.DownloadsAdapter.MyViewHolder
import nl.fentaro.syntess.adapter.DownloadsAdapter.OnItemClicked
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityDownloadsBinding
import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.model.DownloadsModel
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.openBestand
import nl.fentaro.syntess.prefs.recyclerViewToolbar
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.setToolbarFont
import nl.fentaro.syntess.syntessurl.DKCDocuments
import nl.fentaro.syntess.syntessurl.FLING_TRANSLATION_MAGNITUDE
import nl.fentaro.syntess.syntessurl.OVERSCROLL_TRANSLATION_MAGNITUDE
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.lazyContext
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.tint
import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withMinAlpha
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum

class DownloadsActivity : AppCompatActivity(), OnItemClicked {
    private lateinit var binding: ActivityDownloadsBinding
    var adapter: DownloadsAdapter? = null
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Set true in onResume and false in onPause and onDestroy.
     */
    private var mReceiversRegistered = false
    //The Realm database instance
    var realm: Realm by Delegates.notNull()

    /**
     * These offsets and toolBarElivation are only restored from the saved-state bundle in
     * onCreate.
     */
    private var verticalOffset = 0
    private var scrollingOffset = 0
    private var toolBarElivation = 14f
    /**
     * Builds the R.anim.rotate_delta animation from whatever context wobble() passes in when it
     * invokes this.
     */
    private val wobble = lazyContext { context: Context ->
        AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_delta
        )
    }
    /**
     * Folder whose direct children are deleted by the delete-all menu action.
     */
    val dir = DKCDocuments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this, true)
        val activityThemeUtils = ActivityThemeUtils()
        activityThemeUtils.toolbar(binding.booktoolbar)

        // resturnTheme is false on the gradient path and true on the plain-theme path, and is
        // handed to setThemeWindow.
        val resturnTheme = if (Prefs.gradientDrawable) {
            activityThemeUtils.gradientDrawabletheme(this)
            activityThemeUtils.background(binding.overlaybookmarkcontent)
            activityThemeUtils.fadeDuration(3000L)
            false
        }else {
            activityThemeUtils.theme(this)
            activityThemeUtils.background(binding.overlaybookmarkcontent)
            true
        }
        activityThemeUtils.setThemeWindow(resturnTheme)

        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            activityThemeUtils.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        }else if (Prefs.gradientDrawable) {
            activityThemeUtils.gradientDrawabletheme(this)
        } else {
            activityThemeUtils.theme(this)
        }

        //Set toolbar
        setSupportActionBar(binding.booktoolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.booktoolbar.navigationIcon = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, -1)
        binding.booktoolbar.setNavigationOnClickListener { finishSlideOut() }

        // Must come before the adapter is built, because geDownloads dereferences the instance
        // with !! and would throw otherwise.
        realm = Realm.getDefaultInstance()
        XmasSnow.on(this).belowActionBar(false).belowStatusBar(false).onlyOnChristmas(
            Prefs.kerstThema
        ).start(Prefs.kerstMutsThema)
        layoutManager = LinearLayoutManager(this)
        binding.recyclerbookmark.layoutManager = layoutManager
        // The adapter receives the live findAll results, so Realm deletions show up in this same
        // collection.
        adapter = DownloadsAdapter(
            this, this,
            geDownloads(realm), true
        )
        binding.recyclerbookmark.adapter = adapter
        setDeleteView()
        binding.booktoolbar.setTitle(R.string.app_name_downloads)
        setToolbarFont(this, binding.booktoolbar)

        val generator: ColorGenerator = ColorGenerator.MATERIAL!!
        // The edge is given in dp and converted to pixels. For example, on a display with density
        // 3.0, 20 dp becomes 60 px.
        kauSwipeOnCreate { val swipe = this
            val dm = Resources.getSystem().displayMetrics
            // Set the edge size to 20 dp. The value must be converted to pixels.
            swipe.setEdgeSize((20 * dm.density).toInt())
            swipe.setSensitivity(0.5f)
            swipe.setEdgeSizePercent(0.2f)
            // With the gradient theme on, the scrim colour is interpolated by ArgbEvaluator
            // between headerColor and the colour generated from Prefs.getUrlTitle. Each animation
            // frame's value is pushed into setScrimColor over 100 ms. Otherwise the scrim is
            // simply headerColor.
            if (Prefs.gradientDrawable) {
                val interpolator =
                    ArgbEvaluator()
                val animator = ValueAnimator.ofObject(
                    interpolator,
                    Prefs.headerColor, generator.getColor(Prefs.getUrlTitle)
                )
                animator.duration = 100
                animator.reverse()
                animator.addUpdateListener { animation: ValueAnimator ->
                    swipe.setScrimColor(
                        animation.animatedValue as Int
                    )
                }
                animator.start()
            } else {
                swipe.setScrimColor(Prefs.headerColor)
            }
            swipe.setTransitionSystemBars(false)
        }

        //Reset on configuration changes
        if (savedInstanceState != null) {
            binding.booktoolbar.translationY = savedInstanceState.getFloat(stateToolbarTranslationY())
            verticalOffset = savedInstanceState.getInt(stateVerticalOffset())
            scrollingOffset = savedInstanceState.getInt(stateScrollingOffset())
            toolBarElivation = savedInstanceState.getFloat(stateToolbarElevation())
            (binding.recyclerbookmark.layoutManager as LinearLayoutManager).onRestoreInstanceState(savedInstanceState.getParcelable(stateRecyclerView()))
        }
        bounceRecyclerView(binding.recyclerbookmark)
        recyclerViewToolbar(binding.recyclerbookmark, binding.booktoolbar)

        // This runs only here, so the empty-state view is refreshed after delete-all (which
        // recreates the activity) but not after a single swipe delete.
        bookmarkEmpty()
    }

    /**
     * Decides from a fresh count of DownloadsModel rows. With zero rows it shows the info card,
     * icon and text with fade animations, and a tap on the card plays the wobble. With any rows it
     * hides both views.
     */
    private fun bookmarkEmpty() {
        if (realm.where(DownloadsModel::class.java).findAll().isEmpty()) {
            binding.badgecard.setOnClickListener { wobble(binding.bookmarkemptyinfo) }
            binding.bookmarkemptyinfo.visibility = View.VISIBLE
            binding.bookmarkemptyimage.visibility = View.VISIBLE
            binding.badgecard.background = createSimpleRippleCardDrawable(this, Prefs.textColor)
            binding.bookmarkemptytext.text = getString(R.string.download_map)
            binding.bookmarkemptytext.setTextColor(Prefs.textColor)
            binding.bookmarkemptyimage.setIcon(GoogleMaterial.Icon.gmd_info_outline, 30, Prefs.iconColor)
            binding.bookmarkemptyimage.setAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.fade_transition_animation
                )
            )
            binding.bookmarkemptyinfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_scale_animation))
        } else {
            binding.bookmarkemptyinfo.visibility = View.GONE
            binding.bookmarkemptyimage.visibility = View.GONE
        }
    }

    /**
     * The lazyContext value is invoked with the view's own context and the result is cast to
     * Animation before it is played.
     */
    private fun wobble(view: View) {
        view.startAnimation(wobble.invoke(view.context) as Animation)
    }

    /**
     * Runs a new query on every call. The returned results are live, so the positions read from
     * them shift after a deletion. A null realm fails at the !!.
     */
    fun geDownloads(realm: Realm?): OrderedRealmCollection<DownloadsModel> {
        return realm!!.where(DownloadsModel::class.java).findAll()
    }

    /**
     * Ignores -1 and any position at or past the current result size. It then notifies the removal
     * and the shift of later rows. For example, with 5 rows left and position 2, it reports a
     * removal at 2 and then a range change starting at 2 with count 5.
     */
    private fun onItemDismiss(position: Int) {
        if (position != -1) {
            if (position < geDownloads(realm).size) {
                adapter!!.notifyItemRemoved(position)
                //Notify the subsequent items that they need to shift up.
                adapter!!.notifyItemRangeChanged(position, geDownloads(realm).size)
            }
        }
    }

    /**
     * The context must be a DownloadsActivity, or the cast throws ClassCastException.
     */
    fun reStart(context: Context?) {
        (context as DownloadsActivity).recreate()
    }

    /**
     * Attaches an anonymous SwipeDeleteHelper to the list. dimmerTextColor is textColor at 80 %
     * alpha and is used for the dialog widgets.
     */
    private fun setDeleteView() {
        val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)

        object : SwipeDeleteHelper(this@DownloadsActivity, binding.recyclerbookmark) {

            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?
            ) {
                // One UnderlayButton gets two groups of label, icon, colour and listener. Only the
                // first group opens the delete dialog; the second only shows a toast.
                underlayButtons!!.add(
                    UnderlayButton(
                        "Delete", R.drawable.ic_delete_forever,
                        Prefs.iconColor,
                        object : UnderlayButtonClickListener {
                            // pos is the swiped adapter position, which is used to index the live
                            // results. If the record has no bookMark path, the click returns
                            // before any message or dialog is built.
                            override fun onClick(pos: Int) {
                                val bookMark = geDownloads(realm)
                                    .get(pos)!!.bookMark ?: return

                                val deleteFile = File(bookMark)
                                val ss = SpannableStringBuilder()
                                ss.append(getString(R.string.deleted_dia))
                                // start is recorded before the title is appended, so both spans
                                // cover only the title. The result reads deleted_dia, then the
                                // bold accent-coloured title, then deleted_dia_3.
                                val start = ss.length
                                ss.append(
                                    geDownloads(realm).get(pos)?.title
                                )
                                ss.setSpan(
                                    ForegroundColorSpan(Prefs.accentColor),
                                    start,
                                    ss.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                ss.setSpan(
                                    StyleSpan(android.graphics.Typeface.BOLD), start,
                                    ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                ss.append(context.resources.getString(R.string.deleted_dia_3))

                                // This toast appears as soon as the button is tapped, before the
                                // user confirms anything.
                                Toast.makeText(
                                    this@DownloadsActivity, "Deleted item $pos",
                                    Toast.LENGTH_LONG
                                ).show()

                                val dialog = materialDialogThemed(this@DownloadsActivity) { val dialog = this
                                    dialog.title(R.string.kau_warning)
                                    dialog.titleGravity(GravityEnum.CENTER)
                                    dialog.dividerColor(Prefs.iconColor)

                                    dialog.iconRes(R.drawable.ic_warning)
                                    dialog.content(ss)
                                    dialog.widgetColor(dimmerTextColor)
                                    dialog.positiveText(R.string.kau_ok)
                                    dialog.negativeText(R.string.kau_cancel)
                                    dialog.btnSelector(
                                        R.drawable.md_btn_selector_custom,
                                        DialogAction.POSITIVE
                                    )

                                    dialog.buttonRippleColor(Prefs.iconColor)
                                    dialog.buttonsGravity(GravityEnum.CENTER)

                                    // On confirm, the row at pos is removed inside a Realm write
                                    // transaction, because Realm rejects deletes outside one. The
                                    // file at the stored path is deleted after the transaction.
                                    // Cancel does nothing beyond closing the dialog.
                                    dialog.onPositive { _, _ ->
                                        //delete from realm
                                        realm.executeTransaction {
                                            // The row is read again inside the transaction only so
                                            // its title can be logged before deleteFromRealm
                                            // removes it.
                                            val downloadsModel = geDownloads(realm).get(pos)
                                            Log.v(
                                                "Delete from realm",
                                                downloadsModel?.title.toString()
                                            )
                                            geDownloads(realm).deleteFromRealm(pos)
                                        }
                                        //delete the file
                                        deleteFile.delete()
                                    }.onNegative { _, _ -> }
                                }

                                // The sliding window animation and rounded background are applied
                                // to the dialog window after the dialog is built.
                                val window = dialog.window
                                val layoutParams = window?.attributes
                                if (layoutParams != null) {
                                    layoutParams.windowAnimations = R.style.SlidingDialogAnimation
                                }
                                dialog.window?.setBackgroundDrawable(
                                    getDrawableWithRadius(
                                        context
                                    )
                                )
                            }
                        }, "Delete",
                        R.drawable.ic_email_black, Prefs.headerColor,
                        object : UnderlayButtonClickListener {
                            override fun onClick(pos: Int) {
                                Toast.makeText(
                                    this@DownloadsActivity,
                                    "Deleted item right $pos",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    )
                )
            }
        }.attachSwipe()
    }

    /**
     * After realm.close(), any further use of this instance, including geDownloads, fails.
     */
    override fun onDestroy() {
        super.onDestroy()
        kauSwipeOnDestroy()
        realm.close()
        mReceiversRegistered = false
    }

    override fun onPause() {
        super.onPause()
        mReceiversRegistered = false
    }

    override fun onResume() {
        super.onResume()
        mReceiversRegistered = true
    }

    /**
     * This key and the four below it are the bundle keys that onCreate reads when restoring after
     * a configuration change.
     */
    private fun stateToolbarTranslationY(): String {
        return "state-toolbar-translation-y"
    }

    private fun stateVerticalOffset(): String {
        return "state-vertical-offset"
    }

    private fun stateScrollingOffset(): String {
        return "state-scrolling-direction"
    }

    private fun stateToolbarElevation(): String {
        return "state-toolbar-elevation"
    }

    private fun stateRecyclerView(): String {
        return "state-recycler-view"
    }

    /**
     * Replaces the list's edge glow with a bounce. While the list is over-pulled, every visible
     * row is shifted by hand, and the holder's translationY animation is then started to bring the
     * rows back.
     */
    fun bounceRecyclerView(recyClerView: RecyclerView) {
        recyClerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
                return object : EdgeEffect(recyclerView.context) {
                    override fun onPull(deltaDistance: Float) {
                        super.onPull(deltaDistance)
                        handlePull(deltaDistance)
                    }

                    override fun onPull(deltaDistance: Float, displacement: Float) {
                        super.onPull(deltaDistance, displacement)
                        handlePull(deltaDistance)
                    }

                    /**
                     * The shift is sign × list width × deltaDistance ×
                     * OVERSCROLL_TRANSLATION_MAGNITUDE, and it is added to each row's current
                     * translationY. For example, a 1080 px wide list and a deltaDistance of 0.05
                     * give 54 × the magnitude, negated at the bottom edge so rows move up.
                     */
                    private fun handlePull(deltaDistance: Float) {
                        val sign =
                            if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
                        val translationYDelta =
                            sign * recyclerView.width * deltaDistance * OVERSCROLL_TRANSLATION_MAGNITUDE
                        recyclerView.forEachVisibleHolder { holder: MyViewHolder ->
                            holder.translationY.cancel()
                            holder.itemView.translationY = holder.itemView.translationY + translationYDelta
                        }
                    }

                    /**
                     * When the finger lifts, each visible holder's translationY animation is
                     * started to return its row.
                     */
                    override fun onRelease() {
                        super.onRelease()
                        recyclerView.forEachVisibleHolder { holder: MyViewHolder ->
                            holder.translationY.start()
                        }
                    }

                    /**
                     * A fling that hits the edge starts each visible holder's animation with a
                     * start velocity of sign × velocity × FLING_TRANSLATION_MAGNITUDE, using the
                     * same sign rule as pulls.
                     */
                    override fun onAbsorb(velocity: Int) {
                        super.onAbsorb(velocity)
                        val sign =
                            if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
                        val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE
                        recyclerView.forEachVisibleHolder { holder: MyViewHolder ->
                            holder.translationY.setStartVelocity(translationVelocity).start()
                        }
                    }

                }
            }
        }
        recyClerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView.forEachVisibleHolder { holder: MyViewHolder ->
                }
            }
        })
    }

    /**
     * Visits only the child views currently attached to the RecyclerView, not every adapter item.
     * Because T is reified, the cast is checked and throws ClassCastException for a holder of
     * another type.
     */
    public inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.forEachVisibleHolder(action: (T) -> Unit) {
        for (i in 0 until childCount) {
            action(getChildViewHolder(getChildAt(i)) as T)
        }
    }

    /**
     * The default back handling runs first, then finishSlideOut plays the slide-out exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishSlideOut()
    }

    /**
     * The badge on the delete item shows the current number of download rows; for example, 3 rows
     * give a badge of 3. With no rows the badge is hidden. The count is taken when the menu is
     * created, and delete-all keeps it current by recreating the activity.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val size = realm.where(DownloadsModel::class.java).findAll().size
        menuInflater.inflate(R.menu.bookmark_menu, menu)
        binding.booktoolbar.tint(Color.WHITE)
        if (size > 0) {
            ActionItemBadge.update(
                this, menu.findItem(R.id.simple_bookmark_delete),
                GoogleMaterial.Icon.gmd_delete_forever.toDrawable(this, 19, Color.WHITE), ActionItemBadge.BadgeStyles.GREY, size
            )
        } else {
            ActionItemBadge.hide(menu.findItem(R.id.simple_bookmark_delete))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the delete-all item is handled here; every other item goes to the default handler.
        return if (item.itemId == R.id.simple_bookmark_delete) {

            val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)

            val dialog = materialDialogThemed(this) { val dialog = this
                dialog.title(R.string.kau_warning)
                dialog.titleColor(Prefs.textColor)
                dialog.titleGravity(GravityEnum.CENTER)
                dialog.backgroundColor(Prefs.bgColor.lighten(0.1f).withMinAlpha(200))
                dialog.dividerColor(Prefs.iconColor)

                dialog.iconRes(R.drawable.ic_warning)
                dialog.content(dialog.context.resources.getString(R.string.alles_verwijderen))
                dialog.contentColor(dimmerTextColor)
                dialog.widgetColor(dimmerTextColor)
                dialog.positiveText(R.string.kau_ok)
                dialog.positiveColor(Prefs.textColor)
                dialog.negativeText(R.string.kau_cancel)
                dialog.negativeColor(Prefs.textColor)
                dialog.btnSelector(
                    R.drawable.md_btn_selector_custom,
                    DialogAction.POSITIVE
                )

                dialog.buttonRippleColor(Prefs.iconColor)
                dialog.buttonsGravity(GravityEnum.CENTER)
                // On confirm, every DownloadsModel row is removed in one transaction, and then
                // each direct child of dir is deleted. File.delete does not remove a folder that
                // still has contents.
                dialog.onPositive R@{ _, _ ->

                    realm.executeTransaction { realm.delete(DownloadsModel::class.java) }
                    if (dir.isDirectory) {
                        // If dir.list() returns null, or a null name is met, the lambda returns
                        // early and the activity is not recreated.
                        val children = dir.list() ?: return@R

                        for (child in children) {
                            if (child != null) {
                                File(dir, child).delete()
                            } else return@R
                        }
                    }
                    // Recreating rebuilds the adapter, menu badge and empty-state view from the
                    // now-empty Realm table.
                    reStart(dialog.context)
                }.onNegative { _, _ -> }

            }

            // The same sliding animation and rounded background as the single-delete dialog are
            // applied here.
            dialog.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation
            dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this))
            true

        } else super.onOptionsItemSelected(item)
    }

    /**
     * Any path that contains ".jpg" anywhere opens ImageDetailActivity, with the path passed under
     * both extras. Every other path goes to openBestand. A null item is ignored.
     */
    override fun onItemClick(item: String?) {
        if (item != null) {
            if (item.contains(".jpg")) {
                val intent = Intent(this, ImageDetailActivity::class.java)
                intent.putExtra("documentimage", item)
                intent.putExtra("fileName", item)
                startActivity(intent)
            } else {
                openBestand(this, item)
            }
        }
    }

    companion object {
        private const val TAG = "DownloadsActivity"
    }
}
