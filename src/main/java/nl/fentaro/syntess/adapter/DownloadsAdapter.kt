/*
 * Shows a live Realm collection of DownloadsModel records as cards in a RecyclerView, with each
 * card giving a file-type icon or thumbnail, three detail texts and an expandable area. The Realm
 * instance is opened when the adapter is attached. Each bind posts a main-thread task that removes
 * the record if its file is gone, or clears the table if the collection is empty.
 * onCreateViewHolder applies colours and text sizes from Prefs once per holder, and
 * onBindViewHolder fills in per-record content and listeners. Taps on a record are passed on as
 * its bookMark path through OnItemClicked, and .jpg thumbnails open ImageDetailActivity.
 */
package nl.fentaro.syntess.adapter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic

import de.hdodenhof.circleimageview.CircleImageView

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.RealmRecyclerViewAdapter

import java.io.File
import java.util.ArrayList

import kotlin.properties.Delegates

import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.DownloadsActivity
import nl.fentaro.syntess.activity.ImageDetailActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarNumberGenerator
import nl.fentaro.syntess.model.DownloadsModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.expandOrCollapseView
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getDrawableCardWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.syntessurl.DKCDocuments

import ca.zalrivia.kau.utils.setIcon

/**
 * The extracted flag is passed to RealmRecyclerViewAdapter as its autoUpdate argument, so when it
 * is true the base adapter refreshes rows itself whenever the Realm collection changes.
 */
class DownloadsAdapter(
    val context: Context, private var itemClick: OnItemClicked, i:OrderedRealmCollection<DownloadsModel>?, extracted: Boolean,
  ):
    RealmRecyclerViewAdapter<DownloadsModel, DownloadsAdapter.MyViewHolder>(i, extracted) {

    /**
     * Looks up every child view once when the holder is created, so binding only sets content and
     * listeners on these stored references.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rotation: SpringAnimation
        val translationY: SpringAnimation

        /**
         * Written on every frame by the rotation spring's update listener, so it holds the last
         * reported angular velocity.
         */
        var currentVelocity = 0f
        var bookmarkconstraintLayout : ConstraintLayout = itemView.findViewById(R.id.bookmark_ConstraintLayout)
        var bookmarkholder  : RelativeLayout = itemView.findViewById(R.id.bookmark_holder)
        var txt             : TextView =  itemView.findViewById(R.id.txtbookmark)
        var num             : TextView =  itemView.findViewById(R.id.numbers)
        var card            : androidx.cardview.widget.CardView = itemView.findViewById(R.id.bookmarkcard)
        var numcard         : MaterialCardView = itemView.findViewById(R.id.numcard)
        var delete          : ImageView = itemView.findViewById(R.id.delete)
        var bestand         : TextView =  itemView.findViewById(R.id.bestand)
        var snelheid        : TextView =  itemView.findViewById(R.id.snelheid)
        var tijd            : TextView =  itemView.findViewById(R.id.tijd)
        var expand          : LinearLayout = itemView.findViewById(R.id.layout_expand)
        var errow           : ImageView = itemView.findViewById(R.id.arrow)
        var extension       : ImageView = itemView.findViewById(R.id.img_extension)
        val aantal          : CircleImageView = itemView.findViewById(R.id.aanTal)

        /**
         * Both springs have a final position of 0, so any rotation or vertical offset given to the
         * row springs back to rest. Rotation uses high bounce and translation uses medium bounce,
         * both at low stiffness.
         */
        init {
            rotation = SpringAnimation(itemView, DynamicAnimation.ROTATION).apply {
                spring = SpringForce()
                    .setFinalPosition(0f)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_LOW)
                addUpdateListener { _, _, velocity ->
                         currentVelocity = velocity
                }

            }
            translationY = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y).apply {
                spring = SpringForce()
                    .setFinalPosition(0f)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_LOW)
            }
        }
    }

    /**
     * The given context must be a DownloadsActivity, otherwise the cast throws ClassCastException.
     */
    private fun reStart(context: Context) {
        (context as DownloadsActivity).recreate()
    }

    /**
     * Assigned only in onAttachedToRecyclerView; reading it earlier throws IllegalStateException
     * from Delegates.notNull.
     */
    var realm: Realm by Delegates.notNull()
    /**
     * Holds at most one bind-time position, the card picked by the last long-press.
     */
    private val selected  = ArrayList<Int>()
    /**
     * Records are pruned only while dir reports isDirectory; otherwise a record with a missing
     * file is kept.
     */
    private val dir = DKCDocuments

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The `!!` throws if the adapter was built with a null collection, since the base adapter's
     * data is then null.
     */
    override fun getItemCount(): Int {
        return this.data!!.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If the default configuration fails, a fallback Realm is opened that deletes the database
        // file when a schema migration is needed, losing stored records rather than crashing.
        realm = try {
            Realm.getDefaultInstance()
        } catch (e: Exception) {
            Realm.getInstance(
                RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build())
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {



        // A record with a null bookMark skips the whole bind, including the prune task and every
        // listener.
        val bookMark = data!![position].bookMark?: return

        val file = File(bookMark)
        val record = data!![position]

        // Posting moves the Realm write and notifyItemChanged out of the bind call, so they run
        // after RecyclerView finishes the current layout pass.
        mainHandler.post {
            // The check runs when the task runs, not at bind, so it sees the collection after any
            // deletions made in between.
            if (this.data!!.isEmpty()) {
                realm.executeTransaction {
                    Log.v("Delete all from realm", "")
                    realm.delete(DownloadsModel::class.java)
                }
                notifyItemChanged(position)
            } else {
                if (dir.isDirectory) {
                    if (!file.exists()) {
                        realm.executeTransaction {
                            Log.v("Delete from realm", "")
                            // The record was captured at bind time, so earlier deletions that
                            // shift the collection do not change which record is removed.
                            if (RealmObject.isValid(record)) RealmObject.deleteFromRealm(record)
                        }
                        notifyItemChanged(position)
                    }
                }
            }
        }

        // Returning here happens after the prune task is posted, so a record with a null title is
        // still removed when its file is missing.
        val title = this.data!![position].title?: return

        // Matching is case-sensitive on the title, not on the file path, so "scan.PDF" falls to
        // the else branch. That branch sets the icon on holder.extension instead of aantal.
        when {
            title.endsWith(".pdf") -> {
                holder.aantal.setIcon(GoogleMaterial.Icon.gmd_picture_as_pdf,40, -1)
            }
            title.endsWith(".apk") -> {
                holder.aantal.setIcon(MaterialDesignIconic.Icon.gmi_android,40, -1)
            }
            title.endsWith(".msg") -> {
                holder.aantal.setIcon(GoogleMaterial.Icon.gmd_mail ,40, -1)
            }
            title.endsWith(".xlsx") -> {
                holder.aantal.setIcon(MaterialDesignIconic.Icon.gmi_file_text ,40, -1)
            }
            title.endsWith(".xls") -> {
                holder.aantal.setIcon(MaterialDesignIconic.Icon.gmi_file_text ,40, -1)
            }
            title.endsWith(".docx") -> {
                holder.aantal.setIcon(MaterialDesignIconic.Icon.gmi_file_text ,40, -1)
            }
            title.endsWith(".jpg") -> {
                // The `!!` throws if the context is not backed by an activity.
                val activity = this.context.getActivity()!!
                // The placeholder avatar is numbered by position plus one, so the third row shows
                // "3" while Glide loads the file.
                val demo_image = AvatarNumberGenerator.avatarImage(
                    context, 100,
                    AvatarConstants.CIRCLE, "${position + 1}"
                )
                Glide.with(activity.applicationContext)
                    .load(file)
                    .placeholder(demo_image)
                    .into(holder.aantal)
                // The app name is used as the shared-element transition name. Title and the File
                // object are passed as the "fileName" and "documentimage" extras.
                holder.aantal.setOnClickListener { v ->
                    val pairs = context.getString(R.string.app_name)
                    val activity = this.context.getActivity()!!
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.aantal, pairs)
                    val widgetStr = Intent(this.context, ImageDetailActivity::class.java).apply {
                        putExtra("fileName", title)
                        putExtra("documentimage", file)
                    }
                    ContextCompat.startActivity(this.context, widgetStr, options.toBundle())
                }
            }
            title.endsWith(".ttf") -> {

                holder.aantal.setImageResource(R.drawable.ic_ttf_file_format_symbol)
            }
            else -> {
                val gmm = MaterialDesignIconic.Icon.gmi_broken_image
                holder.extension.setIcon(gmm, 10, -1)
            }
        }

        // Loaded again on every bind, so the entry animation replays whenever a row is rebound.
        val myAnim = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.nice_center_ani)
        holder.bookmarkconstraintLayout.animation = myAnim

        holder.bestand.text = this.data!![position].bestand
        holder.snelheid.text = this.data!![position].snelheid
        holder.tijd.text = this.data!![position].tijd
        holder.txt.text = this.data!![position].title

        // .ttf entries get a snackbar instead of being passed to itemClick.
        holder.txt.setOnClickListener {
                 if (title.endsWith(".ttf")) {
                context.getActivity()!!
                    .flashSnackbar("Geen app om dit bestand te openen!!")
            } else {
                // The holder's current position is read when the click happens, not at bind
                // time, so it reflects the collection as it is then.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) itemClick.onItemClick(data!![pos].bookMark)
            }
        }

        holder.expand.setOnClickListener {
             if (title.endsWith(".ttf")) {
                context.getActivity()!!
                    .flashSnackbar("Geen app om dit bestand te openen!!")
            } else {
                // The expanded area uses the same rule as the title: .ttf shows a snackbar,
                // anything else forwards the record's bookMark as it is at click time.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) itemClick.onItemClick(data!![pos].bookMark)
            }
        }

        // The first long-press highlights this card and stores its bind-time position. The next
        // long-press on any card clears the stored position, resets that card's background and
        // rebinds the earlier row. For example, pressing row 2 stores 2, then pressing row 5
        // clears it and notifies row 2. Returning true consumes the press so no click follows.
        holder.card.setOnLongClickListener {
             holder.card.background = getDrawableWithRadius(context)
            if (selected.isEmpty()) {
                selected.add(position)
            } else {
                val i = selected[0]
                selected.clear()
                 holder.card.background = getDrawableCardWithRadius(context)
                notifyItemChanged(i)
            }
            true
        }

        // Visibility is read at click time. The arrow turns to 180 degrees when expanding and back
        // to 0 when collapsing.
        holder.errow.setOnClickListener { v ->

            val isAlwaysExpanded = holder.expand.visibility == View.VISIBLE
            v.animate().rotation((if (!isAlwaysExpanded) 180 else 0).toFloat()).start()

            if(!isAlwaysExpanded) {
                expandOrCollapseView(holder.expand, true)
            } else {
                expandOrCollapseView(holder.expand, false)
            }

        }

    }

    /**
     * Styling is read from Prefs only here, so a later Prefs change shows only on newly created
     * holders. textSize is in sp: the title gets a seventh of webTextScaling and the three detail
     * texts a tenth, so 140 gives 20 and 14.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.bookmark_item, parent, false)
        val viewHolder = MyViewHolder(itemView)

        with(itemView) {
            val bookmarkCard = findViewById<CardView>(R.id.bookmarkcard)
            val numCard = findViewById<MaterialCardView>(R.id.numcard)
            val txt=  findViewById<TextView>(R.id.txtbookmark)
            val num =  findViewById<TextView>(R.id.numbers)
            val bestand =  findViewById<TextView>(R.id.bestand)
            val snelheid =  findViewById<TextView>(R.id.snelheid)
            val tijd =  findViewById<TextView>(R.id.tijd)
            val errow =  findViewById<ImageView>(R.id.arrow)

            errow.setIcon(GoogleMaterial.Icon.gmd_keyboard_arrow_down, 12,
                Prefs.textColor)

            bookmarkCard?.background =  createSimpleRippleCardDrawable(this@DownloadsAdapter.context, Prefs.textColor)
            numCard?.background =  createSimpleRippleCardDrawable(this@DownloadsAdapter.context, Prefs.textColor)
            txt?.setTextColor(Prefs.textColor)
            txt?.textSize = (Prefs.webTextScaling / 7).toFloat()
            bestand?.setTextColor(Prefs.textColor)
            bestand?.textSize = (Prefs.webTextScaling / 10).toFloat()
            snelheid?.setTextColor(Prefs.textColor)
            snelheid?.textSize = (Prefs.webTextScaling / 10).toFloat()
            tijd?.setTextColor(Prefs.textColor)
            tijd?.textSize = (Prefs.webTextScaling / 10).toFloat()
            num?.setTextColor(Prefs.textColor)
            num?.textSize = (Prefs.webTextScaling / 8).toFloat()
        }
        return viewHolder
    }

    /**
     * bookMark comes straight from the record and may be null.
     */
    interface OnItemClicked{
        fun onItemClick(bookMark: String?)
    }
}
