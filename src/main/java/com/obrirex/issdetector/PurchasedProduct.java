/*
 * Mutable holder that pairs a billing ProductInfo with an owned flag; until the setters run, the
 * flag is false and the product info is null.
 */
package com.obrirex.issdetector;

import games.moisoni.google_iab.models.ProductInfo;

public class PurchasedProduct {
    boolean isOwned;
    ProductInfo productInfo;

    public ProductInfo getProductInfo() {
        return this.productInfo;
    }

    public boolean isOwned() {
        return this.isOwned;
    }

    public void setOwned(boolean owned) {
        this.isOwned = owned;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
