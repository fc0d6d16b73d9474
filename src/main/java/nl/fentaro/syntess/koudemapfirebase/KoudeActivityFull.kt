/*
 * Shows the weighings of one bottle, stored under Users/<uid>/Flessen/<flesnr> in the Firebase
 * Realtime Database, in a RecyclerView. onCreate reads the bottle's extras, styles the toolbar and
 * the four fab options, wires swipe-back, bounce edges and swipe delete, and then calls loadFles.
 * The activity and KoudeAdapterFull share one list, viewItems: loadFles refills it, and
 * onItemDismiss removes from it. Each one then notifies the adapter. Edits come back through
 * flesBewerken, onItemDismiss and the KoudeRegistratie callback updateRecyclerView, and only that
 * callback reads the data again.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.nambimobile.widgets.efab.FabOption
import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.DialogPdfEmailBinding
import nl.fentaro.syntess.databinding.KoudeMain2Binding
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.setFlashTheme
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha

/**
 * The weighings of one bottle (extras from KoudeAdapter): swipe left deletes one weighing, the fab
 * options add a weighing, change the tara or total weight of every weighing, or mail the bottle
 * card. A change gives RESULT_OK, so KoudeActivity reloads its list.
 */
class KoudeActivityFull : AppCompatActivity(), KoudeRegistratie.onClickInterface {

    private lateinit var binding: KoudeMain2Binding
    private lateinit var mAdapter: KoudeAdapterFull
    private var toast: Toast? = null
    var RootRef: DatabaseReference? = null
    var currentUserID: String? = null
    var getFlesnr: String? = null
    var getKoudemiddel: String? = null
    var gettotalegewicht: String? = null
    var gettaragewicht: String? = null
    var fileName: String? = null
    /**
     * This is the same list instance that is handed to KoudeAdapterFull. Any change to it must be
     * made on the main thread and followed by an adapter notify call.
     */
    val viewItems = ArrayList<Koudenamen>()
    // Filled by IdsValueListener when a delete is started, in the order of viewItems.
    val ids = ArrayList<String>()
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KoudeMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setFlashTheme(this, true)
        val themeUtils = ActivityThemeUtils()
        themeUtils.toolbar(binding.regiToolbar)
        themeUtils.background(binding.myRecyclerView, binding.fabOverlay)
        if (Prefs.gradientDrawable) themeUtils.gradientDrawabletheme(this) else themeUtils.theme(this)

        // flesnr is a precondition: loadFles and flesBewerken use getFlesnr with !!, so a missing
        // extra throws there.
        getFlesnr = intent.getStringExtra("flesnr")
        getKoudemiddel = intent.getStringExtra("koudemiddel")
        gettotalegewicht = intent.getStringExtra("totalegewicht")
        gettaragewicht = intent.getStringExtra("taragewicht")
        // For flesnr "12" this gives "Flessenkaart fles 12.pdf".
        fileName = "Flessenkaart fles $getFlesnr.pdf"
        // The !! needs a signed-in Firebase user, or onCreate throws here.
        currentUserID = FirebaseAuth.getInstance().currentUser!!.uid
        RootRef = FirebaseDatabase.getInstance().reference

        setSupportActionBar(binding.regiToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.regiToolbar.navigationIcon = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, -1)
        binding.regiToolbar.setNavigationOnClickListener { finishSlideOut() }
        // -0x1 is the colour int 0xFFFFFFFF, which is opaque white, the same colour as the
        // navigation icon.
        binding.toolbarTitle.setTextColor(-0x1)
        binding.toolbarTitle.text = "Fles nr: $getFlesnr"
        kauSwipeOnCreate(KauSwipeConfig(ColorGenerator.MATERIAL!!))

        mAdapter = KoudeAdapterFull(this, viewItems)
        binding.myRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.myRecyclerView.adapter = mAdapter
        binding.myRecyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int) =
                BounceEdgeEffect(direction, view, this@KoudeActivityFull, view.context)
        }
        // Attaches swipe handling to the list, which is how the swipe-left delete is reached.
        KoudeSwipeDelete(this, binding.myRecyclerView)
        // Pull-to-refresh is switched off, so the list changes only through loadFles and
        // onItemDismiss.
        binding.swipeContainer.isEnabled = false

        binding.fabOverlay.setOverlayAlpha(0.5f)
        binding.expandableFab.backgroundTintList = ColorStateList.valueOf(Prefs.headerColor)
        fabOption(binding.fab, ContextCompat.getDrawable(this, R.drawable.koudemiddel_fles), R.string.fcm_fles_toevoegen) {
            // Missing extras are passed as empty strings. The last argument tells the sheet which
            // screen opened it. This activity implements its onClickInterface, so the sheet can
            // call updateRecyclerView.
            KoudeRegistratie(getFlesnr ?: "", getKoudemiddel ?: "", gettotalegewicht ?: "", gettaragewicht ?: "", "KoudeActivityFull")
                .show(supportFragmentManager, "KoudeRegistratie")
        }
        fabOption(binding.fab1, GoogleMaterial.Icon.gmd_edit.toDrawable(this, 16, -1), R.string.fcm_taraBewerken) {
            themed(materialDialogThemed(this, TaraBewerkDialog(this)))
        }
        fabOption(binding.fab2, GoogleMaterial.Icon.gmd_edit.toDrawable(this, 16, -1), R.string.fcm_totaleGewichtBewerken) {
            themed(materialDialogThemed(this, TotaalBewerkDialog(this)))
        }
        fabOption(binding.fabEmail, GoogleMaterial.Icon.gmd_email.toDrawable(this, 16, -1), R.string.mail_pdf) {
            val email = DialogPdfEmailBinding.inflate(layoutInflater)
            email.delButton.setImageResource(R.drawable.ic_delete_forever)
            email.delButton.alpha = 0.2f
            // The clear button empties the address field by setting its text to null.
            email.delButton.setOnClickListener { email.textPdf.text = null }
            email.textPdf.addTextChangedListener(DeleteIconWatcher1(email.delButton))
            email.textPdf.setTextColor(Prefs.textColor)
            themed(materialDialogThemed(this, PdfMailDialog(email.root, email.textPdf, this)))
        }
        loadFles()
    }

    /**
     * Applies the shared header colour, the label styling and the click action to one option. The
     * label must exist, because of the !! calls. withAlpha(175) keeps 175 of 255 alpha steps,
     * about 69% opacity, for the label background.
     */
    private fun fabOption(option: FabOption, icon: Drawable?, label: Int, action: () -> Unit) {
        option.setFabOptionIcon(icon)
        option.backgroundTintList = ColorStateList.valueOf(Prefs.headerColor)
        option.label!!.setLabelBackgroundColor(Prefs.headerColor.withAlpha(175))
        option.label!!.setLabelTextColor(-0x1)
        option.label!!.setLabelText(getString(label))
        option.setOnClickListener { action() }
    }

    private fun themed(dialog: com.afollestad.materialdialogs.MaterialDialog) {
        // If the dialog has no window yet, the safe calls skip both the animation and the rounded
        // background.
        dialog.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation
        dialog.window?.setBackgroundDrawable(getDrawableWithRadius(this))
    }

    // The weighings of this bottle, read once, oldest first.
    private fun loadFles() {
        // This is a single read, not a live listener, so later database changes show only after
        // another call.
        RootRef?.child("Users")?.child(currentUserID!!)?.child("Flessen")?.child(getFlesnr!!)
            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Clearing first lets repeated calls, such as the one from updateRecyclerView,
                    // replace the rows instead of adding duplicates.
                    viewItems.clear()
                    // Children that map to null are dropped, so the list can be shorter than the
                    // number of children.
                    dataSnapshot.children.mapNotNullTo(viewItems) { it.getValue(Koudenamen::class.java) }
                    mAdapter.notifyDataSetChanged()
                }

                // On a failed read the list keeps whatever it showed before.
                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    // Writes the new total ("getTotale") or tara weight into every weighing of this bottle.
    fun flesBewerken(gewicht: String, welke: String) {
        val fles = RootRef?.child("Users")?.child(currentUserID!!)?.child("Flessen")?.child(getFlesnr!!)
        // Only the exact string "getTotale" picks the total listener; any other value edits the
        // tara weight.
        fles?.addListenerForSingleValueEvent(if (welke == "getTotale") FlesTotaalListener(gewicht, this) else FlesTaraListener(gewicht, this))
        // The result is set as soon as the read is started, not when the write finishes, and the
        // shown list is not reloaded here.
        setResult(RESULT_OK)
    }

    fun onItemDismiss(position: Int) {
        // This guards against NO_POSITION (-1) and against a stale index past the end of the list.
        if (position != RecyclerView.NO_POSITION && position < viewItems.size) {
            viewItems.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            // The rows after the removed one are rebound so their positions match again. For
            // example, with 5 items, removing index 2 makes the old items 3 and 4 become 2 and 3.
            mAdapter.notifyItemRangeChanged(position, viewItems.size)
            setResult(RESULT_OK)
        }
    }

    override fun updateRecyclerView() {
        setResult(RESULT_OK)
        loadFles()
    }

    fun toast(string: String) {
        // The previous toast is cancelled so that quick successive messages replace each other
        // instead of queueing.
        toast?.cancel()
        toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
        toast?.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishSlideOut()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with kauSwipeOnCreate in onCreate.
        kauSwipeOnDestroy()
    }
}
