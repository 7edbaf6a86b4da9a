// Stand-in for Google Analytics v4's ecommerce Product: the product fields of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Product setCategory(String category) {
        fields.put("ca", category);
        return this;
    }

    public Product setQuantity(int quantity) {
        fields.put("qt", String.valueOf(quantity));
        return this;
    }

    /** Writes the fields into a hit, each key prefixed with the product's slot. */
    public void putInto(Map<String, String> hit, String prefix) {
        for (Map.Entry<String, String> e : fields.entrySet()) hit.put(prefix + e.getKey(), e.getValue());
    }
}
