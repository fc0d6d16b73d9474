// Stand-in for the BillingConnector library (Google Play in-app billing): a store where nothing is paid, so every purchase ends unpaid; only a test may own a product.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import enums.ErrorType;
import enums.PurchasedResult;
import enums.SkuType;
import enums.SupportState;
import models.BillingResponse;
import models.PurchaseInfo;
import models.SkuInfo;

public class BillingConnector {

    private static final Set<String> testPurchases = new LinkedHashSet<>();
    private static final List<SkuInfo> testProducts = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> nonConsumableIds = new ArrayList<>();
    private final List<String> subscriptionIds = new ArrayList<>();
    private final List<PurchaseInfo> purchases = new ArrayList<>();
    private BillingEventListener listener;
    private boolean logging;
    private boolean ready;

    /**
     * Test-only (nothing in src/main calls it): the products owned from now on, as if bought before;
     * a connector reads them when it connects. No argument: nothing is owned.
     */
    public static synchronized void setTestPurchase(String... skuIds) {
        testPurchases.clear();
        testPurchases.addAll(Arrays.asList(skuIds));
    }

    /** Test-only: the products the store lists, with their prices; a connector fetches them when it connects. */
    public static synchronized void setTestProducts(SkuInfo... products) {
        testProducts.clear();
        testProducts.addAll(Arrays.asList(products));
    }

    // The key checks a real store's purchase signatures; nothing is signed here, so it is not read.
    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setNonConsumableIds(List<String> nonConsumableIds) {
        this.nonConsumableIds.addAll(nonConsumableIds);
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> subscriptionIds) {
        this.subscriptionIds.addAll(subscriptionIds);
        return this;
    }

    // Nothing is bought through this connector, so nothing is left to acknowledge or consume.
    public BillingConnector autoAcknowledge() {
        return this;
    }

    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        logging = true;
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    // Connects on the main looper, as the store's service would answer, then reports the products and what is owned per type.
    public BillingConnector connect() {
        handler.post(() -> {
            ready = true;
            purchases.clear();
            List<SkuInfo> products = new ArrayList<>();
            synchronized (BillingConnector.class) {
                for (SkuInfo product : testProducts) {
                    if (nonConsumableIds.contains(product.getSkuId()) || subscriptionIds.contains(product.getSkuId())) {
                        products.add(product);
                    }
                }
                for (String skuId : testPurchases) {
                    if (nonConsumableIds.contains(skuId) || subscriptionIds.contains(skuId)) {
                        purchases.add(new PurchaseInfo(skuId, UUID.randomUUID().toString()));
                    }
                }
            }
            if (listener != null) {
                listener.onProductsFetched(products);
            }
            reportPurchases(SkuType.INAPP);
            reportPurchases(SkuType.SUBS);
        });
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public SupportState isSubscriptionSupported() {
        // The library asks the billing client whether subscriptions are supported; this stub
        // answers SUPPORTED whenever it has connected.
        return ready ? SupportState.SUPPORTED : SupportState.DISCONNECTED;
    }

    public PurchasedResult isPurchased(SkuInfo skuInfo) {
        if (!ready) {
            return PurchasedResult.CLIENT_NOT_READY;
        }
        return owned(skuInfo.getSkuId()) != null ? PurchasedResult.YES : PurchasedResult.NO;
    }

    public void purchase(Activity activity, String skuId) {
        // The library launches Google Play's purchase screen on this activity and reports a bought
        // product through onProductsPurchased; this stub ignores the activity and, through buy,
        // only ever reports an error.
        buy(skuId);
    }

    public void subscribe(Activity activity, String skuId) {
        buy(skuId);
    }

    // Ends an owned subscription; the owned ones are reported again.
    public void unsubscribe(Activity activity, String skuId) {
        handler.post(() -> {
            PurchaseInfo purchase = subscriptionIds.contains(skuId) ? owned(skuId) : null;
            if (!ready) {
                error(ErrorType.CLIENT_NOT_READY, 99, "The client is not ready");
            } else if (purchase == null) {
                error(ErrorType.ITEM_NOT_OWNED, 8, skuId + " is not an owned subscription");
            } else {
                purchases.remove(purchase);
                reportPurchases(SkuType.SUBS);
            }
        });
    }

    // The purchase screen is closed without paying: the flow ends cancelled.
    private void buy(String skuId) {
        handler.post(() -> {
            if (!ready) {
                error(ErrorType.CLIENT_NOT_READY, 99, "The client is not ready");
            } else if (owned(skuId) != null) {
                error(ErrorType.ITEM_ALREADY_OWNED, 7, skuId + " is already owned");
            } else {
                error(ErrorType.USER_CANCELED, 1, "The purchase of " + skuId + " was cancelled");
            }
        });
    }

    private PurchaseInfo owned(String skuId) {
        for (PurchaseInfo purchase : purchases) {
            if (purchase.getSkuId().equals(skuId)) {
                return purchase;
            }
        }
        return null;
    }

    private void reportPurchases(SkuType type) {
        List<PurchaseInfo> owned = new ArrayList<>();
        for (PurchaseInfo purchase : purchases) {
            if ((type == SkuType.SUBS) == subscriptionIds.contains(purchase.getSkuId())) {
                owned.add(purchase);
            }
        }
        log(type + " purchases: " + owned.size());
        if (listener != null) {
            listener.onPurchasedProductsFetched(type, owned);
        }
    }

    private void error(ErrorType type, int responseCode, String message) {
        log(type + ": " + message);
        if (listener != null) {
            listener.onBillingError(this, new BillingResponse(type, message, responseCode));
        }
    }

    private void log(String message) {
        if (logging) {
            Log.d("BillingConnector", message);
        }
    }
}
