// Stand-in for Google Analytics v4's ecommerce ProductAction: the action fields of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the action's fields under hit parameter keys, and putInto copies them into a hit map,
 * replacing any keys already there.
 */
public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        fields.put("cos", String.valueOf(step));
        return this;
    }

    public ProductAction setProductActionList(String list) {
        fields.put("pal", list);
        return this;
    }

    public ProductAction setTransactionId(String id) {
        fields.put("ti", id);
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        fields.put("ta", affiliation);
        return this;
    }

    public void putInto(Map<String, String> hit) {
        hit.putAll(fields);
    }
}
