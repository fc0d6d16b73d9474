/*
 * Runs the shop and pro status end to end under Robolectric, with the stubbed BillingConnector and
 * a signed-up Firebase user. Each test starts MainActivity, which connects billing, and idles the
 * main looper so the connector's posted reports arrive. It then checks Prefs, the user's
 * abonnement node, the banner ad and where the koude drawer item leads. The connector's product
 * and purchase lists are static, so @Before fills the products and @After empties both; otherwise
 * one test's purchases would carry into the next.
 */
package nl.fentaro.syntess.store

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import billing.BillingConnector
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import models.SkuInfo
import nl.fentaro.syntess.LocalServer
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.koudemapfirebase.KoudeActivity
import nl.fentaro.syntess.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ShopTest {
    private lateinit var uid: String

    @Before
    fun store() {
        // The third SkuInfo value is what the subscription line shows: € 4,99, not € 9,99, as
        // asserted below.
        BillingConnector.setTestProducts(SkuInfo("dkc_pro_ads", "€ 2,99", ""), SkuInfo("syntess_dkc_pro", "€ 9,99", "€ 4,99"))
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("jan@example.nl", "geheim")
        // This uid keys the Users node that abonnement() reads.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
    }

    @After
    fun unpaid() {
        BillingConnector.setTestPurchase()
        BillingConnector.setTestProducts()
    }

    /** The app as a user opens it: Main (which connects billing), then the drawer's koude item. */
    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun clickKoudeItem(main: MainActivity, label: Int) {
        var item: View = find(main.window.decorView) { it is TextView && it.text == main.getString(label) }!!
        // Climbs from the label to the RecyclerView's direct child, which is the clickable item; a
        // label outside any RecyclerView fails with an exception once the parent is no longer a
        // View.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /**
     * Reads the node once; the result stays null if onDataChange has not run by the end of idle,
     * or if the read is cancelled.
     */
    private fun abonnement(): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child("Users").child(uid).child("abonnement")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
                override fun onCancelled(error: DatabaseError) {}
            })
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun unpaidShopLeavesAdsAndShop() {
        LocalServer().use {
            val main = startMain()
            clickKoudeItem(main, R.string.koude_balans_niet_pro)
            val sheet = (main.supportFragmentManager.findFragmentByTag("MainActivity") as DialogFragment).requireView()
            val text = { id: Int -> sheet.findViewById<TextView>(id).text.toString() }
            assertEquals("Advertenties verwijderen voor € 2,99", text(R.id.prijsAds))
            assertEquals("Pro-abonnement voor € 4,99", text(R.id.prijsabonnenement))
            assertEquals("Nog geen abonnee!", text(R.id.geabonneerd))
            // In the stub both purchase flows end cancelled, so after idling nothing is paid.
            sheet.findViewById<View>(R.id.purchase_non_consumable).performClick()
            sheet.findViewById<View>(R.id.purchase_subscription).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(Prefs.pro || Prefs.proPersone)
            assertEquals("Geen abonnement", Prefs.abonnementPersone)
            // A fresh MainActivity recomputes from billing, so the ad still shows and the item
            // still opens MainShopActivity.
            val again = startMain()
            assertEquals(View.VISIBLE, again.mAdView.visibility)
            clickKoudeItem(again, R.string.koude_balans_niet_pro)
            assertTrue(again.supportFragmentManager.findFragmentByTag("MainActivity") is MainShopActivity)
        }
    }

    @Test
    fun purchaseSyncsProAndEndsWithIt() {
        // Set before startMain, because the connector reads the owned products only when it
        // connects.
        BillingConnector.setTestPurchase("dkc_pro_ads", "syntess_dkc_pro")
        LocalServer().use {
            startMain()
            assertTrue(Prefs.pro && Prefs.proPersone)
            // Owning the products is also written to Firebase as proUser and a status text with
            // the expiry prefix.
            val abonnement = abonnement() as Map<*, *>
            assertEquals(true, abonnement["proUser"])
            assertTrue((abonnement["status"] as String).startsWith("Abonnement verloopt op - "))
            val again = startMain()
            assertEquals(View.GONE, again.mAdView.visibility)
            clickKoudeItem(again, R.string.koude_balans)
            assertEquals(KoudeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
            // With ownership cleared, the next connect reports nothing owned and both pro flags
            // drop back to false.
            BillingConnector.setTestPurchase()
            startMain()
            assertFalse(Prefs.pro || Prefs.proPersone)
        }
    }
}
