// Stand-in for the BillingConnector library's SkuInfo: a product the store lists, with its id and prices.
package models;

public class SkuInfo {
    private final String skuId;
    private final String price;
    private final String introductoryPrice;

    public SkuInfo(String skuId, String price, String introductoryPrice) {
        this.skuId = skuId;
        this.price = price;
        this.introductoryPrice = introductoryPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getPrice() {
        return price;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }
}
