// Stand-in for the BillingConnector library's BillingEventListener: what the connector reports.
package billing;

import java.util.List;

import enums.SkuType;
import models.BillingResponse;
import models.PurchaseInfo;
import models.SkuInfo;

public interface BillingEventListener {
    void onProductsFetched(List<SkuInfo> skuDetails);

    void onPurchasedProductsFetched(SkuType skuType, List<PurchaseInfo> purchases);

    /**
     * The stub connector never calls this, since every purchase there ends in an error.
     */
    void onProductsPurchased(List<PurchaseInfo> purchases);

    void onPurchaseAcknowledged(PurchaseInfo purchase);

    void onPurchaseConsumed(PurchaseInfo purchase);

    void onBillingError(BillingConnector billingConnector, BillingResponse response);
}
