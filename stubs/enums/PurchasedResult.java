// Stand-in for the BillingConnector library's PurchasedResult.
package enums;

public enum PurchasedResult {
    YES, NO, CLIENT_NOT_READY, PURCHASED_PRODUCTS_NOT_FETCHED_YET
}
