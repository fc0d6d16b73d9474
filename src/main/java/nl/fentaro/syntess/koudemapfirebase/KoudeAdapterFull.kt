/*
 * Shows a list of Koudenamen records as cards in a RecyclerView, one card per list entry.
 * onCreateViewHolder inflates the list_item layout into an ItemViewHolder and, on each call, reads
 * the signed-in Firebase user and the database root into the adapter's fields. onBindViewHolder
 * fills that holder's text views with bold, theme-coloured labels followed by the record's values,
 * and loads an image into the circular view with a generated avatar as placeholder.
 * onViewAttachedToWindow uses lastPosition, shared across all holders, so that only positions not
 * yet reached play a delayed pop-in animation. The list is held by reference, and onItemDismiss
 * removes entries from it in place.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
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

import ca.zalrivia.kau.utils.adjustAlpha

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import de.hdodenhof.circleimageview.CircleImageView

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.syntessurl.webAddress

/**
 * The list passed in is kept as is, so removals in onItemDismiss change the caller's list as well;
 * context is used with a null check for the card background but dereferenced with !! later in
 * binding.
 */
class KoudeAdapterFull(val context: Context?,
                       private var listRecyclerItem: ArrayList<Koudenamen>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mAuth: FirebaseAuth

    private var currentUser: FirebaseUser? = null
    private lateinit var currentUserID: String

    private lateinit var RootRef: DatabaseReference

    val ids = ArrayList<String>()

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Highest layout position that has already played the pop-in; starting at -1 lets position 0
     * animate too.
     */
    var lastPosition = -1

    /**
     * Ignores NO_POSITION (-1) and indices at or past the end, so a stale position cannot throw;
     * otherwise it removes the entry, tells the adapter about the removal, and then asks it to
     * rebind from that position using the new item count.
     */
    private fun onItemDismiss(position: Int) {
        if (position != RecyclerView.NO_POSITION && position < listRecyclerItem.size) {
            listRecyclerItem.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun getItemCount(): Int {
        return listRecyclerItem.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        val ItemViewHolder = holder as ItemViewHolder
        val synkroItem = listRecyclerItem[position]
        context?.let { ItemViewHolder.reGi.background = createSimpleRippleCardDrawable(it, Prefs.textColor) }
        // The values in the theme's text colour too; the spans below colour and embolden only the labels.
        ItemViewHolder.run { listOf(mflesnr, mDatum, mkoudemiddel, mtotalegewicht, mtaragewicht, mklantnaam, mwerkbon, mfgassen, mgewichtvoor, mgewichtna, mverBruikt, mMutatie) }
            .forEach { it.setTextColor(Prefs.textColor) }

        // Flesnr and klantnaam are plain strings kept for the bold accent part of the Deleted text
        // built further down.
        val Flesnr = "Fles nr: " + synkroItem.flesnr
        val datum = synkroItem.datum.toString()
        val klantnaam = "Klant naam: " + synkroItem.klantnaam
        val Deleted = SpannableStringBuilder()

        // Each builder follows the same steps: append the label, span colour and bold over
        // 0..length of the label alone, then append the value; with SPAN_EXCLUSIVE_EXCLUSIVE the
        // text appended at the end stays outside the span. For "Fles nr: " the span covers 0..9
        // and the number starts at index 9.
        val builderFlesnr = SpannableStringBuilder()
        builderFlesnr.append("Fles nr: ")
        builderFlesnr.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderFlesnr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderFlesnr.setSpan(StyleSpan(Typeface.BOLD), 0, builderFlesnr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // toString() on a null String? gives the text "null", so a missing bottle number shows as
        // "Fles nr: null".
        builderFlesnr.append(synkroItem.flesnr.toString())
        ItemViewHolder.mflesnr.text = builderFlesnr

        ItemViewHolder.mDatum.text = datum

        val builderKoudemiddel = SpannableStringBuilder()
        builderKoudemiddel.append("Koudemiddel soort: ")
        builderKoudemiddel.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderKoudemiddel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderKoudemiddel.setSpan(StyleSpan(Typeface.BOLD), 0, builderKoudemiddel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderKoudemiddel.append(synkroItem.koudemiddel.toString())
        ItemViewHolder.mkoudemiddel.text = builderKoudemiddel

        val builderTotale = SpannableStringBuilder()
        builderTotale.append("Totale gewicht: ")
        builderTotale.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderTotale.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderTotale.setSpan(StyleSpan(Typeface.BOLD), 0, builderTotale.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Plus on a nullable String turns null into "null", so a missing weight shows as "nullkg";
        // the same holds for the other weight fields below.
        builderTotale.append(synkroItem.totalegewicht + "kg")
        ItemViewHolder.mtotalegewicht.text = builderTotale

        val builderTara = SpannableStringBuilder()
        builderTara.append("Tara gewicht: ")
        builderTara.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderTara.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderTara.setSpan(StyleSpan(Typeface.BOLD), 0, builderTara.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderTara.append(synkroItem.taragewicht + "kg")
        ItemViewHolder.mtaragewicht.text = builderTara

        val builderKlant = SpannableStringBuilder()
        builderKlant.append("Klant naam: ")
        builderKlant.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderKlant.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderKlant.setSpan(StyleSpan(Typeface.BOLD), 0, builderKlant.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderKlant.append(synkroItem.klantnaam.toString())
        ItemViewHolder.mklantnaam.text = builderKlant

        val builderWerkbon = SpannableStringBuilder()
        builderWerkbon.append("Werkbon nr: ")
        builderWerkbon.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderWerkbon.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderWerkbon.setSpan(StyleSpan(Typeface.BOLD), 0, builderWerkbon.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderWerkbon.append(synkroItem.werkbon.toString())
        ItemViewHolder.mwerkbon.text = builderWerkbon

        val builderFgassen = SpannableStringBuilder()
        builderFgassen.append("F-Gassen nr: ")
        builderFgassen.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderFgassen.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderFgassen.setSpan(StyleSpan(Typeface.BOLD), 0, builderFgassen.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderFgassen.append(synkroItem.fgassen.toString())
        ItemViewHolder.mfgassen.text = builderFgassen

        val builderVoor = SpannableStringBuilder()
        builderVoor.append("Gewicht voor: ")
        builderVoor.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderVoor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderVoor.setSpan(StyleSpan(Typeface.BOLD), 0, builderVoor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderVoor.append(synkroItem.gewichtvoor + "kg")
        ItemViewHolder.mgewichtvoor.text = builderVoor

        val builderNa = SpannableStringBuilder()
        builderNa.append("Gewicht na: ")
        builderNa.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderNa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderNa.setSpan(StyleSpan(Typeface.BOLD), 0, builderNa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderNa.append(synkroItem.gewichtna + "kg")
        ItemViewHolder.mgewichtna.text = builderNa

        val builderVerbruikt = SpannableStringBuilder()
        builderVerbruikt.append("Verbruikt: ")
        builderVerbruikt.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderVerbruikt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderVerbruikt.setSpan(StyleSpan(Typeface.BOLD), 0, builderVerbruikt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderVerbruikt.append(synkroItem.verbruikt + "kg")
        ItemViewHolder.mverBruikt.text = builderVerbruikt

        // Both null and "" count as not filled in and show the fixed text "Niet ingevuld." instead
        // of the value.
        if (synkroItem.mutatie == null || synkroItem.mutatie?.length == 0) {
            val builderMutatie = SpannableStringBuilder()
            builderMutatie.append("Mutatie: ")
            builderMutatie.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderMutatie.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderMutatie.setSpan(StyleSpan(Typeface.BOLD), 0, builderMutatie.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderMutatie.append("Niet ingevuld.")
            ItemViewHolder.mMutatie.text = builderMutatie
        } else {
            val builderMutatie = SpannableStringBuilder()
            builderMutatie.append("Mutatie: ")
            builderMutatie.setSpan(ForegroundColorSpan(Prefs.textColor), 0, builderMutatie.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderMutatie.setSpan(StyleSpan(Typeface.BOLD), 0, builderMutatie.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderMutatie.append(synkroItem.mutatie.toString())
            ItemViewHolder.mMutatie.text = builderMutatie
        }

        // Deleted becomes the first resource string, then "Fles nr: X Klant naam: Y" in the bold
        // accent colour, then the second resource string; Start2 marks where the highlighted
        // middle begins. This needs a non-null context, since !! throws otherwise.
        Deleted.append(context!!.resources.getString(R.string.deleted_dia))
        val Start2 = Deleted.length
        Deleted.append("$Flesnr $klantnaam")
        Deleted.setSpan(ForegroundColorSpan(Prefs.accentColor), Start2, Deleted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Deleted.setSpan(StyleSpan(Typeface.BOLD), Start2, Deleted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Deleted.append(context!!.resources.getString(R.string.deleted_dia_4))

        Prefs.textColor.adjustAlpha(0.8f)

        // getActivity() must resolve this context to an activity or !! throws; Glide is tied to
        // the application context, not the activity. The placeholder is a 100-pixel circular
        // avatar generated from the customer name and is shown until the load finishes or fails.
        context.getActivity()!!.let {
            Glide
                    .with(it.applicationContext)
                    .load(webAddress("https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.barcodespider.com%2F699244241005&psig=AOvVaw3leVB2_nGBeuMIh3FresRx&ust=1607721326201000&source=images&cd=vfe&ved=0CAIQjRxqFwoTCKi78OuqxO0CFQAAAAAdAAAAABAD"))
                    .placeholder(AvatarGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, synkroItem.klantnaam.toString()))
                    .into(ItemViewHolder.barCodeimage)
        }

        ItemViewHolder.reGi.setOnClickListener {
        }
    }

    /**
     * Firebase state is fetched again each time a holder is created; currentUser!! throws if no
     * user is signed in, so the list must only be shown after sign-in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth.currentUser
        currentUserID = mAuth.currentUser!!.uid
        RootRef = FirebaseDatabase.getInstance().reference

        // Inflating with the parent but attachToRoot false lets the layout use the RecyclerView's
        // layout params without being added to it, which the RecyclerView does itself.
        return ItemViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item, parent, false))
    }


    /**
     * Looks up every view of list_item once per holder so binding does not have to search the view
     * tree again; each of these ids must exist in that layout.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mflesnr: TextView = itemView.findViewById(R.id.fles_nr)
        var mDatum: TextView = itemView.findViewById(R.id.datum)
        val mtotalegewicht: TextView = itemView.findViewById(R.id.totale_gewicht)
        val mtaragewicht: TextView = itemView.findViewById(R.id.tara_gewicht)
        val mkoudemiddel: TextView = itemView.findViewById(R.id.koudemiddel_Naam)
        val mklantnaam: TextView = itemView.findViewById(R.id.klant_Naam)
        val mwerkbon: TextView = itemView.findViewById(R.id.werkbon_nr)
        val mfgassen: TextView = itemView.findViewById(R.id.fgassen_nr)
        val mgewichtvoor: TextView = itemView.findViewById(R.id.gewicht_voor)
        val mgewichtna: TextView = itemView.findViewById(R.id.gewicht_na)
        val mverBruikt: TextView = itemView.findViewById(R.id.verBruikt)
        var mMutatie: TextView = itemView.findViewById(R.id.mutatie)
        val reGi: MaterialCardView = itemView.findViewById(R.id.regi)

        val barCodeimage: CircleImageView = itemView.findViewById(R.id.barCode_image)
        val mMain: ConstraintLayout = itemView.findViewById(R.id.main)

        /**
         * Updated by the rotation spring's listener on every animation frame, so it holds the
         * spring's latest velocity.
         */
        var currentVelocity = 0f
        /**
         * Both springs act on the whole item view and come to rest at 0. A damping ratio of 0.2
         * makes the rotation swing past 0 several times before settling, while the translation
         * spring uses the library's low-bouncy preset; both use stiffness 200.
         */
        val rotation: SpringAnimation = SpringAnimation(itemView, DynamicAnimation.ROTATION).setSpring(SpringForce().setFinalPosition(0f).setDampingRatio(.2f).setStiffness(200f)).addUpdateListener { _, _, velocity -> currentVelocity = velocity }
        val translationY: SpringAnimation = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y).setSpring(SpringForce().setFinalPosition(0f).setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY).setStiffness(200f))

    }

    // Items past the last animated position pop in; others are shown right away.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemHolder = holder as ItemViewHolder
        // Hidden first so a recycled view does not briefly show its full-size contents before the
        // delayed animation starts.
        itemHolder.mMain.visibility = View.INVISIBLE
        // Example: while scrolling down, positions 0 to 5 animate and lastPosition ends at 5;
        // scrolling back so that position 3 attaches again takes the else branch and shows it at
        // once.
        if (holder.getLayoutPosition() > lastPosition) {
            // The 200 ms delay runs on the view's own handler; alpha, scaleX and scaleY then go
            // from 0 to 1 together over 400 ms, and the overshoot interpolator lets the scale grow
            // past 1 before it settles.
            itemHolder.mMain.handler.postDelayed({
                itemHolder.mMain.visibility = View.VISIBLE
                val anim1 = ObjectAnimator.ofFloat(itemHolder.mMain, "alpha", 0f, 1f)
                val anim2 = ObjectAnimator.ofFloat(itemHolder.mMain, "scaleY", 0f, 1f)
                val anim3 = ObjectAnimator.ofFloat(itemHolder.mMain, "scaleX", 0f, 1f)
                val animSet = AnimatorSet()
                animSet.play(anim1).with(anim2).with(anim3)
                animSet.interpolator = OvershootInterpolator()
                animSet.duration = 400
                animSet.start()
            }, 200)
            // Set right away, not inside the delayed block, so views attached within the 200 ms
            // wait already compare against the new value.
            lastPosition = itemHolder.getLayoutPosition()
        } else {
            itemHolder.mMain.visibility = View.VISIBLE
        }
    }
}
