/*
 * Shows a rounded bottom-sheet store screen for removing ads and for a subscription, built on the
 * Activity passed to the constructor. onCreateView inflates the layout and calls initViews, which
 * binds each view, styles it with the Prefs drawable helpers, and sets button labels, backgrounds
 * and listener mode from the stored pro flags. Only after that is the billing connector created
 * from the same Activity. Almost every step that needs a Context goes through mContext?.let, so a
 * null Activity leaves backgrounds cleared and listeners and billing unset.
 * noyInusefulPublicMethods reports the connector's readiness, subscription support and per-SKU
 * purchase state as log lines and, in most cases, toasts.
 */
package nl.fentaro.syntess.store

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import billing.BillingConnector
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import ca.zalrivia.kau.utils.ButtonEffects
import ca.zalrivia.kau.utils.setIcon
import enums.PurchasedResult
import enums.SupportState
import java.util.ArrayList
import models.SkuInfo
import nl.fentaro.syntess.R
import nl.fentaro.syntess.dialog.CustomRoundBottomSheet
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableToolbarWithRadius1
import nl.fentaro.syntess.prefs.getDrawableToolbarWithRadius2
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.getDrawableWithRadiusButtonColorChange
import nl.fentaro.syntess.prefs.getDrawableWithRadiusButtonColorChangeGray

/**
 * The host Activity is a nullable constructor argument, and every Context-dependent call below
 * uses it rather than the sheet's own context.
 */
class MainShopActivity(private val mContext: Activity?) :
    CustomRoundBottomSheet() {
    /**
     * View references are lateinit and assigned only in initViews, so reading any of them before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var overlayStoreContent: CoordinatorLayout
    private lateinit var purchaseToolbar
            : Toolbar
    private lateinit var toolbartitle: TextOutline
    private lateinit var removeAdsToolbar: LinearLayout
    private lateinit var subscriptionLayoutToolbar: LinearLayout
    private lateinit var adsImageRemove: ImageView
    private lateinit var uitlegtoolbar: LinearLayout
    private lateinit var abonnementIcoon: ImageView
    private lateinit var prijsAds: TextOutline
    private lateinit var adsVerwijderKopen: TextOutline
    private lateinit var prijsAbonnenement: TextOutline
    private lateinit var abonnomentKopen: TextOutline
    private lateinit var afMelden: TextOutline
    private lateinit var geabonneerdVerloopt: TextOutline
    private lateinit var purchaseConsumable: RelativeLayout
    private lateinit var purchaseNonConsumable: RelativeLayout
    private lateinit var purchaseSubscription: RelativeLayout
    private lateinit var cancelSubscription: RelativeLayout
    private lateinit var exitApp: ImageView
    /**
     * Assigned in onCreateView only when mContext is non-null; with a null Activity it stays
     * uninitialized, and any read of it, such as in noyInusefulPublicMethods, throws.
     */
    private lateinit var billingConnector: BillingConnector
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.activity_layout, container)
        // initViews runs before billingConnector is assigned, so initViews cannot read
        // billingConnector itself.
        initViews(view)

        //initialization
        mContext?.let { billingConnector = initializeBillingClient(it) }

        mContext?.let { usefulPublicMethods(it) }
        return view
    }

    private fun initViews(view: View) {
        // Applies the app theme to the host Activity before the views are styled; with a null
        // Activity no theme is applied.
        mContext?.setTheme(R.style.AppTheme)
        overlayStoreContent = view.findViewById(R.id.overlay_store_content)
        // With no Activity, mContext?.let yields null, and assigning that null clears the
        // background instead of skipping the assignment; the same holds for every background set
        // this way below.
        overlayStoreContent.background = mContext?.let { getDrawableWithRadius(it) }
        purchaseToolbar = view.findViewById(R.id.toolbar)
        purchaseToolbar.background = mContext?.let { getDrawableToolbarWithRadius2(it) }
        toolbartitle = view.findViewById(R.id.toolbarTitle)
        toolbartitle.text = getString(R.string.get_pro_persoonlijk)
        removeAdsToolbar = view.findViewById(R.id.removeadstoolbar)
        removeAdsToolbar.background = mContext?.let { getDrawableToolbarWithRadius1(it) }
        subscriptionLayoutToolbar = view.findViewById(R.id.subscriptionToolbar)
        subscriptionLayoutToolbar.background = mContext?.let { getDrawableToolbarWithRadius1(it) }

        adsImageRemove = view.findViewById(R.id.adsremove)
        adsImageRemove.setIcon(GoogleMaterial.Icon.gmd_add_shopping_cart, 16)
        // Tints the icon with the stored icon colour; the subscription icon gets the same tint
        // below.
        Prefs.iconColor.also { adsImageRemove.setColorFilter(it) }

        uitlegtoolbar = view.findViewById(R.id.uitlegToolbar)
        uitlegtoolbar.background = mContext?.let { getDrawableToolbarWithRadius1(it) }

        abonnementIcoon = view.findViewById(R.id.abonnementicoon)
        abonnementIcoon.setImageResource(R.drawable.koudemiddel_fles)
        Prefs.iconColor.also { abonnementIcoon.setColorFilter(it) }

        prijsAds = view.findViewById(R.id.prijsAds)
        // PRIJS_GOOGLE_ADS is passed as the format argument of the verwijder_ads string, and the
        // label is set once here when the view is created.
        prijsAds.text = getString(R.string.verwijder_ads, PRIJS_GOOGLE_ADS)
        adsVerwijderKopen = view.findViewById(R.id.removeAds)

        prijsAbonnenement = view.findViewById(R.id.prijsabonnenement)
        prijsAbonnenement.text = getString(R.string.subscription, PRIJS_GOOGLE)
        abonnomentKopen = view.findViewById(R.id.kopen)
        afMelden = view.findViewById(R.id.afmelden)

        geabonneerdVerloopt = view.findViewById(R.id.geabonneerd)
        // Shows the subscription text stored in Prefs unchanged.
        geabonneerdVerloopt.text = Prefs.abonnementPersone

        purchaseConsumable = view.findViewById(R.id.purchase_consumable)
        purchaseNonConsumable = view.findViewById(R.id.purchase_non_consumable)
        // Both branches of the pro check further down set this background again, so the value set
        // here never stays.
        purchaseNonConsumable.background =
            mContext?.let { getDrawableWithRadiusButtonColorChange(it) }

        purchaseSubscription = view.findViewById(R.id.purchase_subscription)
        // The subscription check below does not change this background, so the subscribe button
        // looks the same whether or not the user is subscribed.
        purchaseSubscription.background =
            mContext?.let { getDrawableWithRadiusButtonColorChange(it) }

        cancelSubscription = view.findViewById(R.id.cancel_subscription)

        exitApp = view.findViewById(R.id.exit_app)


        // Either the real flag or the debug flag counts as subscribed. For example, proPersone
        // false and debugProPersone true takes the else branch, labels the button subscribed and
        // passes true to clickListeners.
        if (!Prefs.proPersone && !Prefs.debugProPersone) {
            abonnomentKopen.text = getString(R.string.subscribe)
            // While the user is not subscribed, the cancel button gets the gray drawable; once
            // subscribed, it gets the coloured one.
            cancelSubscription.background =
                mContext?.let { getDrawableWithRadiusButtonColorChangeGray(it) }
            mContext?.let { clickListeners(it, purchaseSubscription, cancelSubscription, false) }
        } else {
            abonnomentKopen.text = getString(R.string.subscribed)
            cancelSubscription.background =
                mContext?.let { getDrawableWithRadiusButtonColorChange(it) }
            mContext?.let { clickListeners(it, purchaseSubscription, cancelSubscription, true) }
        }


        // The one-time ad removal follows the same pattern. If pro or debugPro is set, the item is
        // labelled purchased, the buy button turns gray and true goes to buyclickListeners;
        // otherwise the button stays coloured with the purchase label.
        if (!Prefs.pro && !Prefs.debugPro) {
            adsVerwijderKopen.text = getString(R.string.purchase)
            purchaseNonConsumable.background =
                mContext?.let { getDrawableWithRadiusButtonColorChange(it) }
            mContext?.let { buyclickListeners(it, purchaseNonConsumable, false) }
        } else {
            adsVerwijderKopen.text = getString(R.string.purchased)
            purchaseNonConsumable.background =
                mContext?.let { getDrawableWithRadiusButtonColorChangeGray(it) }
            mContext?.let { buyclickListeners(it, purchaseNonConsumable, true) }
        }
        // Press effects are attached to all five buttons whatever the flags above are, including
        // purchaseConsumable, which gets no background in this method.
        ButtonEffects.attach(purchaseConsumable)
        ButtonEffects.attach(purchaseNonConsumable)
        ButtonEffects.attach(purchaseSubscription)
        ButtonEffects.attach(cancelSubscription)
        ButtonEffects.attach(exitApp)
    }

    /**
     * Reports the connector's state in a fixed order: readiness, then subscription support, then
     * the purchase status of each SKU in fetchedSkuInfoList. It reads billingConnector, so it may
     * be called only after onCreateView has run with a non-null Activity.
     */
    private fun noyInusefulPublicMethods() {
        // Only a ready client is reported; if the client is not ready, nothing is shown here and
        // the support and purchase checks still run.
        if (billingConnector.isReady()) {
            Log.e("BillingConnector", "Factureringscliënt is klaar")
            Toast.makeText(mContext, "Factureringscliënt is klaar", Toast.LENGTH_SHORT).show()
        }
        //Check device SupportState
        val supportState = billingConnector.isSubscriptionSupported()
        // DISCONNECTED is only logged; SUPPORTED, NOT_SUPPORTED and any other state also show a
        // short toast with the same text.
        when (supportState) {
            SupportState.SUPPORTED -> {
                Log.e(
                    "BillingConnector",
                    "Ondersteuning apparaat abonnement: ONDERSTEUND"
                )
                Toast.makeText(
                    mContext,
                    "Ondersteuning apparaat abonnement: ONDERSTEUND",
                    Toast.LENGTH_SHORT
                ).show()
            }
            SupportState.NOT_SUPPORTED -> {
                Log.e(
                    "BillingConnector",
                    "Ondersteuning voor apparaatabonnement: NOT_SUPPORTED"
                )
                Toast.makeText(
                    mContext,
                    "Ondersteuning voor apparaatabonnement: NOT_SUPPORTED",
                    Toast.LENGTH_SHORT
                ).show()
            }
            SupportState.DISCONNECTED -> Log.e(
                "BillingConnector",
                "Ondersteuning apparaatabonnement: client DISCONNECTED"
            )
            else -> {
                Log.e("BillingConnector", "Geen van de bovenstaande SupportStates komt overeen")
                Toast.makeText(
                    mContext,
                    "Geen van de bovenstaande SupportStates komt overeen",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        //Check if a subscription is purchased
        for (skuInfo in fetchedSkuInfoList) {
            // Produces one result per SKU in fetchedSkuInfoList; with an empty list, no per-SKU
            // message appears.
            val purchaseResult = billingConnector.isPurchased(skuInfo)
            // YES, NO and PURCHASED_PRODUCTS_NOT_FETCHED_YET name the SKU id in both the toast and
            // the log. CLIENT_NOT_READY is only logged, and any other result falls to a generic
            // message without the id.
            when (purchaseResult) {
                PurchasedResult.YES -> {
                    Toast.makeText(mContext, "Abonnement: " + skuInfo.skuId + " is gekocht...", Toast.LENGTH_SHORT).show()
                    Log.e(
                        "BillingConnector",
                        "Abonnement: " + skuInfo.skuId + " is gekocht..."
                    )
                }
                PurchasedResult.NO -> {
                    Toast.makeText(
                        mContext,
                        "Abonnement: " + skuInfo.skuId + " is verlopen/geanuleerd/niet gekocht...", Toast.LENGTH_SHORT
                    ).show()
                    Log.e(
                        "BillingConnector",
                        "Abonnement: " + skuInfo.skuId + " is verlopen/geanuleerd/niet gekocht..."
                    )
                }
                PurchasedResult.CLIENT_NOT_READY -> Log.e(
                    "BillingConnector",
                    "Kan niet controleren: " + skuInfo.skuId + " omdat de client niet gereed is"
                )
                PurchasedResult.PURCHASED_PRODUCTS_NOT_FETCHED_YET -> {
                    Toast.makeText(
                        mContext,
                        "Kan niet controleren: " + skuInfo.skuId + " omdat gekochte producten nog niet zijn opgehaald",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(
                        "BillingConnector",
                        "Kan niet controleren: " + skuInfo.skuId + " omdat gekochte producten nog niet zijn opgehaald"
                    )
                }
                else -> {
                    Toast.makeText(
                        mContext,
                        "Geen van de bovenstaande GekochtResultaten komt overeen",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(
                        "BillingConnector",
                        "Geen van de bovenstaande GekochtResultaten komt overeen"
                    )
                }
            }
        }
    }



    /**
     * Declared as a read-only List over a new ArrayList. Property initializers run when the sheet
     * is constructed, so the list exists before onCreateView, even though it is declared last.
     */
    private val fetchedSkuInfoList: List<SkuInfo> = ArrayList()
}
