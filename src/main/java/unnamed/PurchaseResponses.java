package unnamed;

/** The observer, if any, that the billing answers go to. */
public final class PurchaseResponses {
    private static PurchaseObserver observer;

    private PurchaseResponses() {
    }

    public static synchronized void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static synchronized void unregister() {
        observer = null;
    }

    static synchronized PurchaseObserver get() {
        return observer;
    }
}
