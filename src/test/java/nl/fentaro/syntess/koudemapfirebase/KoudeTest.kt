/*
 * Drives the cold-map bottle screens end to end under Robolectric, against the Firebase Realtime
 * Database node Users/<uid>/Flessen of a user created before each test. Each test builds the list
 * activity, the detail activity or the barcode scanner. It then feeds in touches, clicks and
 * dialog answers, and checks both the adapter items and the weighings read back from the database.
 * Lists, swipes and refreshes depend on animation and the main looper. For that reason the drag,
 * frames and draw helpers dispatch real MotionEvents and draw the decor view with an advanced
 * drawing time between idle periods. The LocalServer field is closed after every test.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.Barcode
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.idleUntil
import nl.fentaro.syntess.koudemap.CustomAutoComplete
import nl.fentaro.syntess.syntessurl.DKCFlessen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The koude screens (behind the pro check: started directly), for a user signed in through the auth stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class KoudeTest {

    /**
     * Points at this user's Flessen node, where children are keyed by bottle number and each holds
     * weighings under push keys, which is the shape weighings() reads back.
     */
    private lateinit var flessen: DatabaseReference
    /**
     * Opened with the test instance and closed again in stopServer after each test.
     */
    private val server = LocalServer()

    /**
     * Runs before every test: it creates and signs in an account, then points flessen at that
     * account's Flessen node.
     */
    @Before
    fun signIn() {
        // The uid is dereferenced with !! on the next line, so this relies on the account being
        // the current user once the call returns.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("monteur@firma.nl", "geheim12")
        flessen = FirebaseDatabase.getInstance().reference.child("Users").child(FirebaseAuth.getInstance().currentUser!!.uid).child("Flessen")
    }

    /**
     * Closing here rather than inside each test also closes the server when a test fails.
     */
    @After
    fun stopServer() = server.close()

    /**
     * Seeds bottle 12 with two weighings and bottle 7 with three. It then walks through
     * pull-to-refresh, the FAB menu, delete and weight edits on the detail screen, and a swipe
     * delete on the list. A recreate at the end proves the deletion reached the database.
     */
    @Test
    fun j21BottlesWeighingsEditsAndSwipeDelete() {
        // push() adds a new child per weighing under the same number key, so repeated numbers
        // stack up as weighings of one bottle.
        for ((nr, klant) in listOf("12" to "Jansen", "12" to "Pietersen", "7" to "Bakker", "7" to "Visser", "7" to "Smit")) {
            flessen.child(nr).push().updateChildren(mapOf("flesnr" to nr, "koudemiddel" to "R-32", "klantnaam" to klant, "totalegewicht" to "20", "taragewicht" to "8"))
        }
        // The controller is kept so the activity can be recreated at the end.
        val list = Robolectric.buildActivity(KoudeActivity::class.java).setup()
        val a = list.get()
        // Waits for the database listener and the RecyclerView layout before the list is read.
        frames(a)
        val rv = a.findViewById<RecyclerView>(R.id.my_recycler_view)
        // One row per bottle number, not per weighing: five weighings give two items.
        assertEquals(listOf("12", "7"), a.viewItems.map { it.flesnr })
        assertEquals(2, rv.childCount)
        assertFalse(a.mSwipeRefreshLayout.isRefreshing)

        // Ten moves of 40 px pull the list down 400 px from y=150, which the next assertion
        // expects to start a refresh.
        drag(a, rv.width / 2f, 150f, 0f, 40f)
        assertTrue(a.mSwipeRefreshLayout.isRefreshing)
        // After the frames the refresh must have ended and reloaded the same two bottles.
        frames(a)
        assertFalse(a.mSwipeRefreshLayout.isRefreshing)
        assertEquals(2, a.viewItems.size)

        // Opening the expandable FAB reveals fab1, which must start BarcodeActivity for a result.
        a.findViewById<View>(R.id.expandable_fab).performClick()
        a.findViewById<View>(R.id.fab1).performClick()
        assertEquals(BarcodeActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
        // The main fab shows the KoudeRegistratie sheet, which is found by its fragment tag and
        // dismissed again.
        a.findViewById<View>(R.id.fab).performClick()
        frames(a)
        (a.supportFragmentManager.findFragmentByTag("KoudeRegistratie") as KoudeRegistratie).dismiss()

        // The regi button on the first row, bottle 12, starts the detail screen for a result with
        // flesnr as an extra.
        rv.getChildAt(0).findViewById<View>(R.id.regi).performClick()
        val detail = shadowOf(a).nextStartedActivityForResult
        assertEquals("12", detail.intent.getStringExtra("flesnr"))
        // The detail activity is built from the captured intent because Robolectric does not start
        // it by itself.
        val full = Robolectric.buildActivity(KoudeActivityFull::class.java, detail.intent).setup().get()
        frames(full)
        assertEquals(listOf("Jansen", "Pietersen"), full.viewItems.map { it.klantnaam })
        // Confirming the dialog after swiping position 0 removes that weighing from both the
        // adapter and the database.
        swipeDelete(full, 0)
        dialog().getActionButton(DialogAction.POSITIVE).performClick()
        frames(full)
        assertEquals(listOf("Pietersen"), full.viewItems.map { it.klantnaam })
        assertEquals(listOf("Pietersen"), weighings("12").map { it["klantnaam"] })

        // fab1 and fab2 each open an input dialog for the remaining weighing: fab1 sets the tara
        // weight and fab2 the total. The comma in 9,5 is stored as 9.5, as checked below.
        for ((option, gewicht) in listOf(R.id.fab1 to "9,5", R.id.fab2 to "21")) {
            full.findViewById<View>(option).performClick()
            dialog().inputEditText!!.setText(gewicht)
            dialog().getActionButton(DialogAction.POSITIVE).performClick()
            // The 100 ms lets the write and the dialog close run before the next dialog is fetched
            // as the latest one.
            idle(100)
        }
        assertEquals(listOf("9.5" to "21"), weighings("12").map { it["taragewicht"] to it["totalegewicht"] })
        // The edits set RESULT_OK, which the list screen is handed below.
        assertEquals(Activity.RESULT_OK, shadowOf(full).resultCode)

        // Delivering the result makes the list screen reload before the swipe.
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, null)
        frames(a)
        // Position 1 is bottle 7, and deleting a row on the list removes that bottle's whole node
        // with all three weighings.
        swipeDelete(a, 1)
        dialog().getActionButton(DialogAction.POSITIVE).performClick()
        frames(a)
        assertEquals(listOf("12"), a.viewItems.map { it.flesnr })
        assertTrue(weighings("7").isEmpty())

        // Recreating loads the list from the database again, so the deletion must have been
        // persisted.
        list.recreate()
        frames(list.get())
        assertEquals(listOf("12"), list.get().viewItems.map { it.flesnr })
    }

    /**
     * Fills in the registration sheet and checks the computed consumption and the saved map. It
     * then mails the bottle card as a PDF from the detail screen.
     */
    @Test
    fun j22RegisterAWeighingAndMailTheBottleCard() {
        val a = Robolectric.buildActivity(KoudeActivity::class.java).setup().get()
        val sheet = openSheet(a)
        val mutatie = sheet.findViewById<CustomAutoComplete>(R.id.mutatie)
        // A click alone opens the mutation suggestions, which hold ten entries before any
        // filtering.
        mutatie.performClick()
        assertTrue(mutatie.isPopupShowing)
        assertEquals(10, mutatie.adapter.count)
        // Typing narrows each list to one entry, which pick selects. The saved map shows the picks
        // as Onderhoud and R-404A.
        pick(mutatie, "onderh")
        pick(sheet.findViewById(R.id.koudeMiddel), "404")
        // Comma and dot decimals are both accepted: 12,75 minus 10.5 gives the verbruikt of 2.25
        // checked below.
        fill(sheet, R.id.gewichtVoor to "12,75", R.id.gewichtNa to "10.5")
        sheet.findViewById<View>(R.id.submit).performClick()
        frames(a)
        assertEquals("2.25", sheet.findViewById<TextView>(R.id.verbruikt).text.toString())
        // single() also proves that the submit wrote exactly one weighing under bottle 12.
        val saved = weighings("12").single()
        assertEquals(mapOf("flesnr" to "12", "totalegewicht" to "20", "taragewicht" to "8.5", "klantnaam" to "Jansen", "werkbon" to "W-301",
            "fgassen" to "F-77", "koudemiddel" to "R-404A", "gewichtvoor" to "12.75", "gewichtna" to "10.5", "verbruikt" to "2.25",
            "datum" to "ma, 3 jun 2024 10:00:00", "mutatie" to "Onderhoud"), saved)
        // The new bottle appears in the list without a refresh.
        assertEquals(listOf("12"), a.viewItems.map { it.flesnr })

        a.findViewById<RecyclerView>(R.id.my_recycler_view).getChildAt(0).findViewById<View>(R.id.regi).performClick()
        // Opens the detail screen for bottle 12 from the intent that the row's button started.
        val full = Robolectric.buildActivity(KoudeActivityFull::class.java, shadowOf(a).nextStartedActivity).setup().get()
        frames(full)
        // fab_email asks for an address in a custom dialog view, and confirming builds the PDF and
        // starts a chooser.
        full.findViewById<View>(R.id.fab_email).performClick()
        dialog().customView!!.findViewById<EditText>(R.id.text_pdf).setText("kantoor@firma.nl")
        dialog().getActionButton(DialogAction.POSITIVE).performClick()
        // The started intent is a chooser, and the actual send intent is wrapped in its
        // EXTRA_INTENT.
        val mail = shadowOf(full).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("kantoor@firma.nl"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The attachment URI's last segment is the name of the file written under DKCFlessen.
        assertEquals("Flessenkaart fles 12.pdf", mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // ISO-8859-1 maps every byte to one char, so the binary image data in the PDF reads
        // without decoding errors.
        val pdf = File(DKCFlessen, "Flessenkaart fles 12.pdf").readText(Charsets.ISO_8859_1)
        // Checks the PDF header, an embedded image object and the trailing end-of-file marker.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("/Subtype /Image") && pdf.endsWith("%%EOF\n"))
    }

    /**
     * Drives BarcodeActivity through its camera permission, an empty frame, a frame with one
     * barcode and a recreate. It checks that the scanned value reaches the registration sheet.
     */
    @Test
    fun j23ABarcodeTheDetectorReportsFillsTheBottleNumber() {
        val scanner = Robolectric.buildActivity(BarcodeActivity::class.java).setup()
        val a = scanner.get()
        // The fake holder's callbacks are called by hand so the activity's surfaceCreated code
        // runs.
        val surface = shadowOf(a.findViewById<SurfaceView>(R.id.surface_view)).fakeSurfaceHolder
        surface.callbacks.forEach { it.surfaceCreated(surface) }
        // showTestFrame reports false before the camera permission is granted and true after it.
        assertFalse(CameraSource.showTestFrame(SparseArray<Barcode>()))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The result is delivered with the request code the activity itself used when asking.
        a.onRequestPermissionsResult(shadowOf(a).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val text = a.findViewById<TextView>(R.id.barcode_text)

        // An empty barcode set leaves the text empty. The button then shows a toast and opens no
        // sheet.
        assertTrue(CameraSource.showTestFrame(SparseArray<Barcode>()))
        a.findViewById<View>(R.id.barcode_button).performClick()
        idle()
        assertEquals("", text.text.toString())
        assertEquals("Barcode mag niet leeg zijn", ShadowToast.getTextOfLatestToast())
        assertNull(a.supportFragmentManager.findFragmentByTag("KoudeRegistratie"))

        // Pausing and resuming restarts the camera before a frame with one barcode is fed.
        scanner.pause().resume()
        assertTrue(CameraSource.showTestFrame(SparseArray<Barcode>().apply { put(0, Barcode().apply { displayValue = "4711" }) }))
        idle()
        // The detected barcode's displayValue becomes the on-screen text.
        assertEquals("4711", text.text.toString())
        // With text present, the button opens KoudeRegistratie with the bottle number filled in.
        a.findViewById<View>(R.id.barcode_button).performClick()
        idle()
        val sheet = (a.supportFragmentManager.findFragmentByTag("KoudeRegistratie") as KoudeRegistratie).requireView()
        assertEquals("4711", sheet.findViewById<EditText>(R.id.flesNr).text.toString())
        scanner.recreate() // a turn of the screen makes the sheet again
        idle()
        val again = (scanner.get().supportFragmentManager.findFragmentByTag("KoudeRegistratie") as KoudeRegistratie).requireView()
        assertEquals("4711", again.findViewById<EditText>(R.id.flesNr).text.toString())
    }

    /**
     * Covers an empty weight field, a non-numeric weight, an empty list and a delete that is
     * cancelled in the dialog.
     */
    @Test
    fun errorPathsEmptyOrNonNumericWeightNoBottlesAndACancelledDelete() {
        val a = Robolectric.buildActivity(KoudeActivity::class.java).setup().get()
        frames(a)
        assertFalse(a.mSwipeRefreshLayout.isRefreshing)
        // With no bottles seeded, the list is empty and the refresh still stops.
        assertEquals(0, a.viewItems.size)

        val sheet = openSheet(a)
        pick(sheet.findViewById(R.id.mutatie), "onderh")
        pick(sheet.findViewById(R.id.koudeMiddel), "404")
        // An empty gewichtVoor stops the submit with a toast and writes nothing.
        fill(sheet, R.id.gewichtVoor to "", R.id.gewichtNa to "10.5")
        sheet.findViewById<View>(R.id.submit).performClick()
        assertEquals("Alle velden moeten ingevuld zijn! DHU!.", ShadowToast.getTextOfLatestToast())
        // The word twaalf passes the empty check but fails number conversion, which is reported in
        // show_jsondata rather than in a toast.
        fill(sheet, R.id.gewichtVoor to "twaalf")
        sheet.findViewById<View>(R.id.submit).performClick()
        assertEquals("Error in converting data.", sheet.findViewById<TextView>(R.id.show_jsondata).text.toString())
        assertTrue(weighings("12").isEmpty())
        (a.supportFragmentManager.findFragmentByTag("KoudeRegistratie") as KoudeRegistratie).dismiss()

        // One weighing of bottle 7, without weights, is enough for a list row.
        flessen.child("7").push().updateChildren(mapOf("flesnr" to "7", "koudemiddel" to "R-32", "klantnaam" to "Bakker"))
        frames(a)
        val row = swipeDelete(a, 0)
        // NEGATIVE cancels, so the bottle stays both in the list and in the database.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick()
        frames(a)
        assertEquals(listOf("7"), a.viewItems.map { it.flesnr })
        assertEquals(1, weighings("7").size)
        // The row stays slid to the left, showing its delete button, after the cancel.
        assertTrue(row.translationX < 0f)
        // A tap 200 px below the row, outside it, slides the row back to translationX 0.
        tap(a, 100f, row.bottom + 200f)
        assertEquals(0f, row.translationX)
    }

    /**
     * Opens the registration sheet with the main fab and fills every text field except the two
     * weights. The mutatie and koudeMiddel pickers are left to each test.
     */
    private fun openSheet(a: KoudeActivity): View {
        a.findViewById<View>(R.id.fab).performClick()
        frames(a)
        val sheet = (a.supportFragmentManager.findFragmentByTag("KoudeRegistratie") as KoudeRegistratie).requireView()
        fill(sheet, R.id.datetime to "ma, 3 jun 2024 10:00:00", R.id.flesNr to "12", R.id.totaleGewicht to "20", R.id.taraGewicht to "8,5",
            R.id.klantNaam to "Jansen", R.id.werkBonNr to "W-301", R.id.fgassenNr to "F-77")
        return sheet
    }

    /**
     * Sets the text of each EditText found by id in the sheet, and fields not listed keep their
     * text.
     */
    private fun fill(sheet: View, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> sheet.findViewById<EditText>(id).setText(text) }

    /** Types [typed] into an autocomplete field and picks the one name left in its list. */
    private fun pick(field: CustomAutoComplete, typed: String) {
        // Setting the text starts filtering, and idleUntil waits until the adapter holds exactly
        // one match.
        field.setText(typed)
        idleUntil { field.adapter.count == 1 }
        // The popup is shown and its first row clicked, as a finger would pick the match.
        field.showDropDown()
        ShadowListPopupWindow.getLatestListPopupWindow().listView!!.performItemClick(null, 0, 0)
    }

    /** The weighings of bottle [nr] as the database holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun weighings(nr: String): List<Map<String, Any>> {
        var value: Any? = null
        // A single-value listener reads the node once, and onCancelled leaves value null.
        flessen.child(nr).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) { value = dataSnapshot.value }
            override fun onCancelled(databaseError: DatabaseError) {}
        })
        // Runs the main looper for a second so that the callback has been delivered.
        idle()
        // A missing node gives null and so an empty list. Otherwise the push keys are dropped and
        // only the weighing maps are kept.
        return (value as Map<String, Map<String, Any>>?)?.values?.toList() ?: emptyList()
    }

    /**
     * Returns the newest dialog shown, so each dialog must be answered before the next one is
     * fetched.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** Swipes row [position] to the left and taps the delete button that the swipe shows; returns the row. */
    private fun swipeDelete(a: Activity, position: Int): View {
        val rv = a.findViewById<RecyclerView>(R.id.my_recycler_view)
        // The row must be laid out, or !! fails the test.
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // Takes the row's vertical centre in window coordinates, since the touches go through the
        // activity's window.
        val y = IntArray(2).also { row.getLocationInWindow(it) }[1] + row.height / 2f
        // Ten steps of 9% of the width move the finger 90% of the width to the left, starting 10
        // px from the right edge. At a width of 360 px each step is -32.4 px, from 350 to about
        // 26.
        drag(a, rv.width - 10f, y, -rv.width * 0.09f, 0f)
        frames(a)
        // After the swipe the delete button sits at the row's right edge, so the tap lands 20 px
        // inside it at the same height.
        tap(a, rv.width - 20f, y)
        return row
    }

    private fun tap(a: Activity, x: Float, y: Float) {
        // steps = 1 gives a DOWN and then an UP at the same point, with no move.
        drag(a, x, y, 0f, 0f, 1)
        frames(a)
    }

    /** A finger put down at ([x], [y]) and moved [steps] times by ([dx], [dy]), with the screen drawn as a device would. */
    private fun drag(a: Activity, x: Float, y: Float, dx: Float, dy: Float, steps: Int = 10) {
        // All events share this down time, and each step adds 16 ms to the event time.
        val down = SystemClock.uptimeMillis()
        // 0..steps makes steps + 1 events: one DOWN, steps - 1 MOVEs and one UP. With the default
        // 10 that is 1, 9 and 1, ending at (x + 10dx, y + 10dy).
        for (i in 0..steps) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == steps) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            a.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, action, x + i * dx, y + i * dy, 0))
            // Drawing after each event lets animations and touch helpers update between events.
            draw(a)
        }
    }

    /**
     * Twenty rounds of a 50 ms idle and a draw give one second of looper time with a frame after
     * each round.
     */
    private fun frames(a: Activity) = repeat(20) { idle(50); draw(a) }

    /** Draws the screen as a device's frame does, with the drawing time moved on (so view animations run). */
    private fun draw(a: Activity) = a.window.decorView.let {
        // Reflects into View.mAttachInfo, because the drawing time that animations read is a
        // hidden field there.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(it)
        // If mDrawingTime is not moved to now, animations started during the test see no time
        // pass.
        attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(attachInfo, SystemClock.uptimeMillis())
        // Draws into a bitmap the size of the decor view, so the window must be laid out with a
        // non-zero size.
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Advances the paused main looper by ms and runs everything due in that time. The default is
     * one second.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
