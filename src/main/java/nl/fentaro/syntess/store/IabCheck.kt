/*
 * Connects in-app billing and a per-user Firebase record for two products: a one-off ads-removal
 * item and a subscription. initializeBillingClient must run first, because it assigns the lateinit
 * billingConnector that the click handlers and usefulPublicMethods call. Its listener reacts to
 * fetched prices, purchases and errors by updating Prefs, the two price strings and, through
 * buyStatus, the user's abonnement node in the database. retrieveAbonnementInfo works the other
 * way, copying that node back into Prefs whenever it changes. The IS_DKC_PRO getters read the
 * resulting Prefs flags, and a debug flag counts as owning the product.
 */
package nl.fentaro.syntess.store

import android.app.Activity
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs
import billing.BillingConnector
import billing.BillingEventListener
import enums.ErrorType
import enums.PurchasedResult
import enums.SkuType
import enums.SupportState
import models.BillingResponse
import models.PurchaseInfo
import models.SkuInfo

/**
 * Product id of the one-off purchase; it is registered as non-consumable in
 * initializeBillingClient and compared against returned sku ids ignoring case.
 */
private val DKC_PRO = "dkc_pro_ads"
/**
 * Product id of the subscription; it is registered through setSubscriptionIds and passed to
 * subscribe and unsubscribe.
 */
private val DKC_PRO_PERSONE = "syntess_dkc_pro"
/**
 * Assigned only by initializeBillingClient; a click handler or usefulPublicMethods call made
 * before that throws UninitializedPropertyAccessException.
 */
private lateinit var billingConnector: BillingConnector
/**
 * Grows with every purchase reported to onProductsPurchased, and entries are never removed, so a
 * purchase reported twice is stored twice.
 */
private val purchasedInfoList = ArrayList<PurchaseInfo>()
/**
 * Filled by onProductsFetched and iterated by usefulPublicMethods. While it is empty that loop
 * does nothing, and every fetch appends again, so the same sku can appear more than once.
 */
private val fetchedSkuInfoList = ArrayList<SkuInfo>()
private val LICENSE_KEY = DKC_BILLING_KEY
/**
 * Display price of the ads product; it keeps the placeholder text until onProductsFetched sees
 * DKC_PRO.
 */
var PRIJS_GOOGLE_ADS: String = "Niet bekend"
/**
 * Set from the subscription's introductory price, not its regular price, when DKC_PRO_PERSONE is
 * fetched.
 */
var PRIJS_GOOGLE: String = "Niet bekend"

/**
 * Writes status and proUser under Users/<uid>/abonnement. With subscribed true the status text
 * carries an expiry about one year ahead and proUser is true; with false the status is the app's
 * no-subscription string and proUser is false. updateChildren replaces only those two keys and
 * leaves other children of abonnement untouched. Prefs.abonnementPersone gets the expiry text
 * before the branch, so it is set in both cases.
 */
fun buyStatus(activity: Activity, subscribed: Boolean) {
    val mDatabase = FirebaseDatabase.getInstance().reference
    // Null when nobody is signed in; the !! below then throws before anything is written.
    val myUserID = FirebaseAuth.getInstance().currentUser?.uid

    // The locale only affects calendar rules such as the first day of the week; the current
    // instant is the same for any locale.
    val calendar = Calendar.getInstance(Locale.forLanguageTag("NL"))
    val today: Date = calendar.time

    // expiry date: one year from now minus one day
    calendar.add(Calendar.YEAR, 1)
    // Starting from the 15th of a month, adding a year gives the 15th of that month next year, and
    // this step moves it to the 14th.
    calendar.add(Calendar.DAY_OF_MONTH, -1)

    // getBestDateTimePattern orders the requested fields (weekday, day, month, year, 24-hour time)
    // for the default locale, so the layout of the stored text depends on the device language.
    val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM yyyy HH:mm:ss")
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    dateFormat.timeZone = TimeZone.getDefault()
    dateFormat.applyLocalizedPattern(pattern)
    // Formatted in the device's default time zone, so the stored text has no zone of its own.
    val expiryDate: String = dateFormat.format(calendar.time)

    println("today is --> $today")
    println("expiryDate is --> $expiryDate")


    Prefs.abonnementPersone = "Abonnement verloopt op - $expiryDate"

    val proUser = "Abonnement verloopt op - $expiryDate"
    val proUptaden = HashMap<String, Any>()
    proUptaden["status"] = proUser
    proUptaden["proUser"] = true


    // Read from resources, so the stored free status follows the app's language.
    val freeUser = activity.getString(R.string.geen_abonnement)
    val freeUptaden = HashMap<String, Any>()
    freeUptaden["status"] = freeUser
    freeUptaden["proUser"] = false

    if (subscribed) {
        mDatabase.child("Users").child(myUserID!!).child("abonnement").updateChildren(proUptaden)
    } else {
        mDatabase.child("Users").child(myUserID!!).child("abonnement").updateChildren(freeUptaden)
    }
}

/**
 * Binds the ads-removal button. When not subscribed, a tap starts a purchase of DKC_PRO; otherwise
 * a tap only shows a toast. The choice is fixed when the listener is set, so the button must be
 * bound again after the state changes for it to behave differently.
 */
fun buyclickListeners(
    activity: Activity,
    verWijderAds: View,
    subscribed: Boolean,
) {
    if (!subscribed) {
        verWijderAds.setOnClickListener { (billingConnector.purchase(activity, DKC_PRO)) }
    } else {
        verWijderAds.setOnClickListener { Toast.makeText(activity, "Advertentie's zijn al verwijderd...", Toast.LENGTH_SHORT).show() }
    }
}

/**
 * Binds the subscribe and cancel buttons as a pair, and only one of them makes a billing call:
 * subscribe when subscribed is false, unsubscribe when it is true, while the other only shows a
 * toast. As in buyclickListeners, the state is captured when the listeners are set.
 */
fun clickListeners(
    activity: Activity,
    purchaseSubscription: View,
    cancelSubscription: View,
    subscribed: Boolean,
) {
    if (subscribed) {
        purchaseSubscription.setOnClickListener { Toast.makeText(activity, "Je hebt al een abonnement..", Toast.LENGTH_SHORT).show() }
        cancelSubscription.setOnClickListener { (billingConnector.unsubscribe(activity, DKC_PRO_PERSONE)) }
    } else {
        purchaseSubscription.setOnClickListener { (billingConnector.subscribe(activity, DKC_PRO_PERSONE)) }
        cancelSubscription.setOnClickListener { Toast.makeText(activity, "Je hebt nog geen abonnement..", Toast.LENGTH_SHORT).show() }
    }
}

/**
 * True when either the purchased flag or the debug override is set; Prefs is read again on every
 * access.
 */
val IS_DKC_PRO: Boolean
    get() {
        val ingekocht = Prefs.pro || Prefs.debugPro
        return ingekocht
    }

/**
 * Same rule for the subscription, using proPersone, which retrieveAbonnementInfo copies from the
 * database.
 */
val IS_DKC_PRO_PERSONE: Boolean
    get() {
        val ingekocht = Prefs.proPersone || Prefs.debugProPersone
        return ingekocht
    }

/**
 * Creates the connector with the one non-consumable id and the one subscription id, connects it,
 * installs the event listener and returns the same instance it stores in billingConnector. Every
 * callback captures the activity for toasts and buyStatus, so the listener keeps that activity
 * reachable for as long as the connector lives.
 */
fun initializeBillingClient(activity: Activity): BillingConnector {
    val skuListInapp = ArrayList<String>()
    skuListInapp.add(DKC_PRO)

    val skuListSubscription = ArrayList<String>()
    skuListSubscription.add(DKC_PRO_PERSONE)

    billingConnector = BillingConnector(activity, LICENSE_KEY)
        .setNonConsumableIds(skuListInapp)
        .setSubscriptionIds(skuListSubscription)
        .autoAcknowledge().autoConsume().enableLogging().connect()

    // Interface om de callbacks van onBillingError, onProductsFetched, onProductsPurchased te observeren
    billingConnector.setBillingEventListener(object : BillingEventListener {
        override fun onBillingError(billingConnecter: BillingConnector, response: BillingResponse) {
            // Only some error types change state: USER_CANCELED writes the free status, and
            // ITEM_ALREADY_OWNED and ITEM_NOT_OWNED call the found and no-longer helpers. The rest
            // show a toast or stay silent, and every error reaches the log call after the when.
            when (response.errorType) {
                ErrorType.ERROR -> Toast.makeText(activity, "Fatale fout tijdens de API-actie", Toast.LENGTH_SHORT).show()
                ErrorType.USER_CANCELED -> {
                    // Writes the free status with proUser false whichever product the cancelled
                    // dialog was for.
                    buyStatus(activity, false)
                    Toast.makeText(activity, "Toch maar niet?", Toast.LENGTH_SHORT).show()
                }
                ErrorType.SERVICE_UNAVAILABLE -> Toast.makeText(activity, "Geen netwerk...", Toast.LENGTH_SHORT).show()
                ErrorType.BILLING_UNAVAILABLE -> Toast.makeText(activity, "API-versie voor facturering wordt niet ondersteund voor het gevraagde type", Toast.LENGTH_SHORT).show()
                ErrorType.ITEM_UNAVAILABLE -> Toast.makeText(activity, "Het gevraagde product is niet beschikbaar voor aankoop", Toast.LENGTH_SHORT).show()
                ErrorType.DEVELOPER_ERROR -> Toast.makeText(activity, "Ongeldige argumenten verstrekt aan de API", Toast.LENGTH_SHORT).show()
                ErrorType.ITEM_ALREADY_OWNED -> {
                    playStoreFoundPro(activity)
                    Toast.makeText(activity, "Je hebt je al geabonneerd...", Toast.LENGTH_SHORT).show()
                }
                ErrorType.ITEM_NOT_OWNED -> {
                    playStoreNoLongerPro(activity)
                    Toast.makeText(activity, "Item niet in bezit...", Toast.LENGTH_SHORT).show()
                }
                ErrorType.BILLING_ERROR -> Toast.makeText(activity, "Fout opgetreden tijdens initialisatie...", Toast.LENGTH_SHORT).show()
                // These types end the when with no toast, but they are still logged below.
                ErrorType.CLIENT_NOT_READY -> {}
                ErrorType.CLIENT_DISCONNECTED -> {}
                ErrorType.SKU_NOT_EXIST -> {}
                ErrorType.CONSUME_ERROR -> {}
                ErrorType.ACKNOWLEDGE_ERROR -> {}
                ErrorType.ACKNOWLEDGE_WARNING -> {}
                ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {}
                else -> {Log.e("BillingConnector", "Geen van de bovenstaande ErrorTypes komt overeen")
                    Toast.makeText (activity, "Geen van de bovenstaande ErrorTypes komt overeen", Toast.LENGTH_SHORT).show ()

                }
            }

            Log.e(
                "BillingConnector",
                "Error type: " + response.errorType + " Response code: " + response.responseCode + " Message: " + response.debugMessage
            )
        }

        // Records display prices and keeps every fetched SkuInfo for usefulPublicMethods. Ids are
        // compared ignoring case, and a sku that matches neither product id is still stored.
        override fun onProductsFetched(skuDetails: List<SkuInfo>) {
            for (skuInfo in skuDetails) {
                val title = skuInfo.skuId
                val price = skuInfo.price
                val introductoryPrice = skuInfo.introductoryPrice

                if (title.equals(DKC_PRO_PERSONE, ignoreCase = true)) {
                    Log.e("BillingConnector", "DKC_PRO_PERSONE fetched: $title")
                    Log.e("BillingConnector", "DKC_PRO_PERSONE price: $introductoryPrice")
                    Log.e("BillingConnector", "DKC_PRO_PERSONE price: $price")
                    PRIJS_GOOGLE = introductoryPrice
                }

                if (title.equals(DKC_PRO, ignoreCase = true)) {
                    Log.e("BillingConnector", "DKC_PRO fetched: $title")
                    Log.e("BillingConnector", "DKC_PRO price: $price")
                    PRIJS_GOOGLE_ADS = price
                }

                fetchedSkuInfoList.add(skuInfo)
            }
        }

        // Handles newly completed purchases. The subscription gets an expiry-bearing status
        // through buyStatus plus the success helper, while the ads product only gets the success
        // helper; neither branch sets a Prefs flag directly.
        override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
            for (purchase in purchases) {
                val purchaseName = purchase.skuId
                val purchaseToken = purchase.purchaseToken

                if (purchaseName.equals(DKC_PRO_PERSONE, ignoreCase = true)) {
                    Log.e("BillingConnector", "Product gekocht: $purchaseName")
                    buyStatus(activity, true)
                    playStorePurchasedSuccessfully(activity, DKC_PRO_PERSONE)
                    Log.e("BillingConnector", "Purchase token: $purchaseToken")
                }

                if (purchaseName.equals(DKC_PRO, ignoreCase = true)) {
                    Log.e("BillingConnector", "Product gekocht: $purchaseName")
                    playStorePurchasedSuccessfully(activity, DKC_PRO)
                    Log.e("BillingConnector", "Purchase token: $purchaseToken")
                }

                purchasedInfoList.add(purchase)
            }
        }

        // Ids are matched exactly here, unlike the ignore-case checks in the other callbacks, and
        // other ids are ignored.
        override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
            when (purchase.skuId) {
                DKC_PRO_PERSONE -> Log.d("BillingConnector", "Acknowledged: " + purchase.skuId)
                DKC_PRO -> {
                    Log.d("BillingConnector", "Acknowledged: " + purchase.skuId)
                    Toast.makeText(activity, "onPurchaseAcknowledged DKC_PRO: " + purchase.skuId, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onPurchaseConsumed(purchase: PurchaseInfo) {
            when (purchase.skuId) {
                DKC_PRO_PERSONE -> Log.e("BillingConnector", "Consumed: " + purchase.skuId)
                DKC_PRO -> Log.e("BillingConnector", "Consumed: " + purchase.skuId)
            }
        }

        // Reconciles stored state with what the store reports for one product type: a non-empty
        // list means owned and an empty one means not owned. Helpers and writes run only when the
        // flags disagree with that, so repeated fetches with unchanged ownership do nothing.
        // Example: SUBS with one purchase while proPersone and debugProPersone are both false
        // calls playStoreFoundPro and buyStatus(true).
        override fun onPurchasedProductsFetched(skuType: SkuType, purchases: List<PurchaseInfo>) {
            when (skuType) {
                SkuType.INAPP -> {
                    if (purchases.isNotEmpty()) {
                        // The debug flag counts as already pro, so with debugPro on, this branch
                        // is skipped and Prefs.pro stays as it was.
                        if (!Prefs.pro && !Prefs.debugPro) {
                            playStoreFoundPro(activity)
                            Prefs.pro = true
                        }
                    } else {
                        // With only debugPro true, the helper runs and pro is cleared, but the
                        // debug flag remains, so IS_DKC_PRO stays true.
                        if (Prefs.pro || Prefs.debugPro) {
                            playStoreNoLongerPro(activity)
                            Prefs.pro = false
                        }
                    }
                }
                SkuType.SUBS -> {
                    if (purchases.isNotEmpty()) {
                        if (!Prefs.proPersone && !Prefs.debugProPersone) {
                            // Unlike the INAPP branch, Prefs.proPersone is not set here; it
                            // changes only when a registered retrieveAbonnementInfo listener sees
                            // the proUser value that buyStatus writes.
                            playStoreFoundPro(activity)
                            buyStatus(activity, true)
                        }
                    } else {
                        if (Prefs.proPersone || Prefs.debugProPersone) {
                            playStoreNoLongerPro(activity)
                            buyStatus(activity, false)
                        }
                    }
                }
                else -> Log.d("BillingConnector", "None of the above SkuType match")
            }

            for (purchase in purchases) {
                when (purchase.skuId) {
                    DKC_PRO_PERSONE -> Log.d("BillingConnector", "Purchased product fetched: $purchase")
                    DKC_PRO -> Log.d("BillingConnector", "Purchased product fetched: $purchase")
                }
            }
        }

    })
    return billingConnector
}

/**
 * Registers a lasting listener on the signed-in user's node. It fires once with the current data
 * and again on each change, mirroring abonnement/status and abonnement/proUser into Prefs. It does
 * nothing when nobody is signed in, and each call adds one more listener, since none is removed
 * here.
 */
fun retrieveAbonnementInfo() {
    val mDatabase = FirebaseDatabase.getInstance().reference
    val myUserID = FirebaseAuth.getInstance().currentUser?.uid
    // Abonnementsgegevens van de gebruiker uit Firebase ophalen
    if (myUserID != null) {
        mDatabase.child("Users").child(myUserID).addValueEventListener(
            object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Each key is copied only when present, so a missing key leaves the earlier
                    // Prefs value in place.
                    if (dataSnapshot.child("abonnement").hasChild("status")) {
                        val statusAbonnement: String = dataSnapshot.child("abonnement").child("status").value.toString()
                        Prefs.abonnementPersone = statusAbonnement
                    }
                    if (dataSnapshot.child("abonnement").hasChild("proUser")) {
                        // The cast requires proUser to be stored as a boolean, as buyStatus writes
                        // it; any other stored type throws ClassCastException.
                        val proUser: Boolean = dataSnapshot.child("abonnement").child("proUser").value as Boolean
                        Prefs.proPersone = proUser
                    }
                }

                // A cancelled listener leaves Prefs holding whatever it last copied.
                override fun onCancelled(databaseError: DatabaseError) {

                }
            }
        )
    }
}

/**
 * Diagnostic pass over the connector: it reports readiness, subscription support and the purchase
 * state of each fetched sku. initializeBillingClient must have run first.
 */
fun usefulPublicMethods(activity: Activity) {
    // Controle of facturerings-client klaar is
    if (billingConnector.isReady) {
        Log.e("BillingConnector", "Factureringscliënt is klaar.")
        Toast.makeText(activity, "Factureringscliënt is klaar.", Toast.LENGTH_SHORT).show()
    }

    // Controleer of abonnement wordt ondersteund op het apparaat.
    when (billingConnector.isSubscriptionSupported()) {
        SupportState.SUPPORTED -> {
            Log.e("BillingConnector", "Ondersteuning apparaat abonnement: ONDERSTEUND.")
            Toast.makeText(activity, "Ondersteuning apparaat abonnement: ONDERSTEUND.", Toast.LENGTH_SHORT).show()
        }
        SupportState.NOT_SUPPORTED -> {
            Log.e("BillingConnector", "Ondersteuning voor apparaatabonnement: NOT_SUPPORTED")
            playStorePurchaseUnsupported(activity)
            Toast.makeText(activity, "Ondersteuning voor apparaatabonnement: NOT_SUPPORTED", Toast.LENGTH_SHORT).show()
        }
        SupportState.DISCONNECTED -> Log.e("BillingConnector", "Ondersteuning apparaatabonnement: client DISCONNECTED")
        else -> {
            Log.e("BillingConnector", "Geen van de bovenstaande SupportStates komt overeen");
            Toast.makeText(activity,"Geen van de bovenstaande SupportStates komt overeen", Toast.LENGTH_SHORT).show()
        }
    }

    // Bekijk of een bepaald product is gekocht / een abonnement is geactiveerd / momenteel actief is
    for (skuInfo in fetchedSkuInfoList) {
        // Each result that is not a wait state calls buyStatus, so the last sku checked decides
        // the stored status. For example, subscription YES followed by ads NO leaves the free
        // status.
        when (billingConnector.isPurchased(skuInfo)) {
            PurchasedResult.YES -> {
                buyStatus(activity, true)
                Toast.makeText(activity, "Abonnement: " + skuInfo.skuId + " is gekocht...", Toast.LENGTH_SHORT).show()
                Log.e("BillingConnector", "Abonnement: " + skuInfo.skuId + " is gekocht...")
            }
            PurchasedResult.NO -> {
                buyStatus(activity, false)
                Toast.makeText(activity, "Abonnement: " + skuInfo.skuId + " is verlopen/geanuleerd/niet gekocht...", Toast.LENGTH_SHORT).show()
                Log.e("BillingConnector", "Abonnement: " + skuInfo.skuId + " is verlopen/geanuleerd/niet gekocht...")
            }
            // No state change while the client or the purchase list is not ready.
            PurchasedResult.CLIENT_NOT_READY -> Log.e("BillingConnector", "Kan niet controleren: " + skuInfo.skuId + " omdat de client niet gereed is.")
            PurchasedResult.PURCHASED_PRODUCTS_NOT_FETCHED_YET -> {
                Toast.makeText(activity, "Kan niet controleren: " + skuInfo.skuId + " omdat gekochte producten nog niet zijn opgehaald.", Toast.LENGTH_SHORT).show()
                Log.e("BillingConnector", "Kan niet controleren: " + skuInfo.skuId + " omdat gekochte producten nog niet zijn opgehaald.")
            }
            else -> {
                // Any other result is handled like NO and writes the free status.
                Toast.makeText(activity, "Geen van de bovenstaande GekochtResultaten komt overeen", Toast.LENGTH_SHORT).show()
                buyStatus(activity, false)
                Log.e("BillingConnector", "Geen van de bovenstaande GekochtResultaten komt overeen")
            }
        }
    }
}
