/*
 * Walks the own profile screen through its stages in one test: it shows the chat and portal
 * fields, uploads a picked picture, saves the portal login, edits details through a date picker,
 * and deletes the account. The portal login lives both in Prefs and in a Realm UserModel with id
 * 1, while chat details live under the user's database node, so each stage checks the store it
 * writes. One binding is reused throughout. The delete stage signs the user out and empties Realm,
 * so it must stay last.
 */
package nl.fentaro.syntess.chat

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.auth.FirebaseAuth
import io.realm.Realm
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /** The own profile shows the chat and portal details, takes a new picture, portal login and details, and deletes the account. */
    @Test
    fun ownProfileIsShownEditedAndDeleted() {
        val jan = colleague("jan", "status" to "Op pad", "tel" to "0612345678", "funtie" to "Monteur")
        // The Realm row must exist before the profile opens, because the portal name and password
        // fields are expected to show its values.
        Realm.getDefaultInstance().executeTransaction {
            it.createObject(UserModel::class.java, 1L).apply { dkcfirstName = "jan.devries"; dkcpassword = "geheim" }
        }
        val profile = profile(jan)
        val b = profile.binding
        // A birth date that was never set shows the placeholder text rather than an empty field.
        assertEquals(listOf("jan", "Op pad", "jan@dkc.test", "0612345678", "Monteur", "Nog niet ingevuld", "jan.devries", "geheim"),
            listOf(b.chatNaam, b.statusNaam, b.email, b.telnr, b.functie, b.geboorte, b.syntessGebruiker, b.syntessWw).map { it.text.toString() })
        b.profilefab.performClick()

        val picture = File(profile.cacheDir, "jan.png")
        // A real 4 by 4 PNG is written, so the picked image can be read and uploaded.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        b.setprofileedit2.performClick()
        // The result is delivered with the same intent the activity started, so its request code
        // matches the one the activity waits for.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        // The stored image value is a URI, and its path must name an existing file.
        assertTrue(File(Uri.parse(read("Users/$jan/image") as String).path!!).isFile)

        b.setprofilesyntessGebruiker.setText("jan.jansen")
        b.setprofilesyntessWw.setText("nieuw")
        b.updatesyntess.performClick()
        // Both stores must change: the Prefs user and password, and the Realm row with id 1.
        assertEquals(listOf("jan.jansen", "nieuw"), listOf(Prefs.getUser, Prefs.getPassword))
        assertEquals("jan.jansen", Realm.getDefaultInstance().where(UserModel::class.java).equalTo("id", 1L).findFirst()!!.dkcfirstName)

        b.setprofilestatus.setText("Vrij")
        b.setprofiletel.setText("0687654321")
        b.setprofilegeboorte.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1980, 4, 17) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        b.updategegevens.performClick()
        idle()
        val stored = read("Users/$jan") as Map<*, *>
        // funtie was not edited, so it keeps its seeded value.
        assertEquals(listOf("Vrij", "0687654321", "17/05/1980", "Monteur"), listOf("status", "tel", "geboorte", "funtie").map { stored[it] })
        // Saving the details finishes the activity, but the binding is still used for the delete
        // below.
        assertTrue(profile.isFinishing)

        b.verwijderGegevens.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        // Confirming the delete both signs out of FirebaseAuth and removes every UserModel row.
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(Realm.getDefaultInstance().where(UserModel::class.java).findAll().isEmpty())
    }
}
