// Stand-in for the BillingConnector library's SupportState.
package enums;

public enum SupportState {
    SUPPORTED, NOT_SUPPORTED, DISCONNECTED
}
