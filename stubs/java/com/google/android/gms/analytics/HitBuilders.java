// Stand-in for Google Analytics v4's hit builders: they gather a hit's fields into a map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new HashMap<>();
        private int products;

        HitBuilder(String type) {
            // The hit type is keyed "t" here, whereas Google Analytics v4 keys its hit parameters
            // with a leading "&", as in "&t".
            fields.put("t", type);
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            products++;
            product.putInto(fields, "pr" + products);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            action.putInto(fields);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }
}
