/*
 * Shows the Firebase profile of the user whose uid arrives as the visit_user_id extra, lets the
 * signed-in user edit their own profile fields, picture and the credentials kept in the local
 * Realm UserModel, and runs a chat-request exchange with any other user. onCreate applies the
 * theme, builds the Requests, Contacts and Notifications references and the two user ids, then
 * calls findViews to wire views and buttons, fireBaseInit to set up auth and storage, and
 * retrieveUserInfo, whose persistent listener fills every view and then calls manageChatRequests.
 * The string mCurrentState is the shared state that the request button reads; it is written by the
 * request listener and by the completion callbacks of the four request actions. Actions that
 * change data OR a bit into resultFlag, which onBackPressed hands back with setResult. onDestroy
 * detaches both value listeners.
 */
package nl.fentaro.syntess.activity

import android.animation.ArgbEvaluator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.mikepenz.google_material_typeface_library.GoogleMaterial

import de.hdodenhof.circleimageview.CircleImageView

import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.ButtonEffects
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.setIcon
import ca.zalrivia.kau.utils.withAlpha
import nl.fentaro.syntess.koudemapfirebase.KauSwipeConfig

import io.realm.Realm

import java.io.File
import java.util.Date
import java.util.HashMap

import kotlin.properties.Delegates

import nl.fentaro.syntess.R
import nl.fentaro.syntess.blur.BlurTransformation
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.ActivityProfileBinding
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.DkcGlide
import nl.fentaro.syntess.prefs.FileUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.createSimpleRippleCardDrawable
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.openImageSdKaart
import nl.fentaro.syntess.prefs.reStart
import nl.fentaro.syntess.prefs.setFlashTheme
import nl.fentaro.syntess.prefs.transformIntoDatePicker


import org.json.JSONException
import org.json.JSONObject



/**
 * Requires a visit_user_id extra in the starting intent; when that id equals the signed-in uid the
 * screen works as an editable own profile, otherwise as a read-only view with a chat-request
 * button.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and again in fireBaseInit; it stays null only until onCreate runs.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Uid of the signed-in user, null when nobody is signed in; most database paths below use it
     * with !!, so they assume a signed-in user.
     */
    private var mSenderUserID: String? = null

    /**
     * Points at the "Profile Images" storage folder; onActivityResult uploads each picture there
     * as <uid>.jpg, so it must be set by fireBaseInit before a picture result arrives.
     */
    private var mUserProfileImagesRef: StorageReference? = null

    lateinit var binding: ActivityProfileBinding

    /**
     * Uid whose profile is shown. Comparing it with mSenderUserID decides whether the credential
     * rows, edit toggle and request button are shown.
     */
    lateinit var mReceiverUserID: String
    /**
     * One of "new", "request_sent", "request_received" or "friends"; onCreate starts it at "new"
     * and the request button's click handler dispatches on it.
     */
    lateinit var mCurrentState: String
    private lateinit var mRootRef: DatabaseReference
    private lateinit var mChatRequestRef: DatabaseReference
    private lateinit var mContactsRef: DatabaseReference
    private lateinit var mNotificationRef: DatabaseReference
    private lateinit var leftAnimation: Animation
    private lateinit var rightAnimation: Animation
    private lateinit var colorGenerator: ColorGenerator

    /**
     * Bit set built up with bitwise OR by setFlashResult and returned as the activity result in
     * onBackPressed.
     */
    private var resultFlag = 0

    /**
     * Kept so onDestroy can detach the same listener from Users/<mReceiverUserID>.
     */
    private var mUserInfoListener: ValueEventListener? = null
    /**
     * Kept so manageChatRequests can replace the old listener rather than stack a new one each
     * time the profile data changes, and so onDestroy can detach it.
     */
    private var mChatRequestListener: ValueEventListener? = null

    /**
     * true means read mode; the first tap on the own-profile fab finds it true and switches to
     * edit mode.
     */
    private var flag = true

    /**
     * Blurred background image, filled by Glide in retrieveUserInfo.
     */
    var mCustomLayout: ImageView? = null
    /**
     * Circle-cropped avatar, filled by Glide in retrieveUserInfo.
     */
    var mImgProfile: CircleImageView? = null
    /**
     * Passed to XmasSnow.timeToKerst in findViews.
     */
    var mImgKerstProfile: ImageView? = null


    /**
     * Delegates.notNull throws IllegalStateException if read before findViews assigns the default
     * Realm instance.
     */
    var realm: Realm by Delegates.notNull()
    /**
     * Read from the intent at the end of onCreate; compared with the incoming requestCode in
     * onActivityResult and passed to the image picker.
     */
    private var requestcode: Int? = null
    /**
     * Read from the intent at the end of onCreate and passed to openImageSdKaart.
     */
    private var id: Long? = null

    /**
     * Created on first use only, which is the first sendNotification call; it uses the application
     * context so the queue does not hold the activity.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(applicationContext)
    }

    /**
     * Makes the two users contacts with four writes in a chain, each started only after the
     * previous one succeeded: both Contacts entries are written, then both Requests entries are
     * removed. The button text and mCurrentState change to "friends" only when all four succeed.
     */
    private fun acceptChatRequest() {

        // Writes Contacts/<sender>/<receiver>/Contacts = "Saved"; manageChatRequests later treats
        // the mere presence of Contacts/<sender>/<receiver> as "friends".
        mContactsRef.child(mSenderUserID!!).child(mReceiverUserID)
            .child("Contacts")
            .setValue("Saved")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mContactsRef.child(mReceiverUserID).child(mSenderUserID!!)
                        .child("Contacts")
                        .setValue("Saved")
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // The pending request is removed from both sides only after both
                                // contact entries exist, so a failed contact write leaves the
                                // request in place.
                                mChatRequestRef.child(mSenderUserID!!)
                                    .child(mReceiverUserID)
                                    .removeValue()
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            mChatRequestRef.child(mReceiverUserID)
                                                .child(mSenderUserID!!)
                                                .removeValue()
                                                .addOnCompleteListener { task ->
                                                    if (task.isSuccessful) {
                                                        // Re-enables the button that the click handler
                                                        // disabled and switches its text to the
                                                        // remove-contact action.
                                                        binding.sendmessagerequestbutton.isEnabled = true
                                                        mCurrentState = "friends"
                                                        binding.sendmessagerequestbutton.text = getString(R.string.fcm_verwijder_deze_contactpersoon)
                                                        binding.declinemessagerequestbutton.visibility = View.GONE
                                                        binding.declinemessagerequestbutton.isEnabled = false
                                                    }
                                                }
                                        }
                                    }
                            }
                        }
                }
            }
    }

    /**
     * Deletes the request from both Requests/<sender>/<receiver> and Requests/<receiver>/<sender>,
     * in that order. It serves both for withdrawing a sent request and for the decline button on a
     * received one, and ends in state "new" with the decline button hidden.
     */
    private fun cancelChatRequest() {
        mChatRequestRef.child(mSenderUserID!!).child(mReceiverUserID)
            .removeValue()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mChatRequestRef.child(mReceiverUserID).child(mSenderUserID!!)
                        .removeValue()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                binding.sendmessagerequestbutton.isEnabled = true
                                mCurrentState = "new"
                                binding.sendmessagerequestbutton.text = getString(R.string.fcm_chatverzoek_versturen)
                                binding.declinemessagerequestbutton.visibility = View.GONE
                                binding.declinemessagerequestbutton.isEnabled = false
                            }
                        }
                }
            }
    }

    /**
     * Initialises Realm and wires every view. It must run after mSenderUserID and mReceiverUserID
     * are set, because the own-profile check near its end compares them; onCreate assigns both ids
     * before calling it.
     */
    private fun findViews() {
        realm = Realm.getDefaultInstance()
        // maxDate of now keeps a birth date from being set in the future; the text keeps the
        // dd/MM/yyyy format that updateSettings stores as is.
        binding.setprofilegeboorte.transformIntoDatePicker(
            contextView = this@ProfileActivity,
            format = "dd/MM/yyyy",
            maxDate = Date()
        )

        // The toolbar starts fully transparent; onTransitionChange then tints it as the
        // MotionLayout transition runs.
        binding.transperantToolbar.setBackgroundColor(0)

        binding.sendmessagerequestbutton.background = createSimpleRippleCardDrawable(this, Prefs.bgColor)
        binding.declinemessagerequestbutton.background = createSimpleRippleCardDrawable(this, Prefs.bgColor)

        ButtonEffects.attach(binding.sendmessagerequestbutton)
        ButtonEffects.attach(binding.declinemessagerequestbutton)

        // Blends colours by transition progress from 0 to 1. At progress 0.5, for example,
        // ArgbEvaluator returns each ARGB channel halfway between the two ends, so the toolbar is
        // half-way from transparent (0) to its target colour.
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // Prefs.gradientDrawable is read on every frame, so a change made later in
                // onCreate still takes effect here.
                if (Prefs.gradientDrawable) {
                    // In gradient mode the target colour comes from colorGenerator for the
                    // Prefs.getUrlTitle key.
                    binding.transperantToolbar.setBackgroundColor(
                        ArgbEvaluator().evaluate(
                            progress,
                            0,
                            colorGenerator.getColor(Prefs.getUrlTitle)
                        ) as Int
                    )
                } else {
                    // Without the gradient theme the target is the header colour at alpha 150.
                    binding.transperantToolbar.setBackgroundColor(
                        ArgbEvaluator().evaluate(
                            progress,
                            0,
                            Prefs.headerColor.withAlpha(150)
                        ) as Int
                    )
                }
                // -1 is 0xFFFFFFFF, opaque white, so the name fades from the header colour to
                // white.
                binding.textName.setTextColor(
                    ArgbEvaluator().evaluate(
                        progress,
                        Prefs.headerColor,
                        -1
                    ) as Int
                )
                // The fab moves the other way, from the translucent header colour to fully
                // transparent.
                binding.profilefab.setBackgroundTintList(ColorStateList.valueOf(
                    ArgbEvaluator().evaluate(
                        progress,
                        Prefs.headerColor.withAlpha(150),
                        0
                    ) as Int
                ))
                // The edit icon blends from the icon colour to white as well.
                binding.setprofileedit2.setColorFilter(
                    ArgbEvaluator().evaluate(
                        progress,
                        Prefs.iconColor,
                        -1
                    ) as Int
                )
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }
        })

        // Makes the e-mail field show and follow its links in cyan.
        binding.setprofileemail.setLinkTextColor(Color.CYAN)
        binding.setprofileemail.setLinksClickable(true)
        binding.setprofileemail.isClickable = true
        // The phone field's links and underline tint follow the header colour.
        binding.setprofiletel.setLinkTextColor(Prefs.headerColor)
        binding.setprofiletel.backgroundTintList = ColorStateList.valueOf(Prefs.headerColor)
        binding.showPassword.setTextColor(Prefs.headerColor)
//
//        ┌───────────────────────────────────────────┐
//        │  slide in from left and slide out right   │
//        └───────────────────────────────────────────┘
        leftAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.kau_slide_in_left
        )
        // 1500 ms per run; repeatCount 1 plays the animation twice, and fillAfter false puts the
        // view back where it was afterwards.
        leftAnimation.duration = 1500
        leftAnimation.repeatCount = 1
        leftAnimation.fillAfter = false
        rightAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.kau_slide_out_right
        )
        // Same timing for the slide-out animation.
        rightAnimation.duration = 1500
        rightAnimation.repeatCount = 1
        rightAnimation.fillAfter = false
        // Casts fail with ClassCastException if the layout types differ; these three fields must
        // be set before retrieveUserInfo's Glide calls use them with !!.
        mCustomLayout = findViewById<View>(R.id.profileBackground) as ImageView
        mImgProfile = findViewById<View>(R.id.setprofileimage) as CircleImageView
        mImgKerstProfile = findViewById<View>(R.id.kerstMutsProfile) as ImageView
        // Snow and the hat image depend on the kerstThema and kerstMutsThema preferences.
        XmasSnow.on(this)
            .belowActionBar(false)
            .belowStatusBar(false)
            .onlyOnChristmas(Prefs.kerstThema)
            .timeToKerst(mImgKerstProfile!!, Prefs.kerstMutsThema).start(Prefs.kerstMutsThema)

        // Alpha 0 makes the back button's background tint invisible, so only the white arrow
        // shows.
        binding.arrowBack.backgroundTintList = ColorStateList.valueOf(Prefs.headerColor.withAlpha(0))
        binding.arrowBack.setIcon(GoogleMaterial.Icon.gmd_arrow_back, 16, Color.WHITE)

        binding.arrowBack.scaleType = ImageView.ScaleType.CENTER
        // Sets the restart bit before sliding out.
        binding.arrowBack.setOnClickListener {
            shouldRestartMain()
            finishSlideOut()
        }

        val material = ColorGenerator.MATERIAL!!
        // Paired with kauSwipeOnDestroy in onDestroy.
        kauSwipeOnCreate(KauSwipeConfig(material))
        // Icons for each profile row are drawn at 16 in the icon colour.
        binding.chatNaamItem7.setIcon(GoogleMaterial.Icon.gmd_person_pin_circle, 16, Prefs.iconColor)
        binding.chatstatusItem8.setIcon(GoogleMaterial.Icon.gmd_insert_comment, 16, Prefs.iconColor)
        binding.ivContactItem9.setIcon(GoogleMaterial.Icon.gmd_mail, 16, Prefs.iconColor)
        binding.ivContactItem10.setIcon(
            GoogleMaterial.Icon.gmd_phone,
            16,
            Prefs.iconColor
        )
        binding.ivContactItem11.setIcon(
            GoogleMaterial.Icon.gmd_work,
            16,
            Prefs.iconColor
        )
        binding.geboorteItem12.setIcon(
            GoogleMaterial.Icon.gmd_cake,
            16,
            Prefs.iconColor
        )
        binding.syntessGebruikerItem13.setIcon(
            GoogleMaterial.Icon.gmd_verified_user,
            16,
            Prefs.iconColor
        )
        binding.ivContactItem14.setIcon(
            GoogleMaterial.Icon.gmd_vpn_key,
            16,
            Prefs.iconColor
        )
        // White edit icon for the fab; the own-profile or other-profile branch below may change
        // its icon and click handler.
        binding.profilefab.setIcon(GoogleMaterial.Icon.gmd_edit, 24, Color.WHITE)
        binding.profilefab.scaleType = ImageView.ScaleType.CENTER
        binding.profilefab.backgroundTintList = ColorStateList.valueOf(Prefs.headerColor)
        // Row labels start dimmed at alpha 90; the edit toggle later switches between alpha 75 and
        // full colour.
        binding.chat.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.status.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.emailNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.telNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.functieNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.geboorteNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.geboorteNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.syntessNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.syntessWwNaam.setTextColor(Prefs.accentColor.withAlpha(90))
        binding.setprofileedit2.setIcon(GoogleMaterial.Icon.gmd_edit, 24, Prefs.iconColor)
        binding.profilefab.scaleType = ImageView.ScaleType.CENTER
        // The lambda reads id and requestcode when tapped, so it picks up the values onCreate
        // assigns after findViews returns.
        binding.setprofileedit2.setOnClickListener {

            Toast.makeText(this, "Kies een afbeelding...", Toast.LENGTH_SHORT).show()
            openImageSdKaart(
                this@ProfileActivity,
                id,
                requestcode
            )

        }
        binding.updategegevens.background = createSimpleRippleCardDrawable(this, Prefs.bgColor)
        ButtonEffects.attach(binding.updategegevens)
        // Each data-changing button sets the restart bit first, so the flag is set even when the
        // later write fails.
        binding.updategegevens.setOnClickListener {
            shouldRestartMain()
            updateGegevensButton()
        }
        binding.verwijderGegevens.background = createSimpleRippleCardDrawable(this, Prefs.bgColor)
        ButtonEffects.attach(binding.verwijderGegevens)
        binding.verwijderGegevens.setOnClickListener {
            shouldRestartMain()
            verwijderGegevensButton()
        }
        binding.updatesyntess.background = createSimpleRippleCardDrawable(this, Prefs.bgColor)
        ButtonEffects.attach(binding.updatesyntess)
        binding.updatesyntess.setOnClickListener {
            shouldRestartMain()
            updatesyntessButton()
        }
        // Checked shows the password as plain text; unchecked restores the password input type and
        // the dot transformation.
        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            binding.setprofilesyntessWw.inputType = if (isChecked) InputType.TYPE_CLASS_TEXT else InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.setprofilesyntessWw.transformationMethod = if (isChecked) null
            else PasswordTransformationMethod.getInstance()
        }
//
//        ┌───────────────────────────────────────────┐
//        │  viewing another user's profile: hide     │
//        │          the Syntess items                │
//        └───────────────────────────────────────────┘


        if (mSenderUserID != mReceiverUserID) {
            // Another user's profile: every credential row and the password toggle are hidden, the
            // fab shows an invitation icon and its click does nothing.
            findViewById<View>(R.id.syntessNaamDiv).visibility = View.GONE
            findViewById<View>(R.id.syntessWwNaamDiv).visibility = View.GONE
            binding.profilefab.setIcon(GoogleMaterial.Icon.gmd_insert_invitation, 24, Color.WHITE)
            binding.profilefab.scaleType = ImageView.ScaleType.CENTER
            binding.syntessNaam.visibility = View.GONE
            binding.syntessGebruikerLayout.visibility = View.GONE
            binding.syntessGebruiker.visibility = View.GONE
            binding.syntessWwNaam.visibility = View.GONE
            binding.syntessWwNaamLayout.visibility = View.GONE
            binding.ivContactItem14.visibility = View.GONE
            binding.setprofilesyntessGebruiker.visibility = View.GONE
            binding.profilefab.setOnClickListener { }
        } else {
            // Own profile: the fab switches between read mode (flag true) and edit mode (flag
            // false), changing button visibility, label texts and label colours together.
            binding.profilefab.setOnClickListener {
                if (!flag) {
                    flag = true
                    // Called exactly once per toggle so the eight switchers stay in step between
                    // their display and edit children.
                    textViewClicked()
                    // Hides the picture, save, delete and password controls that only make sense
                    // in edit mode.
                    binding.setprofileedit2.visibility = View.INVISIBLE
                    binding.updatesyntess.visibility = View.GONE
                    binding.updategegevens.visibility = View.GONE
                    binding.verwijderGegevens.visibility = View.GONE
                    binding.showPassword.visibility = View.GONE
                    binding.profilefab.setIcon(GoogleMaterial.Icon.gmd_edit, 24, Color.WHITE)
                    binding.profilefab.scaleType = ImageView.ScaleType.CENTER
                    binding.chat.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.chat.text = getString(R.string.fcm_chat_naam)
                    binding.status.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.status.text = getString(R.string.fcm_status)
                    binding.emailNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.emailNaam.text = getString(R.string.fcm_e_mail)
                    binding.telNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.telNaam.text = getString(R.string.fcm_tel_nummer)
                    binding.functieNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.functieNaam.text = getString(R.string.fcm_functie)
                    binding.geboorteNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.geboorteNaam.text = getString(R.string.fcm_geboortedatum)
                    binding.geboorteNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.syntessNaam.text = getString(R.string.fcm_gebruikersnaam_syntess)
                    binding.syntessNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                    binding.syntessWwNaam.text = getString(R.string.fcm_wachtwoord_syntess)
                    binding.syntessWwNaam.setTextColor(Prefs.accentColor.withAlpha(75))
                } else {
                    // Edit mode: shows the editing controls, changes the fab to a back arrow and
                    // gives the labels full accent colour with their "change" texts.
                    flag = false
                    textViewClicked()
                    binding.setprofileedit2.visibility = View.VISIBLE
                    binding.updatesyntess.visibility = View.VISIBLE
                    binding.updategegevens.visibility = View.VISIBLE
                    binding.verwijderGegevens.visibility = View.VISIBLE
                    binding.showPassword.visibility = View.VISIBLE
                    binding.profilefab.setIcon(GoogleMaterial.Icon.gmd_arrow_back, 24, Color.WHITE)
                    binding.profilefab.scaleType = ImageView.ScaleType.CENTER
                    binding.chat.setTextColor(Prefs.accentColor)
                    binding.chat.text = getString(R.string.fcm_verander_jouw_chat_naam)
                    binding.status.setTextColor(Prefs.accentColor)
                    binding.status.text = getString(R.string.fcm_verander_jouw_status)
                    binding.emailNaam.setTextColor(Prefs.accentColor)
                    binding.emailNaam.text = getString(R.string.fcm_verander_jouw_e_mail)
                    binding.telNaam.setTextColor(Prefs.accentColor)
                    binding.telNaam.text = getString(R.string.fcm_verander_jouw_tel_nummer)
                    binding.functieNaam.setTextColor(Prefs.accentColor)
                    binding.functieNaam.text = getString(R.string.fcm_verander_jouw_functie)
                    binding.geboorteNaam.setTextColor(Prefs.accentColor)
                    binding.geboorteNaam.text = getString(R.string.fcm_verander_jouw_geboortedatum)
                    binding.geboorteNaam.setTextColor(Prefs.accentColor)
                    binding.syntessNaam.text = getString(R.string.fcm_verander_jouw_gebruikersnaam_syntess)
                    binding.syntessNaam.setTextColor(Prefs.accentColor)
                    binding.syntessWwNaam.text = getString(R.string.fcm_verander_jouw_wachtwoord_syntess)
                    binding.syntessWwNaam.setTextColor(Prefs.accentColor)
                }
            }
        }
    }

    /**
     * Re-reads the signed-in user and root reference, and is the only place mUserProfileImagesRef
     * is set.
     */
    private fun fireBaseInit() {
        mAuth = FirebaseAuth.getInstance()
        mSenderUserID = mAuth?.currentUser?.uid
        mRootRef = FirebaseDatabase.getInstance().reference
        mUserProfileImagesRef = FirebaseStorage.getInstance().reference.child("Profile Images")
    }

    /**
     * Keeps mCurrentState and the request button in step with Requests/<sender>. It is called on
     * every profile update, so it first removes the listener it attached before and keeps only
     * one. A request entry for the viewed user gives "request_sent" or "request_received"; with no
     * entry, one read of Contacts/<sender> gives "friends". If neither matches, the state is left
     * as it was.
     */
    private fun manageChatRequests() {
        mChatRequestListener?.let { mChatRequestRef.child(mSenderUserID!!).removeEventListener(it) }
        mChatRequestListener = mChatRequestRef.child(mSenderUserID!!)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A request_type missing under the child becomes the string "null" through
                    // toString, which matches neither branch.
                    if (dataSnapshot.hasChild(mReceiverUserID)) {
                        val request_type =
                            dataSnapshot.child(mReceiverUserID).child("request_type").value.toString()
                        if (request_type == "sent") {
                            mCurrentState = "request_sent"
                            binding.sendmessagerequestbutton.text = getString(R.string.fcm_chatverzoek_annuleren)
                        } else if (request_type == "received") {
                            mCurrentState = "request_received"
                            binding.sendmessagerequestbutton.text = getString(R.string.fcm_chatverzoek_accepteren)
                            binding.declinemessagerequestbutton.visibility = View.VISIBLE
                            binding.declinemessagerequestbutton.isEnabled = true
                            binding.declinemessagerequestbutton.setOnClickListener { cancelChatRequest() }
                        }
                    } else {
                        // A one-time read is enough here; the persistent listener on Requests
                        // fires again whenever the request data changes.
                        mContactsRef.child(mSenderUserID!!)
                            .addListenerForSingleValueEvent(object :
                                ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    if (dataSnapshot.hasChild(mReceiverUserID)) {
                                        mCurrentState = "friends"
                                        binding.sendmessagerequestbutton.text = getString(R.string.fcm_verwijder_deze_contactpersoon)
                                    }
                                }

                                override fun onCancelled(databaseError: DatabaseError) {}
                            })
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
        // The request button only exists for other users' profiles.
        if (mSenderUserID != mReceiverUserID) {
            binding.sendmessagerequestbutton.visibility = View.VISIBLE
            binding.sendmessagerequestbutton.setOnClickListener {
                // Disabled until the chosen action's completion callback re-enables it, so
                // repeated taps cannot start a second chain.
                binding.sendmessagerequestbutton.isEnabled = false
                if (mCurrentState == "new") {
                    sendChatRequest()
                }
                if (mCurrentState == "request_sent") {
                    cancelChatRequest()
                }
                if (mCurrentState == "request_received") {
                    acceptChatRequest()
                }
                if (mCurrentState == "friends") {
                    removeSpecificContact()
                }
            }
        } else {
            binding.sendmessagerequestbutton.visibility = View.GONE
        }
    }

    /**
     * Removes Contacts/<sender>/<receiver> and then Contacts/<receiver>/<sender>; only after both
     * succeed does the state return to "new" with the send-request text.
     */
    private fun removeSpecificContact() {
        mContactsRef.child(mSenderUserID!!).child(mReceiverUserID)
            .removeValue()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mContactsRef.child(mReceiverUserID).child(mSenderUserID!!)
                        .removeValue()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                binding.sendmessagerequestbutton.isEnabled = true
                                mCurrentState = "new"
                                binding.sendmessagerequestbutton.text = getString(R.string.fcm_chatverzoek_versturen)
                                binding.declinemessagerequestbutton.visibility = View.GONE
                                binding.declinemessagerequestbutton.isEnabled = false
                            }
                        }
                }
            }
    }

    /**
     * Runs after the auth account is deleted. The UserModel with id 1 is only checked for
     * existence; deleteAll then empties the whole Realm, every model included. Any exception
     * cancels the open transaction, and then no toast is shown.
     */
    private fun removesyntessGegevens() {
        val user = realm.where(UserModel::class.java).equalTo("id", 1L).findFirst() as UserModel?
        if (user != null) {
            run {
                try {
                    realm.beginTransaction()
                    realm.deleteAll()
                    realm.commitTransaction()
                    Toast.makeText(this, "Alle gegevens zijn verwijderd!", Toast.LENGTH_LONG).show()
                } catch (ex: Exception) {
                    realm.cancelTransaction()
                }
            }
        }
    }

    /**
     * Attaches a persistent listener to Users/<mReceiverUserID>, so the views refresh whenever the
     * profile changes, for example after a picture upload writes a new image URL. A snapshot with
     * name and image fills everything and loads the picture; one with only name uses the generated
     * avatar; anything else only shows a toast.
     */
    private fun retrieveUserInfo() {
        mUserInfoListener = mRootRef.child("Users").child(mReceiverUserID)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists() && dataSnapshot.hasChild("name")
                        && dataSnapshot.hasChild("image")
                    ) {

                        // value.toString() turns a missing child into the string "null", which is
                        // why the assignments below compare against "null" and show the
                        // placeholder text instead.
                        val userName = dataSnapshot.child("name").value.toString()
                        val userStatus = dataSnapshot.child("status").value.toString()
                        val userImage = dataSnapshot.child("image").value.toString()
                        val useremail = dataSnapshot.child("email").value.toString()
                        val usertel = dataSnapshot.child("tel").value.toString()
                        val usergeboorte = dataSnapshot.child("geboorte").value.toString()
                        // The key is spelled "funtie", matching the key updateSettings writes; the
                        // two must change together.
                        val userfunctie = dataSnapshot.child("funtie").value.toString()

                        binding.textName.text = userName
                        binding.textName.setTextColor(Prefs.headerColor)
                        // Every UserModel with a non-null id overwrites the credential fields, so
                        // with two such rows the second row's values are the ones shown.
                        val result2 = realm.where(UserModel::class.java).findAll()
                        val items = result2.size
                        for (i in 0 until items) {
                            val user = result2[i] as UserModel?
                            if (user?.id != null) {
                                // Each row has a dimmed read-only text and an editable field, both
                                // filled with the same value.
                                binding.syntessGebruiker.text = user.dkcfirstName
                                binding.syntessGebruiker.setTextColor(Prefs.textColor.withAlpha(75))
                                binding.setprofilesyntessGebruiker.setText(user.dkcfirstName)
                                binding.setprofilesyntessGebruiker.setTextColor(Prefs.textColor)

                                binding.syntessWw.text = user.dkcpassword
                                binding.syntessWw.setTextColor(Prefs.textColor.withAlpha(75))
                                binding.setprofilesyntessWw.setText(user.dkcpassword)
                                binding.setprofilesyntessWw.setTextColor(Prefs.textColor)
                            }
                        }
                        binding.chatNaam.text = userName
                        binding.chatNaam.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setusername.setText(userName)
                        binding.setusername.setTextColor(Prefs.textColor)
                        binding.statusNaam.text = if ("null" != userStatus) userStatus else "Nog niet ingevuld"
                        binding.statusNaam.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofilestatus.setText(if ("null" == userStatus) "Nog niet ingevuld" else userStatus)
                        binding.setprofilestatus.setTextColor(Prefs.textColor)
                        binding.email.text = if ("null" != useremail) useremail else "Nog niet ingevuld"
                        binding.email.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofileemail.setText(if ("null" == useremail) "Nog niet ingevuld" else useremail)
                        binding.setprofileemail.setTextColor(Prefs.textColor)
                        binding.telnr.text = if ("null" != usertel) usertel else "Nog niet ingevuld"
                        binding.telnr.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofiletel.setText(if ("null" == usertel) "Nog niet ingevuld" else usertel)
                        binding.setprofiletel.setTextColor(Prefs.textColor)
                        binding.functie.text = if ("null" != userfunctie) userfunctie else "Nog niet ingevuld"
                        binding.functie.setTextColor(Prefs.textColor.withAlpha(75))
                        // The function is also stored in Prefs.functie, with the placeholder text
                        // when missing.
                        binding.setprofilefunctie.setText(if ("null" != userfunctie) userfunctie else "Nog niet ingevuld")
                        binding.setprofilefunctie.setTextColor(Prefs.textColor)
                        Prefs.functie = if ("null" == userfunctie) "Nog niet ingevuld" else userfunctie
                        binding.geboorte.text = if ("null" != usergeboorte) usergeboorte else "Nog niet ingevuld"
                        binding.geboorte.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofilegeboorte.setText(if ("null" != usergeboorte) usergeboorte else "Nog niet ingevuld")
                        binding.setprofilegeboorte.setTextColor(Prefs.textColor)
                        // Circle-cropped avatar with a 100-sized circular avatar generated from
                        // the name as placeholder.
                        Glide.with(applicationContext)
                            .load(userImage)
                            .placeholder(AvatarGenerator.avatarImage(this@ProfileActivity, 100, AvatarConstants.CIRCLE, userName))
                            .transform(DkcGlide.circleCrop)
                            .into(mImgProfile!!)
                        // The same image, blurred, becomes the header background.
                        Glide.with(applicationContext)
                            .load(userImage)
                            .transform(BlurTransformation(this@ProfileActivity))
                            .into(mCustomLayout!!)
                        // Opens ImageDetailActivity with the image URL and name; the
                        // shared-element transition uses the app_name string as its transition
                        // name, which the target view must share for the animation.
                        binding.setprofileimage.setOnClickListener { view ->
                            val imagetransition = getString(R.string.app_name)
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@ProfileActivity, binding.setprofileimage, imagetransition)
                            val intent = Intent(this@ProfileActivity, ImageDetailActivity::class.java)
                            intent.putExtra("documentimage", userImage)
                            intent.putExtra("fileName", userName)
                            ContextCompat.startActivity(this@ProfileActivity, intent, options.toBundle())
                        }
                        // Chat-request state is set up only once profile data has arrived, and is
                        // refreshed on every later change.
                        manageChatRequests()
                    } else if (dataSnapshot.exists() && dataSnapshot.hasChild("name")) {
                        val userName = dataSnapshot.child("name").value.toString()
                        val userStatus = dataSnapshot.child("status").value.toString()
                        val useremail = dataSnapshot.child("email").value.toString()
                        val usertel = dataSnapshot.child("tel").value.toString()
                        val usergeboorte = dataSnapshot.child("geboorte").value.toString()
                        val userfunctie = dataSnapshot.child("funtie").value.toString()

                        binding.textName.text = userName
                        binding.textName.setTextColor(Prefs.headerColor)
                        val result2 = realm.where(UserModel::class.java).findAll()
                        val items = result2.size
                        for (i in 0 until items) {
                            val user = result2[i] as UserModel?
                            if (user?.id != null) {
                                binding.syntessGebruiker.text = user.dkcfirstName
                                binding.syntessGebruiker.setTextColor(Prefs.textColor.withAlpha(75))
                                binding.setprofilesyntessGebruiker.setText(user.dkcfirstName)
                                binding.setprofilesyntessGebruiker.setTextColor(Prefs.textColor)

                                binding.syntessWw.text = user.dkcpassword
                                binding.syntessWw.setTextColor(Prefs.textColor.withAlpha(75))
                                binding.setprofilesyntessWw.setText(user.dkcpassword)
                                binding.setprofilesyntessWw.setTextColor(Prefs.textColor)
                            }
                        }
                        binding.chatNaam.text = userName
                        binding.chatNaam.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setusername.setText(userName)
                        binding.setusername.setTextColor(Prefs.textColor)
                        binding.statusNaam.text = if ("null" != userStatus) userStatus else "Nog niet ingevuld"
                        binding.statusNaam.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofilestatus.setText(if ("null" == userStatus) "Nog niet ingevuld" else userStatus)
                        binding.setprofilestatus.setTextColor(Prefs.textColor)
                        binding.email.text = if ("null" != useremail) useremail else "Nog niet ingevuld"
                        binding.email.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofileemail.setText(if ("null" == useremail) "Nog niet ingevuld" else useremail)
                        binding.setprofileemail.setTextColor(Prefs.textColor)
                        binding.telnr.text = if ("null" != usertel) usertel else "Nog niet ingevuld"
                        binding.telnr.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofiletel.setText(if ("null" == usertel) "Nog niet ingevuld" else usertel)
                        binding.setprofiletel.setTextColor(Prefs.textColor)
                        binding.functie.text = if ("null" != userfunctie) userfunctie else "Nog niet ingevuld"
                        binding.functie.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofilefunctie.setText(if ("null" == userfunctie) "Nog niet ingevuld" else userfunctie)
                        binding.setprofilefunctie.setTextColor(Prefs.textColor)
                        binding.geboorte.text = if ("null" != usergeboorte) usergeboorte else "Nog niet ingevuld"
                        binding.geboorte.setTextColor(Prefs.textColor.withAlpha(75))
                        binding.setprofilegeboorte.setText(if ("null" != usergeboorte) usergeboorte else "Nog niet ingevuld")
                        binding.setprofilegeboorte.setTextColor(Prefs.textColor)
                        // No image URL: a blank model is loaded, so the placeholder avatar built
                        // from the name is the only image supplied.
                        Glide.with(applicationContext)
                            .load(" ")
                            .placeholder(AvatarGenerator.avatarImage(this@ProfileActivity, 100, AvatarConstants.CIRCLE, userName))
                            .transform(DkcGlide.circleCrop)
                            .into(mImgProfile!!)
                        Glide.with(applicationContext)
                            .load(" ")
                            .transform(BlurTransformation(this@ProfileActivity))
                            .into(mCustomLayout!!)
                        manageChatRequests()
                    } else {
                        // No name in the profile: only a toast is shown, and manageChatRequests is
                        // not called.
                        Toast.makeText(
                            this@ProfileActivity, "Stel uw profielinformatie in en werk deze bij...",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * Sends a chat request in a chain: Requests/<sender>/<receiver>/request_type = "sent", then a
     * push message to the receiver's topic, then the mirror entry "received", then a new entry
     * under Notifications/<receiver>. The button is re-enabled with state "request_sent" only
     * after the last write succeeds. The push message goes out as soon as the first write
     * succeeds, whatever happens to the later writes.
     */
    private fun sendChatRequest() {
        mChatRequestRef.child(mSenderUserID!!).child(mReceiverUserID)
            .child("request_type")
            .setValue("sent")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The topic is derived from the receiver's uid, e.g. uid abc gives
                    // "/topics/abc".
                    val topic = "/topics/" + mReceiverUserID
                    val notification = JSONObject()
                    val notifcationBody = JSONObject()
                    try {
                        // Values are wrapped in literal single quotes, so the payload carries a
                        // title like 'Name' with the quotes included.
                        notifcationBody.put("title", "'" + Prefs.getUserName + "'")
                        notifcationBody.put("message", "'Heeft jouw een Vriendschap verzoek gestuurd.'")
                        notifcationBody.put("sender", "'" + mSenderUserID + "'")
                        notification.put("to", topic)
                        notification.put("data", notifcationBody)
                        Log.e("TAG", "try")
                    } catch (e: JSONException) {
                        Log.e("TAG", "onCreate: " + e.message)
                    }
                    // Sent even if building the JSON threw, in which case the object holds
                    // whatever fields were set before the exception.
                    sendNotification(notification)
                    mChatRequestRef.child(mReceiverUserID)
                        .child(mSenderUserID!!)
                        .child("request_type")
                        .setValue("received")
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // store a request notification for the receiver
                                val chatNotificationMap =
                                    HashMap<String?, Any?>()
                                chatNotificationMap["from"] = mSenderUserID
                                chatNotificationMap["type"] = "request"
                                // push() creates a new unique child key, so each request adds an
                                // entry instead of replacing an earlier one.
                                mNotificationRef.child(mReceiverUserID).push()
                                    .setValue(chatNotificationMap)
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            binding.sendmessagerequestbutton.isEnabled = true
                                            mCurrentState = "request_sent"
                                            binding.sendmessagerequestbutton.setText(R.string.fcm_chatverzoek_annuleren)
                                        }
                                    }
                            }
                        }
                }
            }
    }

    /**
     * Queues the message as a NotificationJsonRequest on the lazily created Volley queue; a
     * success response is only logged, and an error shows a toast.
     */
    private fun sendNotification(obj: JSONObject) {

        Log.e("TAG", "sendNotification")
        val request = NotificationJsonRequest(
            obj,
            Response.Listener<JSONObject?> { response ->
                Log.i("TAG", "onResponse: $response")
            },
            Response.ErrorListener {
                Toast.makeText(this@ProfileActivity, "Request error", Toast.LENGTH_LONG).show()
                Log.i("TAG", "onErrorResponse: Didn't work")
            }
        )
        requestQueue.add(request)
    }

    /**
     * Only finishes the activity; it is reached after a successful profile update.
     */
    private fun sendUserToMainActivity() {
        finish()
    }

    /**
     * ORs a bit into resultFlag so bits set earlier are kept: starting from 0,
     * setFlashResult(4096) gives 4096, and calling it again leaves 4096.
     */
    private fun setFlashResult(result: Int) {
        resultFlag = result or resultFlag
    }

    private fun shouldRestartMain() {
        // Each data-changing action calls this, so onBackPressed returns 4096 once any of them has
        // run.
        setFlashResult(4096)
    }

    companion object {
        /**
         * Compared in onActivityResult, where a match is only logged.
         */
        private const val GalleryPick = 1
    }

    /**
     * Advances every display/edit switcher by one child; the edit toggle relies on all eight
     * moving together.
     */
    private fun textViewClicked() {
        binding.chatNaamItem.showNext()
        binding.chatstatusItem.showNext()
        binding.emailItem.showNext()
        binding.telnrItem.showNext()
        binding.functieItem.showNext()
        binding.geboorteItem.showNext()
        binding.syntessGebruikerItem.showNext()
        binding.syntessWwItem.showNext()
    }

    private fun updateGegevensButton() {
        updateSettings()
    }

    /**
     * Saves the edited fields to Users/<own uid> with updateChildren, which replaces only the
     * listed keys and leaves others such as image in place. An empty name or status stops the save
     * with a toast. On success the activity finishes; on failure the exception text is shown.
     */
    private fun updateSettings() {
        val setUserName = binding.setusername.text.toString()
        val setUserStatus = binding.setprofilestatus.text.toString()
        val setprofileemail = binding.setprofileemail.text.toString()
        val setprofiletel = binding.setprofiletel.text.toString()
        val setprofilegeboorte = binding.setprofilegeboorte.text.toString()
        val setprofilefunctie = binding.setprofilefunctie.text.toString()
        if (TextUtils.isEmpty(setUserName)) {
            Toast.makeText(this, "Voer eerst uw gebruikersnaam in....", Toast.LENGTH_SHORT).show()
        } else if (TextUtils.isEmpty(setUserStatus)) {
            Toast.makeText(this, "Schrijf een binding.status....", Toast.LENGTH_SHORT).show()
        } else {
            val profileMap =
                HashMap<String?, Any?>()
            // Always writes the signed-in user's node, whichever profile the screen was opened
            // with.
            profileMap["uid"] = mSenderUserID
            profileMap["name"] = setUserName
            profileMap["status"] = setUserStatus
            profileMap["email"] = setprofileemail
            profileMap["tel"] = setprofiletel
            profileMap["geboorte"] = setprofilegeboorte
            profileMap["funtie"] = setprofilefunctie
            mRootRef.child("Users").child(mSenderUserID!!)
                .updateChildren(profileMap)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        sendUserToMainActivity()
                        Toast.makeText(this@ProfileActivity, "Profiel succesvol bijgewerkt...", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        val message = task.exception.toString()
                        Toast.makeText(this@ProfileActivity, "Error: $message", Toast.LENGTH_SHORT).show()
                    }
                }
        }
    }

    private fun updatesyntessButton() {
        updatesyntessGegevens()
    }

    /**
     * Writes the edited credential fields into the UserModel with id 1 and mirrors them into
     * Prefs.getUser and Prefs.getPassword. Nothing happens if that row does not exist.
     * copyToRealmOrUpdate returns the managed copy, whose fields are changed inside the
     * transaction.
     */
    private fun updatesyntessGegevens() {
        val setprofilesyntessGebruiker = binding.setprofilesyntessGebruiker.text.toString()
        val user = realm.where(UserModel::class.java).equalTo("id", 1L).findFirst() as UserModel?
        val setprofilesyntessWw = binding.setprofilesyntessWw.text.toString()
        if (user != null) {
            realm.executeTransaction {
                val users = realm.copyToRealmOrUpdate(user)
                users.dkcfirstName = setprofilesyntessGebruiker
                users.dkcpassword = setprofilesyntessWw
                Prefs.getUser = setprofilesyntessGebruiker
                Prefs.getPassword = setprofilesyntessWw
                Toast.makeText(this, "Save Success " + users.dkcfirstName, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Deletes the Firebase auth account; only when that succeeds is the local Realm emptied.
     * Failure shows the exception text. With no signed-in user the call chain stops at null and
     * nothing happens.
     */
    private fun verwijderAcount() {
        mAuth?.currentUser?.delete()?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                removesyntessGegevens()
            } else {
                val message = task.exception.toString()
                Toast.makeText(this@ProfileActivity, "Error: $message", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks for confirmation in a themed dialog with rounded background; only the positive button
     * deletes the account.
     */
    private fun verwijderGegevensButton() {
        materialDialogThemed {
            title(R.string.verwijder_acount)
            content(R.string.close_app_confirmation)
            positiveText(R.string.ja)
            negativeText(R.string.nee)
            onPositive { _, _ -> verwijderAcount() }
        }.window?.setBackgroundDrawable(getDrawableWithRadius(this))
    }

    /**
     * Handles the picked profile picture when requestCode equals the requestcode passed in through
     * the intent. It resolves the content Uri to a file path, uploads that file to Profile
     * Images/<uid>.jpg, fetches the download URL and writes it to Users/<uid>/image, which the
     * retrieveUserInfo listener then picks up. Request code 4096 restarts through reStart instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestcode && requestcode != null) {
            Log.e("SettingsChat-TEST", requestcode.toString())
            var resultUri: Uri? = null
            var id: Long? = null
            if (data != null) {
                resultUri = data.data
                // The id extra falls back to Prefs.userId when the result intent does not carry
                // one.
                id = data.getLongExtra("id", Prefs.userId)
            }
            if (resultUri != null) {
                val uri = Uri.parse(resultUri.toString())
                if (uri != null) {
                    // FileUtils.getPath turns the content Uri into a local path; a null path ends
                    // in the logging branch without an upload.
                    val selectedImagePath = FileUtils.getPath(this, uri)
                    if (selectedImagePath != null) {
                        if (id != null) {
                            Log.e("selectedImagePath", id.toString())
                            shouldRestartMain()
                            val friendlyMessage = mSenderUserID
                            // The file name depends only on the uid, so each upload replaces the
                            // previous picture at the same storage path.
                            val reference = mUserProfileImagesRef?.child("$friendlyMessage.jpg")
                            val uploadTask = reference?.putFile(Uri.fromFile(File(selectedImagePath)))
                            // continueWithTask rethrows an upload failure, so it reaches the
                            // listener below as a failed task and skips the download-URL step.
                            uploadTask?.continueWithTask { task ->
                                if (!task.isSuccessful) {
                                    throw task.exception!!
                                }
                                // Continue with the task to get the download URL
                                reference!!.downloadUrl
                            }?.addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    Toast.makeText(
                                        this@ProfileActivity, "Profielafbeelding succesvol geüpload...",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    val downloadUri = task.result
                                    // Writing the URL under the user's node triggers the
                                    // persistent profile listener, which reloads the avatar.
                                    mRootRef.child("Users").child(mSenderUserID!!).child("image")
                                        .setValue(downloadUri.toString())
                                        .addOnCompleteListener { task ->
                                            if (task.isSuccessful) {
                                                Toast.makeText(
                                                    this@ProfileActivity, "Afbeelding met succes opgeslagen in database...",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                val message = task.exception.toString()
                                                Toast.makeText(this@ProfileActivity, "Error: $message", Toast.LENGTH_SHORT)
                                                    .show()
                                            }
                                        }
                                } else {
                                    val message = task.exception.toString()
                                    Toast.makeText(this@ProfileActivity, "Error: $message", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } else {
                        Log.e("filemanastring2 Error", selectedImagePath ?: "")
                    }
                } else {
                    Log.e("chat-test=NULL", uri.toString())
                }
            } else {
                Log.e("chat-extras=NULL", resultUri.toString())
            }
        } else if (requestCode == 4096) {
            // A result for request code 4096 restarts through reStart.
            reStart(this)
        }
        // Matches on GalleryPick only write log lines.
        if (requestCode == GalleryPick && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e("GalleryPickL", "")
            }
        }
        if (requestCode == GalleryPick) {
            Log.e("GalleryPickL", "")
        }
    }

    /**
     * setResult must run before the activity finishes, so the caller receives the bits collected
     * in resultFlag.
     */
    public override fun onBackPressed() {
        setResult(resultFlag)
        finishSlideOut()
        super.onBackPressed()
    }

    /**
     * The order matters: the binding is inflated before anything touches it, colorGenerator is set
     * before transition callbacks can fire, and both user ids are set before findViews compares
     * them. id and requestcode come last and are only read later, by click handlers and
     * onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        colorGenerator = ColorGenerator.MATERIAL!!
        setFlashTheme(this, true)

        val utility = ActivityThemeUtils()
        // false in gradient mode and true otherwise; passed to setThemeWindow.
        var windowflag =true

        if (Prefs.gradientDrawable) {
            utility.gradientDrawabletheme(this)
            val view = arrayOf<View>(binding.motionLayout)
            utility.background(*view)
            // A 3000 ms fade duration is set only for the gradient theme.
            utility.fadeDuration(3000)
            windowflag= false
        } else {
            utility.theme(this)
            val view = arrayOf<View>(binding.motionLayout)
            utility.background(*view)
            windowflag= true
        }
        utility.setThemeWindow(windowflag)

        // When gradientDrawableReturn is on, night time turns the gradient preference off and day
        // time turns it on. The theme above has already been applied, so the new value affects
        // later reads, such as each onTransitionChange frame.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            utility.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if (!isNightTime(this) && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true;
        } else {
            if (Prefs.gradientDrawable) {
                utility.gradientDrawabletheme(this)
            } else {
                utility.theme(this)
            }
        }
        mChatRequestRef = FirebaseDatabase.getInstance().reference.child("Requests")
        mContactsRef = FirebaseDatabase.getInstance().reference.child("Contacts")
        mNotificationRef = FirebaseDatabase.getInstance().reference.child("Notifications")
        // extras!! throws when the starting intent has no extras, so the caller must always pass
        // visit_user_id.
        mReceiverUserID = intent.extras!!.get("visit_user_id").toString()
        mCurrentState = "new"
        mAuth = FirebaseAuth.getInstance()
        mSenderUserID = mAuth?.currentUser?.uid
        mRootRef = FirebaseDatabase.getInstance().reference
        findViews()
        fireBaseInit()
        retrieveUserInfo()

        var extras: Bundle?
        if (intent != null) {
            extras = intent.extras
            // Missing extras give id 0 and requestcode 0; the else branch falls back to
            // Prefs.profileRealmId and 22222.
            id = extras?.getLong("id", 0)
            extras = intent.extras
            requestcode = extras
                ?.getInt("requestCode", 0)
        } else {
            id = Prefs.profileRealmId
            requestcode = 22222
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches each listener from the same path it was registered on.
        mUserInfoListener?.let { mRootRef.child("Users").child(mReceiverUserID).removeEventListener(it) }
        mChatRequestListener?.let { mChatRequestRef.child(mSenderUserID!!).removeEventListener(it) }
        // Releases what kauSwipeOnCreate set up in findViews.
        kauSwipeOnDestroy()
    }

}
