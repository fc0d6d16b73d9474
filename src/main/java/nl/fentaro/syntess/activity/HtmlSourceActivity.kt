/*
 * Builds a screen that shows the app version and a werkbon count, styles its toolbar and theme
 * from Prefs, and sets up swipe-back. A worker thread started in onCreate runs getText, which
 * posts the login form with the WebView's cookie and pulls the SessieRecords JSON out of a script
 * tag. It hands records newer than the stored SES_GC_ID to a background task that posts one
 * notification each. On the main thread it then shows a count taken from stored Prefs text.
 * getText stores that count in ntmAmount and calls invalidateOptionsMenu, so onCreateOptionsMenu
 * redraws the menu badge. onCreate also fills DOWNLOAD_NIEUWE_VERSIE, which the download menu item
 * uses to name the file and open the download dialog.
 */
package nl.fentaro.syntess.activity

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.mikepenz.google_material_typeface_library.GoogleMaterial

import nl.fentaro.syntess.R
import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.databinding.HtmlMainBinding
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.ActivityThemeUtils
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.buttonDialog
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadiusButtonColorChange
import nl.fentaro.syntess.prefs.isNightTime
import nl.fentaro.syntess.prefs.showWindow
import nl.fentaro.syntess.prefs.socketFactory
import nl.fentaro.syntess.service.createID
import nl.fentaro.syntess.service.testNotifi
import nl.fentaro.syntess.service.werkBonnenNotifier
import nl.fentaro.syntess.servicejob.WerkBonJobService
import nl.fentaro.syntess.syntessurl.SYNTESS_URL
import nl.fentaro.syntess.syntessurl.WERKBONNEN_URL
import nl.fentaro.syntess.syntessurl.webAddress
import nl.fentaro.syntess.downloadservice.CoroutinesAsyncTask

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern
import ca.zalrivia.kau.swipe.kauSwipeOnCreate
import ca.zalrivia.kau.swipe.kauSwipeOnDestroy
import ca.zalrivia.kau.utils.finishSlideOut
import ca.zalrivia.kau.utils.setMenuIcons
import ca.zalrivia.kau.utils.shareText
import ca.zalrivia.kau.utils.tint
import ca.zalrivia.kau.utils.toDrawable
import com.mikepenz.actionitembadge.library.ActionItemBadge

class HtmlSourceActivity : AppCompatActivity() {

    /**
     * Inflated at the start of onCreate; any view access before that throws
     * UninitializedPropertyAccessException, so nothing may touch binding earlier.
     */
    private lateinit var binding: HtmlMainBinding

    private val TAG = "HtmlSourceActivity"

    private var mContext: Context? = null

    /**
     * Set once in onCreate; onOptionsItemSelected derives the file extension and file name from it
     * on every item selection.
     */
    var DOWNLOAD_NIEUWE_VERSIE: String? = null

    /**
     * Number of SES_GC_ID matches that getText counted; it stays 0 until the first fetch finishes
     * and is read by onCreateOptionsMenu for the badge.
     */
    var ntmAmount: Int = 0

    /**
     * Created in onCreate and used only by the download item to check the required permissions.
     */
    var checker: PermissionsChecker? = null

    /**
     * Fills the version label and value, with text sizes derived from the scaling pref.
     */
    private fun checkVersie(){

        binding.versieTest.text =getString(R.string.version_syntess)
        // With webTextScaling 80, this label gets 10sp and the version value below about 13.3sp
        // (80 / 6).
        binding.versieTest.textSize = Prefs.webTextScaling.toFloat() / 8
        binding.versieTest.setTextColor(Prefs.headerColor)
        binding.spaatsie.text =" "
        binding.versieView.text = Prefs.getVERSIE
        binding.versieView.setTextColor(Prefs.headerColor)
        binding.versieView.textSize = Prefs.webTextScaling.toFloat() / 6

    }

    /** Loads the werkbonnen page, notifies new werkbonnen and shows the count */
    private fun getText() {

        try {
            val con = Jsoup.connect(WERKBONNEN_URL)
            // The !! throws NullPointerException when no user agent is set; the last catch block
            // absorbs it, so the method ends without updating the view.
            val url = WerkBonJobService.userAgent!!
            // The request carries the stored user name and password as form fields in the body of
            // a POST, so they stay out of the URL, and the cookie CookieManager holds for
            // SYNTESS_URL, so the page is fetched with the WebView's session.
            val doc = con.userAgent(url).timeout(0).sslSocketFactory(socketFactory()).maxBodySize(0)
                .data("UserName", Prefs.getUser).data("Password", Prefs.getPassword)
                .header("Cookie", CookieManager.getInstance().getCookie(SYNTESS_URL))
                .post()


            val ele = doc.getElementsByTag("script")
            val pSessieRecords: String
            // Matches from a '{' directly followed by "SessieRecords": up to the last '}' or ','
            // on the same line, because .* is greedy and does not cross line breaks; group(0)
            // keeps the leading brace.
            pSessieRecords = "[{]\"SessieRecords\":(.*)[},]"

            // If no script matches, this stays empty and JSONObject below throws JSONException,
            // which is caught at the end.
            var lastNotificationText03 = ""
            for (link in ele) {
                val linkText = link.data()
                val pSessieRecordsCompiled = Pattern.compile(pSessieRecords)
                val pSessieRecordsMachter = pSessieRecordsCompiled.matcher(linkText)
                // Each script is searched once, and a later matching script overwrites an earlier
                // one, so the last match in document order is used.
                if (pSessieRecordsMachter.find())
                    lastNotificationText03 = pSessieRecordsMachter.group(0)
            }
            Log.e("lastNotificationText03", lastNotificationText03)

            // Create a JSONObject from the JSON response string
            val baseJsonResponse = JSONObject("" + lastNotificationText03)

            //get the Ses_Records

            val mijnWerkbonnenList = baseJsonResponse.getJSONArray("SessieRecords")
            Log.e("mijnWerkbonnenList", mijnWerkbonnenList.toString())

            // The notification loop runs in a task of its own, so getText goes on to fill the count
            // view without waiting for the notifications.
            val task = object : CoroutinesAsyncTask<String?, Void?, Element?>() {
                // A snapshot of the stored highest id, taken when the task is built; the loop
                // raises it as newer records appear.
                var mijnOudeWerkbonNr = Prefs.getPreId

                override fun doInBackground(vararg params: String?): Element? {
                    Log.e("doInBackground", mijnWerkbonnenList.toString())

                    // Loop through each feature in the array
                    for (f in 0 until mijnWerkbonnenList.length()) {
                        //get session item at index f

                        val mijnWerkbonnenListitem = mijnWerkbonnenList.get(f) as JSONObject
                        Log.e("obj", mijnWerkbonnenListitem.toString())
                        //get session Id from item
                        val curTestId = mijnWerkbonnenListitem.getInt("SES_GC_ID")
                        Log.e("curTestId", curTestId.toString())
                        // The running maximum makes order matter: with stored id 10 and records
                        // 12, 11, 15, record 12 notifies (max 12), 11 is skipped, and 15 notifies.
                        if (mijnOudeWerkbonNr < curTestId) {

                            val wbrelatieNaam = mijnWerkbonnenListitem.getString("WB_RELATIENAAM")
                            val taakregel3 = mijnWerkbonnenListitem.getString("TAAKREGEL3")
                            val sesGcId = mijnWerkbonnenListitem.getString("SES_GC_ID")
                            val docGcId = mijnWerkbonnenListitem.getString("DOC_GC_ID")
                            val sesDatum = mijnWerkbonnenListitem.getString("SES_DATUM")
                            val wbGcCode = mijnWerkbonnenListitem.getString("WB_GC_CODE")
                            val docGcOmschrijving =
                                mijnWerkbonnenListitem.getString("DOC_GC_OMSCHRIJVING")
                            val adresPlaats = mijnWerkbonnenListitem.getString("ADRESS_PLAATS")
                            val adresStraat = mijnWerkbonnenListitem.getString("ADRES_STRAAT")
                            val adresHuisNr = mijnWerkbonnenListitem.getString("ADRES_HUIS_NR")

                            Log.e("WB_RELATIENAAM", wbrelatieNaam)
                            Log.e("TAAKREGEL3", taakregel3)
                            Log.e("SES_GC_ID", sesGcId)
                            Log.e("DOC_GC_ID", docGcId)
                            Log.e("SES_DATUM", sesDatum)
                            Log.e("WB_GC_CODE", wbGcCode)
                            Log.e("DOC_GC_OMSCHRIJVING", docGcOmschrijving)
                            Log.e("ADRESS_PLAATS", adresPlaats)
                            Log.e("ADRES_STRAAT", adresStraat)
                            Log.e("ADRES_HUIS_NR", adresHuisNr)

                            mijnOudeWerkbonNr = curTestId
                            // Stored at once for each new record, so the next fetch skips it even
                            // if a later record in this loop fails.
                            Prefs.getPreId = mijnOudeWerkbonNr
                            // The customNotif pref chooses between one long text body and
                            // testNotifi's separate lines.
                            if (!Prefs.customNotif) {

                                // A relationship name that reads as the text "null" switches the
                                // body to the task line instead of the werkbon, customer,
                                // description and address lines.
                                val bigStyle = ((if (wbrelatieNaam != "null") " \n*Werkbon nr: " + wbGcCode + ". \n*Klantnaam: " + wbrelatieNaam + ". \n*Omschrijving: " + docGcOmschrijving + ". \n*Adress: " + adresPlaats + ", " + adresStraat + " " + adresHuisNr + "." else " \n*Taak: " + taakregel3)
                                        )
                                werkBonnenNotifier(
                                    this@HtmlSourceActivity,
                                    createID(),
                                    Prefs.getUserName + " TestNotifi",
                                    (("Hé " + Prefs.getUserName + "! " + "\n" + "Er is op " + Prefs.dateTime.uppercase(
                                        Locale.getDefault()
                                    )) + " (1) Nieuwe werkbon geplaatst. " + "\n" + "*Info: " + "\n"
                                            + bigStyle),
                                    true
                                )
                            } else {

                                // In the custom layout, a record whose name reads "null" keeps
                                // only the task text, placed in the werkbon slot, and the other
                                // slots become a single space.
                                val zetsVerTaak = "*Taak: $taakregel3"
                                val zetsVerKlant =
                                    (if (wbrelatieNaam != "null") "*Klantnaam: $wbrelatieNaam," else "")
                                val zetsVerOmschrijving =
                                    (if (wbrelatieNaam != "null") "*Omschrijving: $docGcOmschrijving" else "")
                                val zetsVerAdres =
                                    (if (wbrelatieNaam != "null") "*Adress: $adresPlaats, $adresStraat $adresHuisNr" else "")
                                val zetsVerWerkbon =
                                    (if (wbrelatieNaam != "null") "*Werkbon nr: " + wbGcCode + "," else zetsVerTaak)




                                testNotifi(
                                    this@HtmlSourceActivity,
                                    createID(),
                                    Prefs.getUserName + " TestNotifi!",
                                    ("Hé " + Prefs.getUserName + "!" + " \n" + "Er is op " + Prefs.dateTime.uppercase(Locale.getDefault()) + " (1) Nieuwe werkbon geplaatst. " + "\n" + "Info: " + "\u2193"),
                                    (zetsVerWerkbon + " "),
                                    (zetsVerKlant + " "),
                                    (zetsVerOmschrijving + " "),
                                    (zetsVerAdres + " "),
                                    true
                                )
                            }
                        }
                    }
                    Log.e("Nieuwe werkbon is: ", mijnOudeWerkbonNr.toString())
                    System.out.print("Nieuwe werkbon is: $mijnOudeWerkbonNr")
                    return null
                }
            }
            // Starts the notification loop; getText does not wait and goes straight on to the
            // count below.
            task.execute()

            val lastNotificationText: String
            // The first admin flag that is set picks the stored text; with none set, it falls back
            // to the same text as admin03.
            lastNotificationText = if (Prefs.admin01) {
                Prefs.lastNotificationText01
            } else if (Prefs.admin09) {
                Prefs.lastNotificationText02
            } else if (Prefs.admin03) {
                Prefs.lastNotificationText03
            } else if (Prefs.admin04) {
                Prefs.lastNotificationText04
            } else {
                Prefs.lastNotificationText03
            }

            //  VAL MACHTER - var wat wordt gezocht
            val p = Pattern.compile("SES_GC_ID")
            val m = p.matcher(lastNotificationText)
            //Check Count of VAL MACHTER - for String exist
            var count = 0
            while (m.find()) {
                count++
            }
            println(count)
            ntmAmount = count
            val str1 = "Aantal werkbonnen (" + count + ")"
            val builder = SpannableStringBuilder()

            builder.append(str1)

            val str2 = " ------> En Werkbonnen in String Formaat $lastNotificationText03"
            // The span starts where str1 ends, so only the appended part is coloured and bold; for
            // count 3, "Aantal werkbonnen (3)" is 21 characters, so the span starts at 21.
            val start2 = builder.length
            builder.append(str2)
            val end2 = builder.length
            builder.setSpan(
                ForegroundColorSpan(Prefs.iconColor),
                start2,
                end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // getText runs on a worker thread, so view changes are posted to the UI thread;
            // invalidateOptionsMenu makes onCreateOptionsMenu run again and show the new
            // ntmAmount.
            runOnUiThread {
                binding.textView.text = builder
                binding.textView.setTextColor(Prefs.textColor)
                binding.textView.textSize = Prefs.webTextScaling.toFloat() / 10
                invalidateOptionsMenu()
            }

            Log.e(
                "Check userbonwerkbon",
                "Aantal werkbonnen ($count) ------> En Werkbonnen in String Formaat $lastNotificationText03"
            )
            System.out.println("Aantal werkbonnen ($count) ------> En Werkbonnen in String Formaat $lastNotificationText03")

        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (ee: java.lang.NullPointerException) {
            ee.printStackTrace()
            Log.e("No Connection", "Intercept Null pointer!!!!!!!!!")
        }
    }


    /** Method for Back pressed */
    override fun onBackPressed() {
        super.onBackPressed()
        finishSlideOut()
    }

    /** Method for OnCreate - View, Theme and Swipe Listener  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HtmlMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        DOWNLOAD_NIEUWE_VERSIE =
            webAddress("https://downloads.example/downloads/Syntess-androidX-release-V" + getString(R.string.app_version) + ".apk")

        binding.textView.setTextColor(Prefs.textColor)

        binding.maincontent.background = getDrawableWithRadius(this@HtmlSourceActivity)

        // Strick save
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // Prefs Manager
        Prefs.initialize(this, "nl.fentaro.syntess.prefs")

        // Display toolbar
        setSupportActionBar(binding.downToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        binding.downToolbar.background = getDrawableWithRadiusButtonColorChange(this@HtmlSourceActivity)
        // Show ARROW in the toolbar.
        var arrowButton = GoogleMaterial.Icon.gmd_arrow_back.toDrawable(this, 16, Color.WHITE)
        binding.downToolbar.navigationIcon = arrowButton
        binding.downToolbar.setNavigationOnClickListener { finishSlideOut() }
        // Set Titel on Toolbar
        binding.downToolbar.setTitleTextColor(-1)
        // Set Text
        binding.uriDownText.setTextColor(-1)
        binding.uriDownText.text = title
        binding.btnStart.background = getDrawableWithRadiusButtonColorChange(this@HtmlSourceActivity)
        binding.btnStart.setTextColor(Prefs.textColor)

        val daynighttheme = Prefs.gradientDrawable
        val dayOrNightTheme = ActivityThemeUtils()

        dayOrNightTheme.toolbar(binding.downToolbar)

        // A set gradient pref gives the gradient theme with a 3000 ms fade; otherwise the plain
        // theme is used.
        if (daynighttheme) {
            dayOrNightTheme.gradientDrawabletheme(this)
            dayOrNightTheme.fadeDuration(3000)
            dayOrNightTheme.setThemeWindow(false)
        } else {
            dayOrNightTheme.theme(this)
            dayOrNightTheme.setThemeWindow(true)
        }

        // When gradientDrawableReturn is set, the time of day rewrites the gradient pref: off at
        // night after applying the day/night theme, on in daytime. The swipe setup below reads the
        // updated value.
        if(isNightTime(this@HtmlSourceActivity) && Prefs.gradientDrawableReturn){
            dayOrNightTheme.daynighttheme(this)
            Prefs.gradientDrawable = false
        } else if(!isNightTime(this@HtmlSourceActivity) && Prefs.gradientDrawableReturn){
            Prefs.gradientDrawable = true
        } else {
            if (Prefs.gradientDrawable) {
                dayOrNightTheme.gradientDrawabletheme(this)
            } else {
                dayOrNightTheme.theme(this)
            }
        }

        //Dynamic Color setting
        val mColorGenerator = ColorGenerator.MATERIAL!!
        // Swipe back
        kauSwipeOnCreate { val mSwipeBackCoordinatorLayout = this
            /*
         Begin swipe back configuration.

          These values are using to find the EDGE_SIZE : 20% of ITEM_VIEW Size.
         */

            mSwipeBackCoordinatorLayout.setEdgeSize(
                (20 * Resources.getSystem().displayMetrics.density).toInt()
            )
            mSwipeBackCoordinatorLayout.setSensitivity(0.5f)
            mSwipeBackCoordinatorLayout.setEdgeSizePercent(0.2f)


            if (Prefs.gradientDrawable) {
                // Interpolates from the header colour to the generated title colour over 100 ms,
                // and each frame's ARGB value becomes the swipe scrim colour.
                val colorAnimation = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    Prefs.headerColor,
                    mColorGenerator.getColor(Prefs.getUrlTitle)
                )

                colorAnimation.duration = 100
                colorAnimation.reverse()
                colorAnimation.addUpdateListener { animator ->
                    mSwipeBackCoordinatorLayout.setScrimColor(
                        animator.animatedValue as Int
                    )
                }
                colorAnimation.start()
            } else {
                mSwipeBackCoordinatorLayout.setScrimColor(Prefs.headerColor)
            }
            mSwipeBackCoordinatorLayout.setTransitionSystemBars(false)

            /*
          End swipe back configuration.
         */
        }

        // Bon name header
        binding.materiaalTest.text = Prefs.bonNaam
        binding.materiaalTest.setTextColor(Prefs.headerColor)
        binding.materiaalTest.textSize = Prefs.webTextScaling.toFloat() / 6

        //get Context
        mContext = this
        checker = PermissionsChecker(this)

        //Calls Methods; the page is fetched off the main thread, which a slow server would block
        Thread { getText() }.start()
        // Runs on the main thread right away, independent of the fetch.
        checkVersie()
        showWindow(this@HtmlSourceActivity)

        // Play Services Tasks run this listener on the main thread, so it may set views directly;
        // a failed token request leaves the header unchanged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) {
                if (!task.isSuccessful()) {
                    return
                }

                // Get new FCM registration token
                val token = task.result

                // Log and show
                val msg: String = getString(R.string.fcm_token, token)
                Log.d(TAG, msg)
                binding.materiaalTest.text = msg
                binding.materiaalTest.setTextColor(Prefs.headerColor)
                binding.materiaalTest.textSize = Prefs.webTextScaling.toFloat() / 10
            }
        })

        // Shares the value stored in Prefs.token as plain text.
        binding.btnStart.setOnClickListener(View.OnClickListener {
            shareText(Prefs.token)
        })
    }

    /*  HTML MENU  */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.html_menu, menu)

        binding.downToolbar.tint(Color.WHITE)

        // The badge shows ntmAmount, which is 0 until getText finishes and calls
        // invalidateOptionsMenu, which rebuilds the menu here.
        if (ntmAmount >= 0) {
            var item1 = menu.findItem(R.id.simple_materiaal)
            var icon_01 = GoogleMaterial.Icon.gmd_add_alarm.toDrawable(this, 19, Color.WHITE)
            ActionItemBadge.update(
                this,
                item1,
                icon_01,
                ActionItemBadge.BadgeStyles.GREY,
                ntmAmount
            )
        } else {
            ActionItemBadge.hide(menu.findItem(R.id.simple_materiaal))
        }

        // Menu icons
        val itemList = R.id.download to GoogleMaterial.Icon.gmd_file_download
        setMenuIcons(menu, Color.WHITE, itemList)


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Runs before the when, so every item selection derives the extension and file name from
        // DOWNLOAD_NIEUWE_VERSIE, even for items that don't use them.
        val extension = MimeTypeMap.getFileExtensionFromUrl(DOWNLOAD_NIEUWE_VERSIE)!!
        val fileName = URLUtil.guessFileName(DOWNLOAD_NIEUWE_VERSIE, null, extension)!!
        val testMijnBon: String
        testMijnBon = if (Prefs.getUser == "jan.voorbeeld") {
            "*Adress: Voorbeeldstad, Voorbeeldstraat 1"
        } else {
            ""
        }
        // Handle item selection
        when (item.itemId) {
            R.id.download -> {
                try {
                    Log.e("download: ", fileName)
                    // When any required permission is missing, this selection only opens the
                    // permission screen with request code 989898 and does not show the download
                    // dialog.
                    if (checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                        PermissionsActivity.startActivityForResult(
                            this,
                            989898,
                            *PermissionsChecker.REQUIRED_PERMISSION
                        )
                    } else {
                        // Opens the download dialog with the full URL and the guessed file name.
                        buttonDialog(this@HtmlSourceActivity, DOWNLOAD_NIEUWE_VERSIE.toString(), fileName, "", "")
                        Log.e("download", "download: Processing download... $DOWNLOAD_NIEUWE_VERSIE ")
                        Log.e("download", "download: Processing download... $fileName ")
                    }
                } catch (e: Exception) {
                    // If logging the error fails as well, a snackbar shows the error string with
                    // white action text.
                    try {
                        Log.e(TAG, e.message + fileName)
                    } catch (e2: Exception) {
                        flashSnackbar(
                            this@HtmlSourceActivity, getString(R.string.kau_error), HtmlSourceActivityOnOptionsItemSelected2)
                    }
                }
            }
            // Sends a sample notification in whichever of the two layouts the customNotif pref
            // selects, matching the layout getText uses.
            R.id.simple_materiaal -> {
                if(Prefs.customNotif) {
                    testNotifi(
                        this@HtmlSourceActivity, createID(),
                        Prefs.getUserName + " TestNotifi",
                        "*Dit is een TEST Melding! Info: " + "\u2193",
                        "*Hé " + Prefs.getUserName + "! \n*Geen nieuwe werkbonnen gevonden. " + "\n" + "*Ik heb hier 3 seconden over moeten doen, \npfff!",
                        "*Bij leuke teksten speelt de liefde een grote rol " +
                                "daarom mogen leuke liefdes zinnen niet ontbreken, hiernaast vind je 1001 leuke teksten die alles te maken hebben met liefde",
                        "*Leuke verjaardag teksten horen natuurlijk ook bij leuke teksten.",
                        testMijnBon,
                        true
                    )
                } else {
                    werkBonnenNotifier(
                        this@HtmlSourceActivity,
                        createID(),
                        Prefs.getUserName + " TestNotifi",
                        ("Hé " + Prefs.getUserName + "! " +
                                "\n" + "*Geen nieuwe werkbonnen gevonden. " + "\n" + "*Ik heb hier 3 seconden over moeten doen, " +
                                "\n" + "*pfff! " +
                                "\n" + testMijnBon),
                        true
                    )
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the two handled items as consumed; other items go to the
        // superclass.
        return true
    }

}
