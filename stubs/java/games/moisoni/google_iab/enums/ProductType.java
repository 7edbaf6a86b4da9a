/* Stand-in for the games.moisoni billing library's product kinds (see BillingConnector). */
package games.moisoni.google_iab.enums;

public enum ProductType {
    INAPP
}
