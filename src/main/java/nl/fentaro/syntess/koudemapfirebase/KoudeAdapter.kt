/*
 * Shows a list of Koudenamen records as cards in a RecyclerView. Each card holds a "Fles nr" line,
 * a "Koudemiddel soort" line and a circular image that Glide loads, with a generated avatar as the
 * placeholder. onBindViewHolder fills a card, picks its background from the record's leeg flag and
 * hides the other text fields. A tap opens KoudeActivityFull for a result. onViewAttachedToWindow
 * keeps lastPosition across calls, so only cards at positions above any seen before get a delayed
 * grow-in animation. setData swaps the backing list, and toggleVisibility redraws every row.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import de.hdodenhof.circleimageview.CircleImageView
import action.KoudeAction
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.coloravatar.AvatarKiloGenerator
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.createSimpleRippleVolCardDrawable
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.syntessurl.webAddress

/**
 * The context may be null; binding then skips the background and image but still sets both text
 * lines. Taps need the context to be an Activity, because it is cast to one to start the result
 * activity.
 */
class KoudeAdapter(val context: Context?, private var listRecyclerItem: ArrayList<Koudenamen>, val action: KoudeAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The four Firebase fields below are reassigned from the Firebase singletons on every bind
     * rather than once at construction.
     */
    private lateinit var mAuth: FirebaseAuth
    private var currentUser: FirebaseUser? = null
    private lateinit var currentUserID: String
    private lateinit var RootRef: DatabaseReference
    /**
     * Holds the highest layout position animated so far. It starts at -1 so that position 0
     * qualifies on its first attach.
     */
    var lastPosition = -1


    override fun getItemCount(): Int {
        return listRecyclerItem.size
    }

    /**
     * Ids are just positions, so an id belongs to a slot in the list, not to a record, and changes
     * if the list is reordered or replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ItemViewHolder = holder as ItemViewHolder
        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth.currentUser
        // Binding requires a signed-in user, since currentUser is dereferenced with !! here.
        currentUserID = mAuth.currentUser!!.uid
        RootRef= FirebaseDatabase.getInstance().reference
        val koudeListItem = listRecyclerItem[position]

        // Logs taragewicht and gewichtna at error level on every bind.
        Log.e("taragewicht == ", "${koudeListItem.taragewicht} == ${koudeListItem.gewichtna}")

        // leeg is compared as a string, so only the exact text "true" takes this branch; null or
        // any other value falls to the else branch. The two branches differ only in the ripple
        // drawable: the Vol variant here, the plain one below.
        if(koudeListItem.leeg == "true"){
            context?.let {
                viewHolder.reGi.background =
                    createSimpleRippleVolCardDrawable(
                        it,
                        Prefs.textColor
                    )

                // Glide is keyed to the application context found through getActivity, which must
                // return non-null. The placeholder is drawn by AvatarKiloGenerator from
                // gewichtover when it is neither null nor the literal text "null"; otherwise
                // AvatarGenerator draws it from klantnaam, which must then be non-null.
                Glide.with(getActivity(it)!!.applicationContext)
                    .load(webAddress("https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.barcodespider.com%2F699244241005&psig=AOvVaw3leVB2_nGBeuMIh3FresRx&ust=1607721326201000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKi78OuqxO0CFQAAAAAdAAAAABAD"))
                    .placeholder(
                        if(koudeListItem.gewichtover != null && koudeListItem.gewichtover != "null")
                        AvatarKiloGenerator.avatarImage(
                            it,
                            100,
                            AvatarConstants.CIRCLE,
                            koudeListItem.gewichtover!!
                        )
                        else
                            AvatarGenerator.avatarImage(
                                it,
                                100,
                                AvatarConstants.CIRCLE,
                                koudeListItem.klantnaam!!
                            )
                    )
                    .into(viewHolder.barCodeimage)
            }
        } else {
            context?.let {
                viewHolder.reGi.background =
                    createSimpleRippleCardDrawable(
                        it,
                        Prefs.textColor
                    )

                Glide.with(getActivity(it)!!.applicationContext)
                    .load(webAddress("https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.barcodespider.com%2F699244241005&psig=AOvVaw3leVB2_nGBeuMIh3FresRx&ust=1607721326201000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKi78OuqxO0CFQAAAAAdAAAAABAD"))
                    .placeholder(
                        if (koudeListItem.gewichtover != null && koudeListItem.gewichtover != "null")
                            AvatarKiloGenerator.avatarImage(
                                it,
                                100,
                                AvatarConstants.CIRCLE,
                                koudeListItem.gewichtover!!
                            )
                        else
                            AvatarGenerator.avatarImage(
                                it,
                                100,
                                AvatarConstants.CIRCLE,
                                koudeListItem.klantnaam!!
                            )
                    )
                    .into(viewHolder.barCodeimage)
            }
        }

        // The spans are set while the builder holds only the label, covering 0 to 9 for "Fles nr:
        // ". SPAN_EXCLUSIVE_EXCLUSIVE stops them from spreading over the value appended next, so
        // only the label is bold. A null flesnr is shown as "null" by toString.
        val sb = SpannableStringBuilder()
        sb.append("Fles nr: ")
        sb.setSpan(ForegroundColorSpan(Prefs.textColor), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(koudeListItem.flesnr.toString())
        viewHolder.mflesnr.text = sb
        // Sets the view's own colour so the unspanned value matches the coloured label.
        viewHolder.mflesnr.setTextColor(Prefs.textColor)

        // Built the same way as the first line: the bold, coloured spans cover only "Koudemiddel
        // soort: ", not the koudemiddel value after it.
        val sb3 = SpannableStringBuilder()
        sb3.append("Koudemiddel soort: ")
        sb3.setSpan(ForegroundColorSpan(Prefs.textColor), 0, sb3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb3.setSpan(StyleSpan(Typeface.BOLD), 0, sb3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb3.append(koudeListItem.koudemiddel.toString())
        viewHolder.mkoudemiddel.text = sb3
        viewHolder.mkoudemiddel.setTextColor(Prefs.textColor)

        // Ten fields of the shared list_item layout are hidden on every bind, so a recycled holder
        // never shows stale values in them.
        viewHolder.mDatum.visibility = View.GONE
        viewHolder.mMutatie.visibility = View.GONE
        viewHolder.mklantnaam.visibility = View.GONE
        viewHolder.mgewichtvoor.visibility = View.GONE
        viewHolder.mgewichtna.visibility = View.GONE
        viewHolder.mverBruikt.visibility = View.GONE
        viewHolder.mtotalegewicht.visibility = View.GONE
        viewHolder.mtaragewicht.visibility = View.GONE
        viewHolder.mwerkbon.visibility = View.GONE
        viewHolder.mfgassen.visibility = View.GONE


        // The lambda captures this bind's koudeListItem and passes four of its fields as extras.
        // Request code 1000 routes the result to the hosting activity's onActivityResult.
        viewHolder.reGi.setOnClickListener {
            val intent = Intent(it.context, KoudeActivityFull::class.java)
            intent.putExtra("flesnr", koudeListItem.flesnr )
            intent.putExtra("koudemiddel", koudeListItem.koudemiddel )
            intent.putExtra("totalegewicht", koudeListItem.totalegewicht )
            intent.putExtra("taragewicht", koudeListItem.taragewicht )
            (context as Activity).startActivityForResult(intent, 1000)
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item, parent, false).let { ItemViewHolder(it) }


    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val viewHolder: ItemViewHolder = holder as ItemViewHolder
        // The card is hidden first so a newly attached card does not flash at full size during the
        // 200 ms before its animation starts.
        viewHolder.mMain.visibility = View.INVISIBLE
        // Example: on a first scroll down, positions 0 to 5 each exceed lastPosition and animate,
        // leaving it at 5. Scrolling back, position 3 re-attaches, 3 is not greater than 5, and it
        // appears at once.
        if (viewHolder.layoutPosition > lastPosition) {
            // After 200 ms the card becomes visible and grows from nothing: alpha, scaleY and
            // scaleX all run from 0 to 1 together over 400 ms. OvershootInterpolator pushes the
            // scale briefly past 1 before it settles.
            viewHolder.mMain.handler.postDelayed({
                viewHolder.mMain.visibility = View.VISIBLE

                val item_visibility_anim_alpha = ObjectAnimator.ofFloat(
                    viewHolder.mMain,
                    "alpha",
                    0.0f,
                    1.0f
                )
                val item_visibility_scale_y = ObjectAnimator.ofFloat(
                    viewHolder.mMain,
                    "scaleY",
                    0.0f,
                    1.0f
                )
                val item_visibility_scale_x = ObjectAnimator.ofFloat(
                    viewHolder.mMain,
                    "scaleX",
                    0.0f,
                    1.0f
                )
                val springChecked = AnimatorSet()

                springChecked.play(item_visibility_anim_alpha)
                    .with(item_visibility_scale_y)
                    .with(item_visibility_scale_x)
                springChecked.interpolator = OvershootInterpolator()
                springChecked.duration = 400
                springChecked.start()
            }, 200)
            // Updated at once rather than inside the delayed block, so another attach of the same
            // position within the 200 ms does not start a second animation.
            lastPosition = viewHolder.layoutPosition
        } else {
            viewHolder.mMain.visibility = View.VISIBLE
        }
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView; a notify call such as
     * toggleVisibility must follow before rows show the new data.
     */
    fun setData(flessen: java.util.ArrayList<Koudenamen>) {
        listRecyclerItem = flessen
    }

    fun toggleVisibility() {
        // Payload 1 equals UPDATE_DELETE_VISIBILITY. This adapter does not override the payload
        // form of onBindViewHolder, so RecyclerView's default falls through to the full bind
        // above. The range covers only as many rows as the current list holds.
        notifyItemRangeChanged(0, listRecyclerItem.size, 1)
    }

    // RecyclerView viewHolder Class
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup is cast to a concrete type, so list_item must contain every id with that
         * view type, or building the holder throws.
         */
        val mflesnr = itemView.findViewById<View>(R.id.fles_nr) as TextView
        val mDatum = itemView.findViewById<View>(R.id.datum) as TextView
        val mMutatie = itemView.findViewById<View>(R.id.mutatie) as TextView
        val mtotalegewicht= itemView.findViewById<View>(R.id.totale_gewicht) as TextView

        val mtaragewicht= itemView.findViewById<View>(R.id.tara_gewicht) as TextView
        val mkoudemiddel = itemView.findViewById<View>(R.id.koudemiddel_Naam) as TextView
        val mklantnaam = itemView.findViewById<View>(R.id.klant_Naam) as TextView
        val mwerkbon = itemView.findViewById<View>(R.id.werkbon_nr) as TextView
        val mfgassen = itemView.findViewById<View>(R.id.fgassen_nr) as TextView
        val mgewichtvoor = itemView.findViewById<View>(R.id.gewicht_voor) as TextView
        val mgewichtna = itemView.findViewById<View>(R.id.gewicht_na) as TextView
        val mverBruikt = itemView.findViewById<View>(R.id.verBruikt) as TextView
        val reGi = itemView.findViewById<View>(R.id.regi) as MaterialCardView

        val barCodeimage = itemView.findViewById<View>(R.id.barCode_image) as CircleImageView

        val mMain = itemView.findViewById<View>(R.id.main) as ConstraintLayout




        /**
         * Receives the rotation spring's velocity on each animation frame through the listener
         * below.
         */
        var currentVelocity = 0f

        /**
         * Once started, this spring swings the whole row back to 0 degrees of rotation. High
         * bouncy damping and low stiffness make it slow and oscillating.
         */
        val rotation: SpringAnimation =
            SpringAnimation(itemView, DynamicAnimation.ROTATION)
                .setSpring(SpringForce()
                    .setFinalPosition(0f)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_LOW))
                .addUpdateListener { _, _, velocity -> currentVelocity = velocity }


        /**
         * Once started, this spring returns the row to translationY 0. Its medium bouncy damping
         * oscillates less than the rotation spring.
         */
        val translationY: SpringAnimation =
            SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y)
                .setSpring(SpringForce()
                    .setFinalPosition(0f)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    .setStiffness(SpringForce.STIFFNESS_LOW))
    }

    companion object {
        /**
         * Same value as the payload that toggleVisibility sends with its range change.
         */
        const val UPDATE_DELETE_VISIBILITY = 1
    }

    /**
     * Declares a callback that receives an Int through getnotifyItemChanged.
     */
    interface notifyItemChanged{
        fun getnotifyItemChanged(post: Int)
    }

}
