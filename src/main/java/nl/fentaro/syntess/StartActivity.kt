/*
 * Runs the launch and sign-in screen. onCreate builds the view binding, theme, Realm, Firebase
 * handles and listeners. onStart then either restores a saved session or reveals the login form. A
 * login goes from login through validate to loginDialog, which opens a themed dialog and starts a
 * worker thread; onLoginSuccess then stores the credentials in Realm and Prefs and starts the
 * permission flow. The app is opened from onActivityResult or from the permission launcher
 * callbacks. emailNamen, filled through setList, is the list of known addresses that validate
 * checks usernames against.
 */
package nl.fentaro.syntess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ca.zalrivia.kau.internal.KauBaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import io.realm.Realm
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import java.util.ArrayList
import java.util.IllegalFormatException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import nl.fentaro.syntess.activity.IntroActivity
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.coloravatar.AvatarConstants
import nl.fentaro.syntess.coloravatar.AvatarGenerator
import nl.fentaro.syntess.databinding.ActivityLoginBinding
import nl.fentaro.syntess.kerst.XmasSnow
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.Showcase
import nl.fentaro.syntess.prefs.TypeFaceUtil
import nl.fentaro.syntess.prefs.captializeAllFirstLetter
import nl.fentaro.syntess.prefs.captializeAllFirstLetterSmall
import nl.fentaro.syntess.prefs.expandOrCollapseView
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.generateUser
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadiusButtonColorChange
import nl.fentaro.syntess.prefs.getKerst
import nl.fentaro.syntess.prefs.isInternetAvailable
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.loginToChat
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.resetPass
import nl.fentaro.syntess.prefs.showSystemBar
import nl.fentaro.syntess.realmData.JsonTaskEmail
import nl.fentaro.syntess.realmData.adminKeuze
import nl.fentaro.syntess.realmData.getUser
import nl.fentaro.syntess.service.scheduleNotifications
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen
import nl.fentaro.syntess.syntessurl.DKCChatsVerzonden
import nl.fentaro.syntess.syntessurl.DKCDocuments
import nl.fentaro.syntess.syntessurl.DKCFlessen
import nl.fentaro.syntess.syntessurl.DKCProfiel
import nl.fentaro.syntess.theme.Theme
import org.json.JSONArray
import org.json.JSONException
import ca.zalrivia.kau.utils.ButtonEffects
import ca.zalrivia.kau.utils.PermissionRequester
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.setIcon

/**
 * Lifecycle order matters here: onCreate must run initEveryThing before onStart, because onStart
 * reads realm, binding and the animations that initEveryThing sets up.
 */
class StartActivity : KauBaseActivity() {

    @JvmField var progressLogin: MaterialDialog? = null
    /**
     * Both animations are loaded in initEveryThing and shared by many views, so the splash views
     * and the login form move together.
     */
    private lateinit var topAnimation: Animation
    private lateinit var bottomAnimation: Animation
    /**
     * Delay in milliseconds before onStart either continues with a saved session or reveals the
     * login form.
     */
    private val mSplashScreen = 2000

    /**
     * Written into Prefs.firstLaunch the first time the login form is revealed, while that pref
     * still holds -1.
     */
    private val currentVersionCode = 44
    /**
     * Read once, when the activity object is constructed. A change to Prefs.firstLaunch made later
     * in this instance is not seen here, so on a first launch onStart keeps taking the login-form
     * branch for this whole instance.
     */
    private val savedVersionCode: Int = Prefs.firstLaunch
    /**
     * Both Firebase handles are assigned in onCreate. onStart dereferences mRootRef with !!, so
     * the handles must be set before the first onStart.
     */
    private var mAuth: FirebaseAuth? = null
    private var mRootRef: DatabaseReference? = null
    /**
     * Delegates.notNull throws if realm is read before initEveryThing assigns the default
     * instance.
     */
    var realm: Realm by Delegates.notNull()

    @JvmField var backGround: Thread? = null

    /**
     * Created first thing in onCreate. The permission code dereferences it with !!, inside try
     * blocks that catch Exception.
     */
    private var checker: PermissionsChecker? = null

    /**
     * Bound to the main looper, so every delayed block posted through it runs on the UI thread and
     * may touch views.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Known addresses used by validate. It stays empty until setList runs, and while it is empty
     * every username is rejected.
     */
    private var emailNamen = ArrayList<String>()

    /**
     * Replaces the whole list rather than appending, so a second setList call does not duplicate
     * entries.
     */
    private fun addAllDkcEmailtest(naamString: ArrayList<String>) {
        this.emailNamen.clear()
        this.emailNamen.addAll(naamString)
        Log.e("naamString", naamString.toString())
    }
    private lateinit var binding: ActivityLoginBinding

    /**
     * Lower-cases both sides with Locale.ROOT and passes them through the same helper, so the
     * match ignores case. It does a linear scan, returns on the first hit, and returns false for
     * an empty list.
     */
    private fun containsEmail(email: List<String>, string: String): Boolean {
        for (item in email) {
            if (captializeAllFirstLetterSmall(
                    this, item.lowercase(
                        Locale.ROOT
                    )
                ) == captializeAllFirstLetterSmall(
                    this, string.lowercase(
                        Locale.ROOT
                    )
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Called once from onCreate after the binding is inflated. It starts the splash animations,
     * hides every login control, styles the inputs, opens Realm and wires the buttons.
     */
    private fun initEveryThing() {
        // Load animations
        topAnimation = AnimationUtils.loadAnimation(this, R.anim.top_animation)
        // Views hooked with findViewById still resolve after setContentView(binding.root), because
        // they live in the same inflated layout.
        bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_animation)

        // Hooks
        val image = findViewById<ImageView>(R.id.imageView)
        // Fetches these views by id instead of through binding, so their ids must stay in the
        // login layout.
        val logo = findViewById<TextView>(R.id.appNaam)
        val slogan_X = findViewById<TextView>(R.id.textView2)

        // Set animations
        image.animation = topAnimation
        binding.profileImage.animation = topAnimation
        binding.geBruiker.animation = topAnimation
        binding.geBruiker.setTextColor(Color.WHITE)
        logo.animation = bottomAnimation
        logo.setTextColor(Color.WHITE)
        slogan_X.animation = bottomAnimation
        binding.loadingDots.visibility = View.VISIBLE
        binding.loadingDots.animation = topAnimation
        slogan_X.setTextColor(Color.WHITE)

        // For two specific stored usernames the version label is prefixed differently. All other
        // users get the plain version prefix.
        if (Prefs.getUser == "piet.jansen" || Prefs.getUser == "kees.jansen") {
            slogan_X.text = "Speciale Versie:" + getString(R.string.app_version)
        } else {
            slogan_X.text = "Versie:" + getString(R.string.app_version)
        }

        binding.kerstmuts.animation = topAnimation

        // The snow effect is limited by Prefs.kerstThema. Prefs.kerstMutsThema is passed both to
        // the hat view and to start.
        XmasSnow.on(this)
            .belowActionBar(false)
            .belowStatusBar(false)
            .onlyOnChristmas(Prefs.kerstThema)
            .timeToKerst(binding.kerstmuts, Prefs.kerstMutsThema)
            .start(Prefs.kerstMutsThema)

        // Login

        binding.inputGebruikersnaamLayout.visibility = View.INVISIBLE
        // Every form control starts INVISIBLE, not GONE, so the layout keeps its space. onStart
        // checks for INVISIBLE before it animates the controls in.
        binding.inputPasswordLayout.visibility = View.INVISIBLE
        binding.btnLogin.visibility = View.INVISIBLE
        // Each button gets its own drawable from the helper, so the two backgrounds are not
        // shared.
        binding.btnLogin.background = getDrawableWithRadiusButtonColorChange(this)
        binding.btnReset.visibility = View.INVISIBLE
        binding.btnReset.background = getDrawableWithRadiusButtonColorChange(this)
        binding.linkKeuzeMenuArrow.visibility = View.INVISIBLE
        binding.linkKeuzeMenu.visibility = View.INVISIBLE
        binding.meldingKeuzeMenuArrow.visibility = View.INVISIBLE
        binding.meldingKeuzeMenu.visibility = View.INVISIBLE

        binding.showPassword.visibility = View.INVISIBLE

        // Gives both input layouts the same hint colour, resolved from a colour resource.
        setTextInputLayoutHintColor(
            binding.inputGebruikersnaamLayout,
            binding.inputPasswordLayout,
            this,
            R.color.white
        )

        // Both boxes use an outlined style with 15-pixel corners. validate later recolours the
        // stroke red or green.
        binding.inputGebruikersnaamLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        binding.inputGebruikersnaamLayout.setBoxStrokeColor(Color.WHITE)
        binding.inputGebruikersnaamLayout.setBoxCornerRadii(15f, 15f, 15f, 15f)

        binding.inputPasswordLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        binding.inputPasswordLayout.setBoxStrokeColor(Color.WHITE)
        binding.inputPasswordLayout.setBoxCornerRadii(15f, 15f, 15f, 15f)

        binding.inputGebruikersnaam.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        binding.inputPassword.backgroundTintList = ColorStateList.valueOf(Color.WHITE)

        // Must happen before onStart, which queries UserModel through this instance.
        realm = Realm.getDefaultInstance()
        ButtonEffects.attach(binding.btnLogin)
        // login only validates and opens the dialog. Credentials are not saved until
        // onLoginSuccess is called.
        binding.btnLogin.setOnClickListener { login() }
        ButtonEffects.attach(binding.btnReset)
        // The reset request depends on whether realmData.getUser returns a stored user.
        binding.btnReset.setOnClickListener {
            // With no stored user, resetPass gets a fixed placeholder address and false. Otherwise
            // it gets the stored user joined with the domain, and true.
            if (nl.fentaro.syntess.realmData.getUser() == null) {
                resetPass(this@StartActivity, "voorbeeld@bedrijf.example", false)
            } else {
                resetPass(this@StartActivity, nl.fentaro.syntess.realmData.getUser() + "@bedrijf.example", true)
            }
        }

        // The two menu buttons act like an accordion: each toggles its own section, always
        // collapses the other section, and resets the other arrow to 0°.
        binding.linkKeuzeMenuButton.setOnClickListener {
            // The current visibility decides the direction. A visible section collapses, and its
            // arrow turns back from 180° to 0°.
            val expand = !(binding.layoutExpand.isVisible)
            binding.linkKeuzeMenuArrow.animate().rotation(if (expand) 180f else 0f).start()
            binding.meldingKeuzeMenuArrow.animate().rotation(0f).start()
            if (expand) expandOrCollapseView(
                binding.layoutExpand, true
            ) else expandOrCollapseView(binding.layoutExpand, false)
            // Runs on every tap, so opening the link menu always closes the notification menu.
            expandOrCollapseView(binding.layoutExpandMeldingen, false)
        }

        // Mirror of the link menu handler, with the two sections swapped.
        binding.meldingKeuzeMenuButton.setOnClickListener {
            val expand = !(binding.layoutExpandMeldingen.isVisible)
            binding.meldingKeuzeMenuArrow.animate().rotation(if (expand) 180f else 0f).start()
            binding.linkKeuzeMenuArrow.animate().rotation(0f).start()
            if (expand) expandOrCollapseView(
                binding.layoutExpandMeldingen, true
            ) else expandOrCollapseView(binding.layoutExpandMeldingen, false)
            expandOrCollapseView(binding.layoutExpand, false)
        }
    }

    /**
     * An invalid form still opens a dialog, but with the failure theme and the failure worker
     * instead of the success ones.
     */
    private fun login() {
        Log.d(TAG, "Login")
        if (!validate()) {
            loginDialog(false)
            return
        }
        // Reached only when both the username and the password pass validate.
        loginDialog(true)
    }

    /**
     * Disables the login button at once, so repeated taps can't start several workers.
     * onLoginSuccess and onLoginFailed enable it again.
     */
    private fun loginDialog(success: Boolean) {
        binding.btnLogin.isEnabled = false

        var loginHandled = false

        val geduld = getString(R.string.geduld)
        val extraTekst = getString(R.string.login)

        // The title is drawn 1.2× larger than normal, in the user's text colour.
        val displayText = SpannableString(extraTekst).apply {
            setSpan(RelativeSizeSpan(1.2f), 0, length, 0)
            setSpan(ForegroundColorSpan(Prefs.textColor), 0, length, 0)
        }

        // The subtitle uses the same colour at 40% alpha. Its size span covers zero characters, so
        // it has no visible effect.
        val displayText2 = SpannableString(geduld).apply {
            setSpan(RelativeSizeSpan(1.0f), 0, 0, 0)
            setSpan(
                ForegroundColorSpan(Prefs.textColor.adjustAlpha(0.4f)),
                0,
                length,
                0
            )
        }

        // The success flag picks both the dialog theme and the worker class. Each worker gets the
        // activity and a fresh IntRef counter.
        if (success) {
            // The dialog is built first, so progressLogin already refers to it when the worker
            // thread starts.
            progressLogin = materialDialogThemed(this, LoginDialogTheme1(displayText, displayText2))
            progressLogin!!.window?.setBackgroundDrawable(getDrawableWithRadius())

            // The worker runs on a plain Thread, not on mHandler. Any view work it does has to get
            // back to the UI thread by its own means.
            backGround = Thread(LoginProgressWorker(Ref.IntRef(), this))

            backGround!!.start()
        } else {
            progressLogin = materialDialogThemed(this, LoginDialogTheme3(displayText, displayText2))
            progressLogin!!.window?.setBackgroundDrawable(getDrawableWithRadius())
            backGround = Thread(LoginFailedProgressWorker(Ref.IntRef(), this))

            backGround!!.start()
        }
    }

    /**
     * Public so that code outside this class can report a failed login. It only shows a toast and
     * enables the button again.
     */
    fun onLoginFailed() {
        Toast.makeText(baseContext, "Aanmelden mislukt", Toast.LENGTH_LONG).show()
        binding.btnLogin.isEnabled = true
    }

    /**
     * Public. It stores the typed credentials in the Realm UserModel row with id 1 and in Prefs,
     * then starts the notification and permission flow after 3 s.
     */
    fun onLoginSuccess() {
        binding.btnLogin.isEnabled = true
        val gebruikersnaam = binding.inputGebruikersnaam.text.toString()
        val password = binding.inputPassword.text.toString()

        // Only a primary-key clash is caught. Any other Realm exception propagates out of this
        // method.
        try {
            // The user row always uses primary key 1, so the app keeps one stored account.
            val user: UserModel? =
                realm.where(UserModel::class.java).equalTo("id", 1L).findFirst()
            // If row 1 is missing, it is created with key 1 and default profile data. If it
            // exists, it is updated in place.
            if (user == null) {
                realm.executeTransaction {
                    val inlognaam = realm.createObject(UserModel::class.java, 1L)
                    inlognaam.dkcfirstName = gebruikersnaam
                    inlognaam.dkcpassword = password

                    // These Prefs writes sit inside the Realm transaction lambda. They are
                    // repeated after the try, so Prefs ends up updated even if the transaction
                    // throws.
                    Prefs.getUser = gebruikersnaam
                    Prefs.getUserName = captializeAllFirstLetter(this, gebruikersnaam)
                    Prefs.getPassword = password

                    inlognaam.profileImage =
                        "https://cdn2.iconfinder.com/data/icons/user-23/512/User_Yuppie_2.png"
                    // adminKeuze() is stored on the new row. The update branch leaves the existing
                    // row's value as it is.
                    inlognaam.adminKeuze = adminKeuze()
                    // Both ids are fixed at 1, matching the primary key used above.
                    Prefs.userId = 1
                    Prefs.profileRealmId = 1
                    Toast.makeText(
                        baseContext,
                        "Account opgeslagen (" + inlognaam.dkcfirstName + ")",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                // copyToRealmOrUpdate on an object that is already managed returns a managed
                // instance for the same key, so the field writes below update row 1.
                realm.executeTransaction {
                    val user2: UserModel = realm.copyToRealmOrUpdate(user)

                    user2.dkcfirstName = gebruikersnaam
                    user2.dkcpassword = password

                    Prefs.getUser = gebruikersnaam
                    Prefs.getUserName = captializeAllFirstLetter(this, gebruikersnaam)
                    Prefs.getPassword = password
                    // Only the update branch logs in to chat here. It uses an address built from
                    // the username and a suffixed password, and the same pair is passed to
                    // generateUser after the try.
                    loginToChat(this@StartActivity, "$gebruikersnaam@bedrijf.example", "$password" + "12345")

                    Toast.makeText(
                        baseContext,
                        "(" + user.dkcfirstName + ") Opgeslagen in db.",
                        Toast.LENGTH_LONG
                    ).show()
                    Toast.makeText(
                        baseContext,
                        "Nieuw account = (" + user2.dkcfirstName + ")",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: RealmPrimaryKeyConstraintException) {
            // The toast shows the exception text to the user, and the method goes on to the Prefs
            // updates below.
            e.printStackTrace()
            Toast.makeText(baseContext, "(" + e + ").", Toast.LENGTH_LONG).show()
        }

        // Runs for both new and existing rows, whether or not the Realm step succeeded.
        generateUser(1199, "$gebruikersnaam@bedrijf.example", "$password" + "12345")
        Prefs.userAccount2 = Prefs.userAccount2
        // Overwrites Prefs again outside any transaction, so the stored username and password
        // always reflect the latest input.
        Prefs.getUser = gebruikersnaam
        Prefs.getUserName = captializeAllFirstLetter(this, gebruikersnaam)
        Prefs.getPassword = password
        // Resets the active profile to index 0 on every successful login.
        Prefs.getActiveProfile = 0

        // The 3 s delay lets the toasts above show before the permission screen or the callback
        // takes over.
        mHandler.postDelayed({
            // With notifications on, the job id comes from the frequency pref. With them off, -1
            // is passed instead.
            if (Prefs.notificationseverywhere) {
                Log.d("App notifications:", "Job Enabled")
                val jobId = Prefs.notificationFreq
                this.scheduleNotifications(jobId)
                try {
                    // The spread operator passes the required-permission array as varargs. Missing
                    // permissions open PermissionsActivity with request code 989898, and the
                    // result arrives in onActivityResult.
                    if ((checker!!.lacksPermissions(
                            *PermissionsChecker.REQUIRED_PERMISSION
                        ))
                    ) {
                        PermissionsActivity.startActivityForResult(
                            this, 989898,
                            *PermissionsChecker.REQUIRED_PERMISSION
                        )
                    } else {
                        // With every permission already granted, the requester hands control to a
                        // launcher class that receives this activity.
                        PermissionRequester.request(this, PermissionsChecker.REQUIRED_PERMISSION, LoginSuccessLauncher1(this))
                    }
                } catch (e: Exception) {
                    Log.e("Acme Exception2", e.message.toString())
                }
            } else {
                // Same permission handling as the branch above, with -1 as the job id and a
                // different launcher.
                this.scheduleNotifications(-1)
                try {
                    if ((checker!!.lacksPermissions(
                            *PermissionsChecker.REQUIRED_PERMISSION
                        ))
                    ) {
                        PermissionsActivity.startActivityForResult(
                            this, 989898,
                            *PermissionsChecker.REQUIRED_PERMISSION
                        )
                    } else {
                        PermissionRequester.request(this, PermissionsChecker.REQUIRED_PERMISSION, LoginSuccessLauncher2(this))
                    }
                } catch (e: Exception) {
                    Log.e("Acme Exception3", e.message.toString())
                }
            }
        }, 3000)
    }

    /**
     * Wires the show-password checkbox, the notification switch and the four admin choices. Each
     * choice is stored in two paired Prefs flags.
     */
    private fun selectCheckBox() {
        // Unchecked restores masking through PasswordTransformationMethod. Checked removes the
        // transformation, so the text shows in clear.
        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            binding.inputPassword.inputType =
                if (!isChecked) InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT
            binding.inputPassword.transformationMethod =
                if (!isChecked) PasswordTransformationMethod.getInstance() else null
        }

        // Shown as on only when both notification flags are true. Toggling it always writes the
        // two flags together.
        binding.meldingen.isChecked = Prefs.notificationseverywhere && Prefs.htmlunit
        binding.meldingen.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Prefs.notificationseverywhere = true
                Prefs.htmlunit = true
                binding.meldingen.isChecked = Prefs.notificationseverywhere && Prefs.htmlunit
            } else {
                Prefs.notificationseverywhere = false
                Prefs.htmlunit = false
            }
        }

        // onCreate forces admin01, admin09 and admin04 to false and admin03 to true before this
        // runs. So on a fresh screen only admin3 can start checked, and only if adminKeuze03 is
        // true.
        binding.admin1.isChecked = Prefs.adminKeuze01 && Prefs.admin01
        binding.admin2.isChecked = Prefs.adminKeuze09 && Prefs.admin09
        binding.admin3.isChecked = Prefs.adminKeuze03 && Prefs.admin03
        binding.admin4.isChecked = Prefs.adminKeuze04 && Prefs.admin04

        // Acts like a radio group: checking one box sets its two flags and clears the other six.
        // The boxes are then resynced from Prefs. Unchecking a box changes no pref.
        binding.admin1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Prefs.adminKeuze01 = true
                Prefs.admin01 = true
                Prefs.adminKeuze09 = false
                Prefs.admin09 = false
                Prefs.adminKeuze03 = false
                Prefs.admin03 = false
                Prefs.adminKeuze04 = false
                Prefs.admin04 = false
                binding.admin1.isChecked = Prefs.adminKeuze01 && Prefs.admin01
                binding.admin2.isChecked = Prefs.adminKeuze09 && Prefs.admin09
                binding.admin3.isChecked = Prefs.adminKeuze03 && Prefs.admin03
                binding.admin4.isChecked = Prefs.adminKeuze04 && Prefs.admin04
            }
        }

        // Same exclusive pattern as admin1, but for the 09 flags. The boxes set unchecked during
        // the resync fire their own listeners with false, which do nothing.
        binding.admin2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Prefs.adminKeuze01 = false
                Prefs.admin01 = false
                Prefs.adminKeuze09 = true
                Prefs.admin09 = true
                Prefs.adminKeuze03 = false
                Prefs.admin03 = false
                Prefs.adminKeuze04 = false
                Prefs.admin04 = false
                binding.admin1.isChecked = Prefs.adminKeuze01 && Prefs.admin01
                binding.admin2.isChecked = Prefs.adminKeuze09 && Prefs.admin09
                binding.admin3.isChecked = Prefs.adminKeuze03 && Prefs.admin03
                binding.admin4.isChecked = Prefs.adminKeuze04 && Prefs.admin04
            }
        }

        // Same exclusive pattern, for the 03 flags.
        binding.admin3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Prefs.adminKeuze01 = false
                Prefs.admin01 = false
                Prefs.adminKeuze09 = false
                Prefs.admin09 = false
                Prefs.adminKeuze03 = true
                Prefs.admin03 = true
                Prefs.adminKeuze04 = false
                Prefs.admin04 = false
                binding.admin1.isChecked = Prefs.adminKeuze01 && Prefs.admin01
                binding.admin2.isChecked = Prefs.adminKeuze09 && Prefs.admin09
                binding.admin3.isChecked = Prefs.adminKeuze03 && Prefs.admin03
                binding.admin4.isChecked = Prefs.adminKeuze04 && Prefs.admin04
            }
        }

        // Same exclusive pattern, for the 04 flags.
        binding.admin4.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Prefs.adminKeuze01 = false
                Prefs.admin01 = false
                Prefs.adminKeuze09 = false
                Prefs.admin09 = false
                Prefs.adminKeuze03 = false
                Prefs.admin03 = false
                Prefs.adminKeuze04 = true
                Prefs.admin04 = true
                binding.admin1.isChecked = Prefs.adminKeuze01 && Prefs.admin01
                binding.admin2.isChecked = Prefs.adminKeuze09 && Prefs.admin09
                binding.admin3.isChecked = Prefs.adminKeuze03 && Prefs.admin03
                binding.admin4.isChecked = Prefs.adminKeuze04 && Prefs.admin04
            }
        }
    }

    /**
     * Both layouts get the same colour, resolved once per call through ContextCompat from a
     * resource id.
     */
    private fun setTextInputLayoutHintColor(
        textInputLayout: TextInputLayout,
        textPasswordLayout: TextInputLayout,
        context: Context,
        colorId: Int
    ) {
        textInputLayout.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
        textPasswordLayout.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
    }

    /**
     * Inserts the running SDK level into the error text. If the resource has no matching format
     * specifier, the raw string is shown instead.
     */
    private fun showInvalidSdkView() {
        // For example, a resource text with one %d becomes that text with the number 21 on an API
        // 21 device.
        val message = try {

            val str = getString(R.string.error_sdk)
            String.format(str, Build.VERSION.SDK_INT)
        } catch (e: IllegalFormatException) {
            getString(R.string.error_sdk)
        }
        showInvalidView(message)
    }

    /**
     * Calls the resource-id overload, which resolves the string and forwards it to the String
     * overload.
     */
    private fun showInvalidWebView() = showInvalidView(R.string.error_webview)

    /**
     * Replaces the whole login layout. After this call the binding's views are no longer on
     * screen.
     */
    private fun showInvalidView(message: String) {
        setContentView(R.layout.activity_invalid)
        findViewById<ImageView>(R.id.invalid_icon).setIcon(GoogleMaterial.Icon.gmd_adb, -1, Color.WHITE)
        findViewById<TextView>(R.id.invalid_text).text = message
    }

    private fun showInvalidView(stringId: Int) = showInvalidView(getString(stringId))

    /**
     * Logs every time this activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.finish()

        Log.e("onDestroy StartActivity", "onDestroy StartActivity")
    }

    /**
     * Picks the theme before super.onStart: at night it forces AMOLED, otherwise it restores the
     * saved theme.
     */
    override fun onStart() {
        if (isNightTime(this)) {
            Prefs.theme = Theme.AMOLED.ordinal
        } else {
            Prefs.theme = Prefs.theme_return
        }
        super.onStart()
        // With no network the screen only shows an avatar and a message. It shows a toast after
        // 2.5 s and closes the activity after 6 s.
        val isOnline = isInternetAvailable(this)
        if (!isOnline) {
            Glide.with(getActivity(this)!!.applicationContext)
                .load(startProfilePic)
                .placeholder(
                    AvatarGenerator.avatarImage(
                        this, 100, AvatarConstants.CIRCLE, "Geen netwerk"
                    )
                )
                .into(binding.profileImage)
            binding.geBruiker.text = getString(R.string.geen_netwerk)
            Log.e("StartActivity-Image4", startProfilePic.toString())

            // The toast is delayed so the offline avatar and text are seen first.
            mHandler.postDelayed({
                Toast.makeText(
                    this,
                    "Niet verbonden met een netwerk, controleer de verbinding en probeer het opnieuw. App wordt afgesloten..",
                    Toast.LENGTH_LONG
                ).show()
            }, 2500)

            mHandler.postDelayed({
                finish()
            }, 6000)

        } else {
            // Any exception in the online branch, including a Realm query failure, replaces the
            // screen with the invalid-view layout.
            try {
                // A null current user gives a null uid. That sends the screen to the not-logged-in
                // avatar and, further down, to the login form.
                val currentUser: FirebaseUser? = mAuth?.currentUser
                val uid: String? = currentUser?.uid

                val user: UserModel? =
                    realm.where(UserModel::class.java).equalTo("id", 1L).findFirst()

                if (uid != null) {
                    // addValueEventListener keeps listening after the first callback, so every
                    // later change to this user's node updates the greeting and the image again.
                    mRootRef!!.child("Users").child(uid)
                        .addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                // A node that doesn't exist leaves the greeting and the image
                                // untouched.
                                if (dataSnapshot.exists()) {
                                    if (dataSnapshot.hasChild("name")) {
                                        val name =
                                            dataSnapshot.child("name").value.toString()

                                        binding.geBruiker.text = getString(R.string.welkom, name)
                                        Log.e("StartActivity1-Welkom", name)
                                    }

                                    // When the node has an image child, its text replaces
                                    // startProfilePic and is copied to Prefs. Without it, the last
                                    // known startProfilePic is loaded again with a name-based
                                    // avatar as placeholder.
                                    if (dataSnapshot.hasChild("image")) {
                                        startProfilePic =
                                            dataSnapshot.child("image").value.toString()

                                        if (startProfilePic != null) {
                                            Prefs.getProfilePic = startProfilePic!!
                                        }

                                        Glide.with(getActivity(this@StartActivity)!!.applicationContext)
                                            .load(startProfilePic)
                                            .placeholder(
                                                AvatarGenerator.avatarImage(
                                                    this@StartActivity, 100, AvatarConstants.CIRCLE, Prefs.getUserName
                                                )
                                            )
                                            .into(binding.profileImage)
                                        Log.e("StartActivity-Image1", startProfilePic.toString())
                                    } else {

                                        Glide.with(getActivity(this@StartActivity)!!.applicationContext)
                                            .load(startProfilePic)
                                            .placeholder(
                                                AvatarGenerator.avatarImage(
                                                    this@StartActivity, 100, AvatarConstants.CIRCLE, Prefs.getUserName
                                                )
                                            )
                                            .into(binding.profileImage)
                                        Log.e("StartActivity-Image2", startProfilePic.toString())
                                    }
                                }
                            }

                            // Cancellation is ignored, so the screen keeps whatever it showed
                            // last.
                            override fun onCancelled(databaseError: DatabaseError) {
                            }
                        })
                } else {
                    // A null startProfilePic here falls back to the generated "not logged in"
                    // avatar placeholder.
                    Glide.with(getActivity(this)!!.applicationContext)
                        .load(startProfilePic)
                        .placeholder(
                            AvatarGenerator.avatarImage(
                                this, 100, AvatarConstants.CIRCLE, "Niet ingelogd"
                            )
                        )
                        .into(binding.profileImage)
                    binding.geBruiker.text = getString(R.string.niet_ingelogd)
                    Log.e("StartActivity-Image3", startProfilePic.toString())
                }
                // To go straight into the app, all of these must hold: a stored Realm row, a
                // non-empty username without the form's default text, a launch after the first
                // one, and a signed-in Firebase user.
                if (user != null && Prefs.getUser.isNotEmpty() && !Prefs.getUser.contains(
                        "Gebruikersnaam"
                    ) && savedVersionCode != -1 && uid != null
                ) {
                    // Ingelogd: direct doorgaan naar de app
                    mHandler.postDelayed({
                        // Runs after the splash delay, with the same permission branching as
                        // onLoginSuccess but through a different launcher.
                        Log.e("StartActivity0", "Try to Ask permission")
                        try {
                            Log.e("StartActivity1", "Ask permission")
                            // An ExceptionInInitializerError is an Error, not an Exception, so it
                            // needs its own catch below.
                            if ((checker!!.lacksPermissions(
                                    *PermissionsChecker.REQUIRED_PERMISSION
                                ))
                            ) {
                                PermissionsActivity.startActivityForResult(
                                    this, 989898,
                                    *PermissionsChecker.REQUIRED_PERMISSION
                                )
                            } else {
                                PermissionRequester.request(this, PermissionsChecker.REQUIRED_PERMISSION, StartLauncher1(this))
                            }
                        } catch (e: Exception) {
                            Log.e("Acme Exception1", e.message.toString())
                        } catch (e: ExceptionInInitializerError) {
                            Log.e("Acme Exception1", e.message.toString())
                        }
                    }, mSplashScreen.toLong())
                } else {
                    // Niet ingelogd: het inlogformulier tonen
                    mHandler.postDelayed({
                        // Reveals the login form. The INVISIBLE checks mean repeated onStart calls
                        // animate the controls in only once.
                        binding.loadingDots.visibility = View.INVISIBLE
                        if (binding.inputGebruikersnaamLayout.visibility == View.INVISIBLE) {
                            binding.inputGebruikersnaamLayout.startAnimation(topAnimation)
                            binding.inputPasswordLayout.startAnimation(topAnimation)
                            binding.showPassword.animation = topAnimation
                            binding.inputGebruikersnaamLayout.visibility = View.VISIBLE
                            binding.inputPasswordLayout.visibility = View.VISIBLE
                            binding.showPassword.visibility = View.VISIBLE
                        }
                        // The link menu's visibility stands for the whole lower group: both menus,
                        // their arrows and both buttons.
                        if (binding.linkKeuzeMenu.visibility == View.INVISIBLE) {
                            binding.linkKeuzeMenuArrow.setIcon(
                                GoogleMaterial.Icon.gmd_keyboard_arrow_down, 12, Color.WHITE
                            )
                            binding.meldingKeuzeMenuArrow.setIcon(
                                GoogleMaterial.Icon.gmd_keyboard_arrow_down, 12, Color.WHITE
                            )
                            binding.linkKeuzeMenu.startAnimation(bottomAnimation)
                            binding.meldingKeuzeMenu.startAnimation(bottomAnimation)
                            binding.linkKeuzeMenuArrow.animation = bottomAnimation
                            binding.meldingKeuzeMenuArrow.animation = bottomAnimation
                            binding.btnLogin.animation = bottomAnimation
                            binding.btnReset.animation = bottomAnimation
                            binding.linkKeuzeMenu.visibility = View.VISIBLE
                            binding.linkKeuzeMenuArrow.visibility = View.VISIBLE
                            binding.meldingKeuzeMenuArrow.visibility = View.VISIBLE
                            binding.meldingKeuzeMenu.visibility = View.VISIBLE
                            binding.btnLogin.visibility = View.VISIBLE
                            binding.btnReset.visibility = View.VISIBLE
                        }
                        // Marks the first launch only after the form has been shown. From then on,
                        // a new activity instance reads the version code into savedVersionCode.
                        if (Prefs.firstLaunch == -1) {
                            Prefs.firstLaunch = currentVersionCode
                        }
                    }, mSplashScreen.toLong())
                }

            } catch (this_: Exception) {
                // Any exception thrown inside this try ends on the same invalid-view screen.
                showInvalidWebView()
            }
        }
    }

    /**
     * Checks both fields, marks every failing one with a red error and a red stroke, and only
     * returns true if both pass.
     */
    private fun validate(): Boolean {
        var valid = true

        val gebruikersnaam = binding.inputGebruikersnaam.text.toString()
        val password = binding.inputPassword.text.toString()

        // The lookaheads need 1–30 letters, dots or underscores, with at least one dot, no doubled
        // dots or underscores, and no dot or underscore at either end. For example, "ab.cd"
        // passes, "abcd" fails for having no dot, and "ab..cd" fails.
        val patternName = Pattern
            .compile("^(?=[a-zA-Z._]{1,30}$)(?=.*?[.0-9])(?!.*[_.]{2})[^_.].*[^_.]$")
        // With matches(), the password must be 2–31 characters and end in a non-whitespace
        // character. A non-space right after a space is only accepted as the last character. So "a
        // b" passes and "a bc" fails.
        val patternPassword = Pattern
            .compile("((?!\\s)|\\A)(\\s|(?<!\\s)\\S){1,30}\\S")

        // Both strokes use opaque red in ARGB. A passing field gets opaque green instead.
        val naamColor: Int = 0xffff0000.toInt()
        val passColor: Int = 0xffff0000.toInt()

        // Both matchers are created up front. matches() below tests the whole input, not a
        // substring.
        val matchName = patternName.matcher(gebruikersnaam)
        val matchPassword = patternPassword.matcher(password)

        // A valid pattern is not enough: the name joined with the domain must also appear in
        // emailNamen.
        if (gebruikersnaam.isEmpty() || !matchName.matches() || !containsEmail(
                emailNamen, "$gebruikersnaam@bedrijf.example"
            )
        ) {

            Log.e(TAG, "emailNamen $emailNamen")
            // The message depends on the reason. An unknown address gets one text, and a known
            // address with a bad format gets another.
            val text: String = getString(
                if (!containsEmail(
                        emailNamen, "$gebruikersnaam@bedrijf.example"
                    )
                ) R.string.gebruikersnaamfout_loging else R.string.gebruikerfout_loging
            )

            // The red span covers the whole message, for example characters 0 to 20 of a
            // 20-character text.
            val foreground = ForegroundColorSpan(ContextCompat.getColor(this, R.color.red))

            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(foreground, 0, text.length, 0)

            binding.inputGebruikersnaam.requestFocus()
            binding.inputGebruikersnaam.error = spannable
            binding.inputGebruikersnaamLayout.setBoxStrokeColor(naamColor)
            valid = false
        } else {
            // Clears the error and turns the stroke green when the username passes.
            binding.inputGebruikersnaamLayout.setBoxStrokeColor(0xff00ff00.toInt())
            binding.inputGebruikersnaam.error = null
        }

        // Checked even when the username failed. Its requestFocus runs later, so an invalid
        // password takes the focus.
        if (password.isEmpty() || !matchPassword.matches()) {
            val text: String = getString(R.string.wachtwoordfout_loging)

            val foreground = ForegroundColorSpan(ContextCompat.getColor(this, R.color.red))

            val spannable = SpannableStringBuilder(text)
            spannable.setSpan(foreground, 0, text.length, 0)

            binding.inputPassword.requestFocus()
            binding.inputPassword.error = spannable
            // Red stroke for a failed password, matching the username case.
            binding.inputPasswordLayout.setBoxStrokeColor(passColor)
            valid = false
        } else {
            binding.inputPasswordLayout.setBoxStrokeColor(0xff00ff00.toInt())
            binding.inputPassword.error = null
        }

        // Both checks always run, so both fields show their state after one tap.
        return valid
    }

    /**
     * The two checks are independent. Any result code equal to PERMISSIONS_GRANTED opens the next
     * screen, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_SIGNUP is 0. A successful result for it closes and removes the whole task.
        if (requestCode == REQUEST_SIGNUP && resultCode == Activity.RESULT_OK) {
            this.finishAndRemoveTask()
        }
        // Any other result code is treated as a refusal and only shows a toast.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            Toast.makeText(
                this,
                "Toestemming verleend om bestanden op te slaan.",
                Toast.LENGTH_SHORT
            ).show()


            // After 1 s it opens the intro if Showcase.introTest is set, otherwise MainActivity.
            // Both use new-task and clear-task flags, so this activity does not remain underneath.
            mHandler.postDelayed({
            if (Showcase.introTest) {
                val intent = Intent(this@StartActivity, IntroActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                this@StartActivity.startActivity(intent)
                this@StartActivity.finish()
                this@StartActivity.finish()
            } else {
                    // The stored credentials are read from Prefs at this moment and passed to
                    // MainActivity as extras.
                    val user = Prefs.getUser
                    val password = Prefs.getPassword
                    val intent: Intent = Intent(this@StartActivity, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra(
                            "arg_user_name", user
                        )
                        putExtra("arg_user_password", password)
                    }
                    this@StartActivity.startActivity(intent)
                    this@StartActivity.finish()
                    this@StartActivity.finish()
                }
            }, 1000)
        } else {
            Toast.makeText(
                this,
                "Toestemming niet verleend, probeer het opnieuw!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Creates the permission checker first, then the font and the address request. The binding
     * must exist before the theme calls and before initEveryThing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any onLoginSuccess or onStart callback, because the permission code
        // dereferences it with !!.
        checker = PermissionsChecker(this)
        // Load and use the font
        try {
            // A failure in the font setup or the request start is only logged. A snackbar is added
            // for one stored username.
            TypeFaceUtil().testFonts(this@StartActivity, "SERIF", Prefs.appFonts)
            JsonTaskEmail(this@StartActivity).execute()
        } catch (e: Exception) {
            if (Prefs.getUser == "piet.jansen") flashSnackbar(
                this@StartActivity,
                "" + e + " = Kan lettertype " + Prefs.appFonts + " niet instellen..."
            )
            Log.e(
                TAG,
                "" + e + " = Kan lettertype " + Prefs.appFonts + " niet instellen..."
            )
        }

        // The binding is inflated only after the font step, so the views are created with that
        // font.
        binding = ActivityLoginBinding.inflate(layoutInflater)

        // Shows the system wallpaper behind this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)

        setContentView(binding.root)
        showSystemBar(this@StartActivity, true)

        // The window theme is applied twice: once from the gradient flag, then again by the
        // day/night block below.
        val activityThemeUtils = ActivityThemeUtils()
        activityThemeUtils.setThemeWindow(false)

        if (Prefs.gradientDrawable) {
            activityThemeUtils.gradientDrawabletheme(this@StartActivity)
            activityThemeUtils.setThemeLoginWindow(true)
            activityThemeUtils.setThemeWindow(false)
            activityThemeUtils.fadeDuration(3000)
        } else {
            activityThemeUtils.theme(this@StartActivity)
            activityThemeUtils.setThemeWindow(false)
        }

        // When gradientDrawableReturn is on, night time applies the day/night theme and clears the
        // gradient flag, and day time sets it again. Without that flag, the current gradient
        // setting decides.
        if (isNightTime(this) && Prefs.gradientDrawableReturn) {
            activityThemeUtils.daynighttheme(this@StartActivity)
            Prefs.gradientDrawable = false
        } else if (isNightTime(this) == false && Prefs.gradientDrawableReturn) {
            Prefs.gradientDrawable = true
        } else if (Prefs.gradientDrawable) {
            activityThemeUtils.gradientDrawabletheme(this@StartActivity)
        } else {
            activityThemeUtils.theme(this@StartActivity)
        }

        // Resets the admin flags on every create, so only admin03 is on, whatever the admin boxes
        // last stored.
        Prefs.admin01 = false
        Prefs.admin09 = false
        Prefs.admin03 = true
        Prefs.admin04 = false

        getKerst()

        // Both Firebase handles must be set before onStart reads mAuth and mRootRef.
        mAuth = FirebaseAuth.getInstance()
        mRootRef = FirebaseDatabase.getInstance().reference

        // initEveryThing opens Realm and sets up the animations, and selectCheckBox wires the
        // toggles. Both must run before onStart.
        initEveryThing()
        selectCheckBox()
    }

    fun getBackGround(): Thread? {
        return backGround
    }

    fun setBackGround(backGround: Thread?) {
        this.backGround = backGround
    }

    fun getChecker(): PermissionsChecker? {
        return checker
    }

    fun setChecker(checker: PermissionsChecker?) {
        this.checker = checker
    }

    fun getProgressLogin(): MaterialDialog? {
        return progressLogin
    }

    fun setProgressLogin(progressLogin: MaterialDialog?) {
        this.progressLogin = progressLogin
    }

    fun getStartProfilePic(): String? {
        return startProfilePic
    }

    fun setStartProfilePic(startProfilePic: String?) {
        this.startProfilePic = startProfilePic
    }

    /**
     * Shared by all onStart branches: set by the Firebase listener, then reused as the image
     * source when offline, not logged in, or missing an image child.
     */
    private var startProfilePic: String? = null

    /**
     * JSONException propagates to the caller when the text is not a JSON array or an element can't
     * be read as a string.
     */
    @Throws(JSONException::class)
    fun setList(responseString: String) {
        val stringList = ArrayList<String>()
        // For example, a response ["a@x","b@x"] gives size 2 and a list of two strings.
        val jsonArray = JSONArray(responseString)
        val size = jsonArray.length()

        // Keeps the order of the array and any duplicates.
        for (i in 0 until size) {
            stringList.add(jsonArray.getString(i))
        }
        Log.e("setList", stringList.toString())

        // Replaces the whole address list that validate checks usernames against.
        addAllDkcEmailtest(stringList)
    }

    /**
     * TAG is the log tag used across this class.
     */
    companion object {
        private const val TAG = "StartActivity"

        /**
         * Compared with the request code in onActivityResult.
         */
        private const val REQUEST_SIGNUP = 0
    }
}
