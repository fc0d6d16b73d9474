/*
 * Records one refrigerant cylinder weighing in Firebase Realtime Database, under the signed-in
 * user's "Flessen" node, keyed by bottle number. onAttach captures the host's onClickInterface.
 * onCreateView reads the Firebase user, inflates the layout, styles and prefills every field, and
 * calls koudeMiddel and mutatieSoort to set up the two autocomplete pickers. Pressing Opslaan runs
 * convertToJsonDataToFirebase, which checks that every field is filled, computes the used weight
 * and hands everything to SendFlessen. It then tells the host to refresh through
 * updateRecyclerView. pickDateTime chains a date dialog and a time dialog to fill the date field.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.mikepenz.google_material_typeface_library.GoogleMaterial

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import nl.fentaro.syntess.R
import nl.fentaro.syntess.dialog.CustomRoundBottomSheet
import nl.fentaro.syntess.koudemap.ArrayModel
import nl.fentaro.syntess.koudemap.CustomArrayAdapter
import nl.fentaro.syntess.koudemap.CustomAutoComplete
import nl.fentaro.syntess.prefs.PrefixSuffixEditText
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getDrawableEditTextWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadius2
import nl.fentaro.syntess.prefs.setCursorDrawableColor
import nl.fentaro.syntess.prefs.startKoudeBarcodeActivity
import nl.fentaro.syntess.store.TextOutline

import ca.zalrivia.kau.utils.ButtonEffects
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.toDrawable
import ca.zalrivia.kau.utils.withAlpha

/**
 * Bottom-sheet form for recording one refrigerant cylinder weighing; constructor values prefill
 * the bottle number, refrigerant, total and tare weight, and "welke" decides whether the
 * weigh-moment shortcut is shown. They are kept in the arguments and the context is the host's,
 * so the sheet is made again after a restart.
 */
public class KoudeRegistratie() : CustomRoundBottomSheet() {

    /**
     * The bundle keys here must match the keys read by the getters below; a mismatch makes the
     * getter's !! throw a NullPointerException.
     */
    constructor(flesNr2: String, koudemiddel: String, totalegewicht: String, taragewicht: String, welke: String) : this() {
        arguments = Bundle().apply {
            putString("flesNr2", flesNr2); putString("koudemiddel", koudemiddel); putString("totalegewicht", totalegewicht)
            putString("taragewicht", taragewicht); putString("welke", welke)
        }
    }

    /**
     * Each getter reads the bundle again on every access. requireArguments throws
     * IllegalStateException when the sheet was built with the no-argument constructor and no
     * arguments were set, and !! throws when a key is missing.
     */
    private val flesNr2 get() = requireArguments().getString("flesNr2")!!
    private val koudemiddel get() = requireArguments().getString("koudemiddel")!!
    private val totalegewicht get() = requireArguments().getString("totalegewicht")!!
    private val taragewicht get() = requireArguments().getString("taragewicht")!!
    private val welke get() = requireArguments().getString("welke")!!

    /**
     * requireContext throws IllegalStateException once the fragment is detached, so listeners that
     * fire after detachment and use mContext would crash.
     */
    private val mContext: Context get() = requireContext()

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnClickInterface: onClickInterface

    /**
     * All view fields are filled by findViewById in onCreateView and later read with !!, so each
     * matching id must exist in R.layout.activity_koude.
     */
    private var mflesNr: EditText? = null
    private var mDateTime: EditText? = null
    private var mklantNaam: EditText? = null
    private var mwerkBon: EditText? = null
    private var mfGassen: EditText? = null
    private var mdelete: ImageButton? = null
    private var mtotaleGewicht: PrefixSuffixEditText? = null
    private var mtara: PrefixSuffixEditText? = null

    private var mkoudeMiddel: CustomAutoComplete? = null
    private var mkoudeMiddelDropDown: FrameLayout? = null

    private var mMutatie: CustomAutoComplete? = null
    private var mMutatieDropDown: FrameLayout? = null
    private var mMutatieDelete: ImageButton? = null

    private var mbarcode_button: ImageButton? = null
    private var mOpslaan: TextOutline? = null
    private var mWeegMoment: TextOutline? = null
    private var mgewichtVoor: PrefixSuffixEditText? = null
    private var mgewichtNa: PrefixSuffixEditText? = null
    private var mverBruikt: PrefixSuffixEditText? = null

    private var showJsonData: TextView? = null
    private var mMainback: RelativeLayout? = null
    private var showJsonDataback: LinearLayout? = null

    /**
     * Backing lists for the two autocomplete adapters; koudeMiddel and mutatieSoort clear them
     * before refilling, so recreating the view does not duplicate entries.
     */
    private var koudemiddelItems: ArrayList<ArrayModel> = ArrayList()
    private var mutatieItems: ArrayList<ArrayModel> = ArrayList()

    /**
     * Set in onCreateView; currentUserID comes from a !! on the current user, so the sheet can
     * only be opened while someone is signed in.
     */
    private var mAuth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    private var RootRef: DatabaseReference? = null
    private var currentUserID: String? = null


    /**
     * Writes one record at Users/<uid>/Flessen/<flesNr>/<push key>. push() makes a new unique key
     * on every call, so saving the same bottle twice adds a second entry instead of overwriting
     * the first. All twelve values are stored as strings.
     */
    private fun SendFlessen(
        flesNr: String,
        totaalGewicht: String,
        tara: String,
        klantNaam: String,
        werkBon: String,
        fgassen: String,
        koudemiddelNaam: String,
        gewichtVoor: String,
        gewichtNa: String,
        verbruikt: String,
        datum: String,
        mutatie: String
    ) {

        // flesNr becomes a database path segment, so it must be a valid Firebase key. If RootRef
        // is null, newRef is null and nothing is written, but the confirmation text below is still
        // shown.
        val newRef: DatabaseReference? = RootRef?.child("Users")?.child(currentUserID!!)
            ?.child("Flessen")?.child(flesNr)?.push()

        // These twelve map keys are the field names stored in the database record.
        val map = HashMap<String, String>()
        map["flesnr"] = flesNr
        map["totalegewicht"] = totaalGewicht
        map["taragewicht"] = tara
        map["klantnaam"] = klantNaam
        map["werkbon"] = werkBon
        map["fgassen"] = fgassen
        map["koudemiddel"] = koudemiddelNaam
        map["gewichtvoor"] = gewichtVoor
        map["gewichtna"] = gewichtNa
        map["verbruikt"] = verbruikt
        map["datum"] = datum
        map["mutatie"] = mutatie

        // The write is asynchronous and its Task is not observed, so the message below appears
        // without waiting for the server.
        newRef?.updateChildren(map as MutableMap<String, Any>)
        // HashMap.toString renders "key=value" pairs in hash order, not in the order they were
        // put.
        val data = map.toString()
        showJsonData!!.text = "Koudemiddel ballans ${data.replace("{ }", " ")} is opgeslagen.."

    }

    /**
     * Reads all eleven inputs and turns decimal commas into dots in the four weight fields. For
     * example, "12,5" becomes "12.5". It sends only when none of the eleven is empty; verbruikt is
     * computed rather than read.
     */
    private fun convertToJsonDataToFirebase() {
        val datum = mDateTime!!.text.toString()
        val flesNr = mflesNr!!.text.toString()
        val totaal = mtotaleGewicht!!.text.toString().replace(",", ".")
        val tara = mtara!!.text.toString().replace(",", ".")
        val klantNaam = mklantNaam!!.text.toString()
        val werkBon = mwerkBon!!.text.toString()
        val fgassen = mfGassen!!.text.toString()
        val koudemiddelNaam = mkoudeMiddel!!.text.toString()
        val gewichtVoor = mgewichtVoor!!.text.toString().replace(",", ".")
        val gewichtNa = mgewichtNa!!.text.toString().replace(",", ".")
        val mutatie = mMutatie!!.text.toString()
        // A value made only of spaces passes these checks, because only emptiness is tested.
        if (datum.isNotEmpty()
            && datum != ""
            && flesNr.isNotEmpty()
            && flesNr != ""
            && totaal.isNotEmpty()
            && totaal != ""
            && tara.isNotEmpty()
            && tara != ""
            && klantNaam.isNotEmpty()
            && klantNaam != ""
            && werkBon.isNotEmpty()
            && werkBon != ""
            && fgassen.isNotEmpty()
            && fgassen != ""
            && koudemiddelNaam.isNotEmpty()
            && koudemiddelNaam != ""
            && gewichtVoor.isNotEmpty()
            && gewichtVoor != ""
            && gewichtNa.isNotEmpty()
            && gewichtNa != ""
            && mutatie.isNotEmpty()
            && mutatie != ""
        ) {
            try {
                // "##.##" rounds to at most two decimals and drops trailing zeros. For example,
                // 12.3 − 10.1 gives 2.2000000000000015, which formats as "2.2". If gewichtNa is
                // larger, say 10 − 12, the result is "-2". DecimalFormat uses the default locale,
                // so in a Dutch locale 2.25 is written "2,25".
                val verbruikt: String =
                    DecimalFormat("##.##").format(gewichtVoor.toDouble() - gewichtNa.toDouble())
                // The computed value is shown before sending, so it stays visible even if
                // SendFlessen then throws.
                mverBruikt!!.setText(verbruikt)

                // Exceptions thrown inside SendFlessen, such as a null currentUserID, are caught
                // by the same handler.
                SendFlessen(flesNr, totaal, tara, klantNaam, werkBon, fgassen, koudemiddelNaam, gewichtVoor, gewichtNa, verbruikt,datum,mutatie)


            } catch (e: Exception) {
                e.printStackTrace()
                showJsonData!!.text = "Error in converting data."
            }
        } else {
            // When any field is empty, nothing is computed or written; only this toast appears.
            Toast.makeText(mContext, "Alle velden moeten ingevuld zijn! DHU!.", Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Sets up the refrigerant autocomplete and must run after inflation and before the text-colour
     * loop in onCreateView, which reads mkoudeMiddel with !!. It prefills the constructor's
     * koudemiddel, builds an icon hint, links the delete button's opacity to the text, and fills
     * the fixed list of refrigerants.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun koudeMiddel(
        view: View
    ) {
        // Local flag captured by the click and item listeners. It records the last toggle made
        // here, not whether the popup is actually open.
        var showAFill = false

        val koudeMiddelTitle = " Type koudemiddel"
        mkoudeMiddel = view.findViewById(R.id.koudeMiddel)
        mkoudeMiddel!!.background = getDrawableEditTextWithRadius()
        mkoudeMiddel!!.setHintTextColor(Prefs.textColor.withAlpha(75))
        // An empty prefill leaves the field blank, so the hint shows.
        if (koudemiddel.isEmpty() && koudemiddel == "") {
            mkoudeMiddel!!.setText(null)
        } else {
            mkoudeMiddel!!.setText(koudemiddel)
        }
        // The single space at index 0 is covered by an ImageSpan, so a 16-unit search icon at
        // alpha 30 stands in for it. The title after it is drawn at 90% size.
        val hintFmt = SpannableStringBuilder();
        hintFmt.append(" ");
        hintFmt.setSpan(
            ImageSpan(
                GoogleMaterial.Icon.gmd_search.toDrawable(mContext, 16, Prefs.iconColor.withAlpha(30))
            ), hintFmt.length - 1, hintFmt.length, 0
        );
        val sizeSpan = RelativeSizeSpan(0.9f)
        val titleStart = hintFmt.length
        hintFmt.append(koudeMiddelTitle);
        hintFmt.setSpan(
            sizeSpan, titleStart, hintFmt.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        mkoudeMiddel!!.hint = hintFmt

        mdelete = view.findViewById(R.id.delButton)
        mdelete!!.setIcon(GoogleMaterial.Icon.gmd_delete_forever, 24, Prefs.iconColor)
        // Opacity follows content for typed text, setText and clearing alike: 0.9 when the field
        // has text, 0.2 when it is empty.
        mkoudeMiddel!!.addTextChangedListener(object : TextWatcher {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    mdelete!!.alpha = 0.9f
                } else {
                    mdelete!!.alpha = 0.2f
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Each entry's text is what the dropdown offers; the submitted value is whatever text ends
        // up in the field.
        koudemiddelItems.clear()
        koudemiddelItems.add(ArrayModel("R-23"))
        koudemiddelItems.add(ArrayModel("R-32"))
        koudemiddelItems.add(ArrayModel("R-134a"))
        koudemiddelItems.add(ArrayModel("R-404A"))
        koudemiddelItems.add(ArrayModel("R-407A"))
        koudemiddelItems.add(ArrayModel("R-407C"))
        koudemiddelItems.add(ArrayModel("R-407F"))
        koudemiddelItems.add(ArrayModel("R-410A"))
        koudemiddelItems.add(ArrayModel("R-417A    (ISCEON\u00AE MO59)"))
        koudemiddelItems.add(ArrayModel("R-422A    (ISCEON\u00AE MO79)"))
        koudemiddelItems.add(ArrayModel("R-422D    (ISCEON\u00AE MO29)"))
        koudemiddelItems.add(ArrayModel("R-437A    (ISCEON\u00AE MO49Plus)"))
        koudemiddelItems.add(ArrayModel("R-438A    (ISCEON\u00AE MO99)"))
        koudemiddelItems.add(ArrayModel("R-448A    (Solstice\u00AE N-40)"))
        koudemiddelItems.add(ArrayModel("R-449A    (Opteon\u00AE XP 40)"))
        koudemiddelItems.add(ArrayModel("R-450A    (Solstice\u00AE N-13)"))
        koudemiddelItems.add(ArrayModel("R-452A    (Opteon\u00AE XP44)"))
        koudemiddelItems.add(ArrayModel("MO89\t     (ISCEON\u00AE MO89)"))
        koudemiddelItems.add(ArrayModel("R-507"))
        koudemiddelItems.add(ArrayModel("R-508A"))
        koudemiddelItems.add(ArrayModel("R-508B"))
        koudemiddelItems.add(ArrayModel("R-513A    (Opteon\u00AE XP10)"))
        koudemiddelItems.add(ArrayModel("R-170"))
        koudemiddelItems.add(ArrayModel("R-290"))
        koudemiddelItems.add(ArrayModel("R-600a"))
        koudemiddelItems.add(ArrayModel("R-1270"))
        koudemiddelItems.add(ArrayModel("R-717"))
        koudemiddelItems.add(ArrayModel("R-744"))
        koudemiddelItems.add(ArrayModel("R-1234yf"))
        koudemiddelItems.add(ArrayModel("R-1234ze"))
        koudemiddelItems.add(ArrayModel("R-227ea"))
        koudemiddelItems.add(ArrayModel("R-236fa"))
        koudemiddelItems.add(ArrayModel("R-245fa"))


        val adapterKM =
            CustomArrayAdapter(mContext, R.layout.koudemiddelen_lijst, koudemiddelItems)

        // The field accepts free text as well; picking from this adapter is not required to pass
        // validation.
        mkoudeMiddel!!.setAdapter(adapterKM)

        mkoudeMiddel!!.setDropDownBackgroundDrawable(getDrawableWithRadius(mContext))
        mkoudeMiddel!!.isCursorVisible = true
        setCursorDrawableColor(mkoudeMiddel!!, Prefs.headerColor)

        // Taps alternate between opening and closing the dropdown. The first tap shows it and sets
        // the flag to true; the next tap dismisses it and sets the flag back to false.
        mkoudeMiddel!!.setOnClickListener {
            showAFill = if (showAFill) {
                mkoudeMiddel!!.dismissDropDown()
                false
            } else {
                mkoudeMiddel!!.showDropDown();
                true
            }
        }

        // Selecting an item closes the popup, so the flag is reset to false and the next tap opens
        // the list again.
        mkoudeMiddel!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem: Any? =
                    parent.getItemAtPosition(position)
                showAFill = false
                if (selectedItem is ArrayModel) {
                    Toast.makeText(
                        mContext,
                        "Koudemiddel: " + selectedItem.arrayNamen + " gekozen.",
                        Toast.LENGTH_LONG
                    ).show()
                    mdelete!!.alpha = 0.9f
                }
            }
        // Clears the chosen refrigerant; the text watcher also sees the empty text.
        mdelete!!.setOnClickListener {
            mkoudeMiddel!!.text = null
            mdelete!!.alpha = 0.2f
        }

    }

    /**
     * Same setup as koudeMiddel, applied to the mutation-type field. The field always starts
     * empty, and selection sets the delete button's opacity to 0.8.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun mutatieSoort(
        view: View
    ) {
        var showAFill = false
        val mutatieTitle = " Mutatie soort"

        mMutatie = view.findViewById(R.id.mutatie)
        // Unlike the refrigerant field, this field gets no prefill; only typing, picking, or the
        // Weeg Moment button fills it.
        mMutatie!!.setText(null)
        mMutatie!!.background = getDrawableEditTextWithRadius()
        mMutatie!!.setHintTextColor(Prefs.textColor.withAlpha(75))
        val hintFmt2 = SpannableStringBuilder();
        hintFmt2.append(" ");
        hintFmt2.setSpan(
            ImageSpan(
                GoogleMaterial.Icon.gmd_search.toDrawable(mContext, 16, Prefs.iconColor.withAlpha(30))
            ), hintFmt2.length - 1, hintFmt2.length, 0
        );
        val sizeSpan = RelativeSizeSpan(0.9f)
        val titleStart = hintFmt2.length
        hintFmt2.append(mutatieTitle);
        hintFmt2.setSpan(
            sizeSpan, titleStart, hintFmt2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        mMutatie!!.hint = hintFmt2

        mMutatieDelete = view.findViewById(R.id.mutatie_delButton)
        mMutatieDelete!!.setIcon(GoogleMaterial.Icon.gmd_delete_forever, 24, Prefs.iconColor)
        mMutatie!!.addTextChangedListener(object : TextWatcher {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    mMutatieDelete!!.alpha = 0.9f
                } else {
                    mMutatieDelete!!.alpha = 0.2f
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Cleared before refilling so that repeated calls do not stack the ten entries.
        mutatieItems.clear()
        mutatieItems.add(ArrayModel("Onderhoud"))
        mutatieItems.add(ArrayModel("Vullen (Nieuwebouw)"))
        mutatieItems.add(ArrayModel("Retrofit (Vullen)"))
        mutatieItems.add(ArrayModel("Lekkage"))
        mutatieItems.add(ArrayModel("Beginvoorraad"))
        mutatieItems.add(ArrayModel("Eindvoorraad"))
        mutatieItems.add(ArrayModel("Inkoop"))
        mutatieItems.add(ArrayModel("Voorraad/Weegverschil"))
        mutatieItems.add(ArrayModel("Lekverliezen"))
        mutatieItems.add(ArrayModel("Telling"))

        val adapterMut =
            CustomArrayAdapter(mContext, R.layout.mutatie_lijst, mutatieItems)

        mMutatie!!.setAdapter(adapterMut)

        mMutatie!!.setDropDownBackgroundDrawable(getDrawableWithRadius(mContext))
        mMutatie!!.isCursorVisible = true
        setCursorDrawableColor(mMutatie!!, Prefs.headerColor)

        // Toggles the dropdown the same way as the refrigerant field, but the item listener below
        // does not reset showAFill.
        mMutatie!!.setOnClickListener {
            showAFill = if (showAFill) {
                mMutatie!!.dismissDropDown()
                false
            } else {
                mMutatie!!.showDropDown();
                true
            }
        }

        mMutatie!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem: Any? =
                    parent.getItemAtPosition(position)

                if (selectedItem is ArrayModel) {
                    Toast.makeText(
                        mContext,
                        "Mutatie: " + selectedItem.arrayNamen + " gekozen.",
                        Toast.LENGTH_LONG
                    ).show()
                    mMutatieDelete!!.alpha = 0.8f
                }

            }
        mMutatieDelete!!.setOnClickListener {
            mMutatie!!.text = null
            mMutatieDelete!!.alpha = 0.2f
        }

    }

    /**
     * The host context must implement onClickInterface; otherwise attaching throws
     * ClassCastException, so the sheet only works inside such a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is onClickInterface) {
            mOnClickInterface = context
        } else {
            throw ClassCastException("$context must implement onClickInterface.")
        }
    }

    /**
     * Builds the whole form in one pass. Firebase state comes first because saving needs
     * currentUserID, then the fields, then the pickers, then the colour loop, and finally the
     * buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MaterialDialogSheet)
        container?.background = getDrawableWithRadius2(mContext)

        mAuth = FirebaseAuth.getInstance()
        currentUser = mAuth!!.currentUser
        // A null current user makes this !! throw, so the sheet cannot be created while signed
        // out.
        currentUserID = mAuth!!.currentUser!!.uid
        RootRef = FirebaseDatabase.getInstance().reference

        val view = inflater.inflate(R.layout.activity_koude, container)
        // Runs on show, because the layout height is only known once it has been measured. Setting
        // peekHeight to main_back's full height opens the sheet fully instead of at a partial
        // peek, and requestLayout on the grandparent applies the new height.
        dialog!!.setOnShowListener { dialog1: DialogInterface ->
            mMainback = view.findViewById(R.id.main_back)
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            bottomSheetDialog.behavior.peekHeight = mMainback!!.height
            val parent = mMainback!!.parent.parent
            parent.requestLayout()
        }
        // Taps outside the sheet do not close it, so entered values stay until the sheet is
        // dismissed another way.
        dialog!!.setCanceledOnTouchOutside(false)

        //Datum en tijd
        mDateTime = view.findViewById(R.id.datetime)
        mDateTime!!.background = getDrawableEditTextWithRadius()
        mDateTime!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        // The pattern yields weekday, day, month name, year and a 24-hour time with seconds,
        // formatted in the default locale.
        mDateTime!!.setOnClickListener {
            pickDateTime("EEE, d MMM yyyy HH:mm:ss")
        }

        //Fles nummer
        mflesNr = view.findViewById(R.id.flesNr)
        mflesNr!!.background = getDrawableEditTextWithRadius()
        // The bottle number is prefilled from the constructor but stays editable; it becomes the
        // record's path segment.
        mflesNr!!.setText(flesNr2)

        //Flikker barcode scan button
        val anim: Animation = AlphaAnimation(1.0f, 0.0f)
        // Fades from fully visible to invisible over 1000 ms and reverses indefinitely, so one
        // full blink takes 2 seconds.
        anim.duration = 1000

        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE

        mbarcode_button = view.findViewById(R.id.barcode_button)
        mbarcode_button!!.setIcon(GoogleMaterial.Icon.gmd_scanner, 24, Prefs.iconColor)
        mbarcode_button!!.startAnimation(anim)
        // Opens the barcode scanner from the host activity and dismisses this sheet, so anything
        // typed so far is discarded. A null activity from getActivity makes the !! throw.
        mbarcode_button!!.setOnClickListener {
            val activity: Activity? = getActivity(mContext)
            startKoudeBarcodeActivity(activity!!)
            dismiss()
        }

        //Totale gewicht
        mtotaleGewicht = view.findViewById(R.id.totaleGewicht)
        mtotaleGewicht!!.background = getDrawableEditTextWithRadius()
        // The " kg" suffix is a display addition on the field.
        mtotaleGewicht!!.setSuffix(" kg")
        mtotaleGewicht!!.setHintTextColor(Prefs.textColor.withAlpha(75))
        mtotaleGewicht!!.setText(totalegewicht)

        //Tara gewicht
        mtara = view.findViewById(R.id.taraGewicht)
        mtara!!.background = getDrawableEditTextWithRadius()
        mtara!!.setSuffix(" kg")
        mtara!!.setHintTextColor(Prefs.textColor.withAlpha(75))
        mtara!!.setText(taragewicht)

        //Klant naam
        mklantNaam = view.findViewById(R.id.klantNaam)
        mklantNaam!!.background = getDrawableEditTextWithRadius()
        mklantNaam!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        //Koude middel naam
        koudeMiddel(view)


        //Mutatie soort
        mutatieSoort(view)

        //Werkbon nummer
        mwerkBon = view.findViewById(R.id.werkBonNr)
        mwerkBon!!.background = getDrawableEditTextWithRadius()
        mwerkBon!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        //F-gassen certificaat nummer
        mfGassen = view.findViewById(R.id.fgassenNr)
        mfGassen!!.background = getDrawableEditTextWithRadius()
        mfGassen!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        //Gewicht voor
        mgewichtVoor = view.findViewById(R.id.gewichtVoor)
        mgewichtVoor!!.background = getDrawableEditTextWithRadius()
        mgewichtVoor!!.setSuffix(" kg")
        mgewichtVoor!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        // Gewicht na
        mgewichtNa = view.findViewById(R.id.gewichtNa)
        mgewichtNa!!.background = getDrawableEditTextWithRadius()
        mgewichtNa!!.setSuffix(" kg")
        mgewichtNa!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        // verbruikt
        mverBruikt = view.findViewById(R.id.verbruikt)
        mverBruikt!!.background = getDrawableEditTextWithRadius()
        mverBruikt!!.setSuffix(" kg")
        mverBruikt!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        //show Json data en background
        showJsonDataback = view.findViewById(R.id.jsondata_layout)
        showJsonDataback!!.background = getDrawableEditTextWithRadius()

        showJsonData = view.findViewById(R.id.show_jsondata)
        showJsonData!!.setHintTextColor(Prefs.textColor.withAlpha(75))

        // Typed values in the theme's text colour, on the fields' Prefs.bgColor
        listOf(mDateTime, mflesNr, mtotaleGewicht, mtara, mklantNaam, mkoudeMiddel, mMutatie, mwerkBon, mfGassen, mgewichtVoor, mgewichtNa, mverBruikt, showJsonData)
            .forEach { it!!.setTextColor(Prefs.textColor) }

        //Main background
        mMainback = view.findViewById(R.id.main_back)

        mMainback!!.background = getDrawableWithRadius2(mContext)

        //Opslaan
        mOpslaan = view.findViewById(R.id.submit)
        mOpslaan!!.background = createSimpleRippleCardDrawable(mContext, Prefs.bgColor)

        // updateRecyclerView is called after every press, even when validation failed or the
        // asynchronous write has not finished.
        mOpslaan!!.setOnClickListener {

            convertToJsonDataToFirebase()
            mOnClickInterface.updateRecyclerView()
        }


        //Weeg moment
        mWeegMoment = view.findViewById(R.id.weegMoment)

        // The shortcut is hidden only for the exact, case-sensitive value "KoudeActivity"; any
        // other welke value shows it.
        if (welke == "KoudeActivity") {
            mWeegMoment!!.visibility = View.GONE
        }

        mWeegMoment!!.background = createSimpleRippleCardDrawable(mContext, Prefs.bgColor)

        // Fills the bookkeeping fields with fixed values for a stock weighing and uses
        // Prefs.dateTime as the date. The bottle number and the four weight fields are left for
        // the user, and they must still be filled before Opslaan will save.
        mWeegMoment!!.setOnClickListener {
            mklantNaam!!.setText("Weeg Moment")
            mwerkBon!!.setText("0")
            mfGassen!!.setText("0")
            mDateTime!!.setText(Prefs.dateTime)
            mkoudeMiddel!!.setText(koudemiddel)
            mMutatie!!.setText("Voorraad/Weegverschil")

        }

        ButtonEffects.attach(mOpslaan!!)
        ButtonEffects.attach(mWeegMoment!!)

        return view

    }

    /**
     * Both dialogs start at the current date and time, and the time dialog follows the device's
     * 24-hour setting. Cancelling either dialog leaves mDateTime unchanged. The picker month is
     * zero-based and is passed through to Calendar unchanged.
     */
    fun pickDateTime(format: String) {
        // Get the current date and time
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // Create a new DatePickerDialog
        DatePickerDialog(requireContext(), { _, pickerYear, pickerMonth, pickerDayOfMonth ->
            // Create a new TimePickerDialog
            TimePickerDialog(requireContext(), { _, pickerHour, pickerMinute ->
                val pickedDateTime = Calendar.getInstance()
                // Kotlin's indexed assignment calls Calendar.set(year, month, day, hour, minute).
                // Seconds and milliseconds keep the values from getInstance, so the formatted
                // seconds are those of the moment the time was picked.
                pickedDateTime[pickerYear, pickerMonth, pickerDayOfMonth, pickerHour] = pickerMinute
                val dateFormat = SimpleDateFormat(format, Locale.getDefault())
                mDateTime!!.setText(dateFormat.format(pickedDateTime.time))
            }, hour, minute, DateFormat.is24HourFormat(requireContext())).show()
        }, year, month, day).show()
    }


    /**
     * Implemented by the host activity, as enforced in onAttach; updateRecyclerView is called
     * after each press of Opslaan so the host can refresh its list.
     */
    interface onClickInterface {
        fun updateRecyclerView()
    }
}
