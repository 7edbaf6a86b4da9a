/*
 * Immutable record of one purchase: order id, package name, product id and developer payload. The
 * constructor sets all four and the getters only read them back.
 */
package com.obrirex.issdetector.util;

/** A completed purchase (stand-in, see IabHelper: none is ever made). */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String developerPayload;

    /**
     * Any argument, null included, is stored as given.
     */
    public Purchase(String orderId, String packageName, String sku, String developerPayload) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
