// Stand-in for the BillingConnector library's SkuType.
package enums;

public enum SkuType {
    INAPP, SUBS
}
