/*
 * Checks the colleague list: every user under Users gets a row with name and status, and the
 * online dot is visible only for state Online. Tapping a row opens ProfileActivity with that
 * user's uid as visit_user_id.
 */
package nl.fentaro.syntess.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FindFriendsActivityTest {

    /** Every colleague is listed with status and online dot; a tap opens that colleague's profile. */
    @Test
    fun colleaguesAreListedWithStateAndOpenTheirProfile() {
        val piet = colleague("piet", "status" to "Op pad", "userState" to mapOf("state" to "Online", "time" to "1700000000000"))
        colleague("jan", "status" to "Kantoor", "userState" to mapOf("state" to "Offline", "time" to "1700000000000"))
        val activity = Robolectric.buildActivity(FindFriendsActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.findfriendsrecyclerlist)
        // Rows are keyed by their first text, the name; associateBy keeps the last row for a
        // repeated key, so two colleagues with the same name would collapse into one.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.associateBy { texts(it).first() }
        assertEquals(setOf("piet", "jan"), rows.keys)
        assertEquals(listOf("piet", "Op pad"), texts(rows.getValue("piet")))
        assertEquals(View.VISIBLE, rows.getValue("piet").findViewById<View>(R.id.user_online_status).visibility)
        // Offline hides the dot as INVISIBLE, so it keeps its space, not GONE.
        assertEquals(View.INVISIBLE, rows.getValue("jan").findViewById<View>(R.id.user_online_status).visibility)

        rows.getValue("piet").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        // The uid passed is the one colleague returned, not the shown name.
        assertEquals(piet, started.getStringExtra("visit_user_id"))
    }
}
