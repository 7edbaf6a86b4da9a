/* Stand-in for the games.moisoni billing library's error kinds (see BillingConnector). */
package games.moisoni.google_iab.enums;

public enum ErrorType {
    ACKNOWLEDGE_WARNING, BILLING_UNAVAILABLE, SERVICE_UNAVAILABLE, ERROR
}
