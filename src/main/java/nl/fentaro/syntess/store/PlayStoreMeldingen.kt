/*
 * Shows long Dutch toasts for the outcomes of purchase checks: a pro purchase found or no longer
 * found, a purchase made, or purchases unsupported on the device.
 */
package nl.fentaro.syntess.store

import android.app.Activity
import android.widget.Toast

// No key: the billing stand-in (stubs/billing) checks no purchase signatures, so it needs none.
internal const val DKC_BILLING_KEY = ""

/**
 * What the user is told when the store reports a purchase state (IabCheck).
 */
fun playStoreFoundPro(activity: Activity) {
    // Toast.makeText needs a thread with a looper, so these belong on the main thread.
    Toast.makeText(activity, "Pro aankoop gevonden, bedankt!", Toast.LENGTH_LONG).show()
}

fun playStoreNoLongerPro(activity: Activity) {
    Toast.makeText(activity, "Pro aankoop niet meer gevonden...", Toast.LENGTH_LONG).show()
}

fun playStorePurchasedSuccessfully(activity: Activity, product: String) {
    Toast.makeText(activity, "Aankoop van $product gelukt, bedankt!", Toast.LENGTH_LONG).show()
}

fun playStorePurchaseUnsupported(activity: Activity) {
    Toast.makeText(activity, "Aankopen worden op dit apparaat niet ondersteund...", Toast.LENGTH_LONG).show()
}
