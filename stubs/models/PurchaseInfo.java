// Stand-in for the BillingConnector library's PurchaseInfo: an owned product and its purchase token.
package models;

public class PurchaseInfo {
    private final String skuId;
    private final String purchaseToken;

    public PurchaseInfo(String skuId, String purchaseToken) {
        this.skuId = skuId;
        this.purchaseToken = purchaseToken;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
