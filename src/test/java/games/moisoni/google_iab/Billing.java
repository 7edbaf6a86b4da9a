package games.moisoni.google_iab;

/** Test helper: puts the billing stand-in in the paid or the unpaid state. */
public final class Billing {
    public static void setPaid(boolean paid) {
        BillingConnector.paid = paid;
    }
}
