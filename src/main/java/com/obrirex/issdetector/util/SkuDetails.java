package com.obrirex.issdetector.util;

/** A product the store offers: its id and formatted price (stand-in, see IabHelper). */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
