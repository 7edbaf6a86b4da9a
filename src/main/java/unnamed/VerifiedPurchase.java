/*
 * Immutable value holding one order's purchase state, notification, product and order ids,
 * purchase time and developer payload. Every field is public and final and is set once by the
 * constructor, which copies its arguments without checking them.
 */
package unnamed;

/** One order from a verified purchase-state message. */
public class VerifiedPurchase {
    /** States of an order as the billing service numbers them. */
    public static final int PURCHASED = 0;
    public static final int CANCELED = 1;
    public static final int REFUNDED = 2;

    /**
     * Expected to be one of PURCHASED, CANCELED or REFUNDED above, though the constructor accepts
     * any int.
     */
    public final int purchaseState;
    public final String notificationId;
    public final String productId;
    public final String orderId;
    public final long purchaseTime;
    public final String developerPayload;

    public VerifiedPurchase(int purchaseState, String notificationId, String productId, String orderId,
                            long purchaseTime, String developerPayload) {
        this.purchaseState = purchaseState;
        this.notificationId = notificationId;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }
}
