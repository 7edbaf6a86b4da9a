package com.obrirex.issdetector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.issdetector.adapters.ProductsAdapter;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.listeners.BillingEventListener;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store. Its layout holds MakePurchaseFragment, whose list shows the in-app products the
 * billing library fetches. Owned and bought products set the purchase flags that FilterScreen
 * (request 5008) and the worker read; a purchase opens PurchaseSuccesActivity and closes the store.
 */
public class MakePurchaseActivity extends AppCompatActivity {

    private static final String PREFS = GlobalData.getPackageName() + "_preferences";
    private final List<PurchasedProduct> products = new ArrayList<>();
    private final List<String> owned = new ArrayList<>();
    private ProductsAdapter adapter;
    private boolean media_allowed;
    private boolean radio_allowed;
    private boolean natural_allowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makepurchaseactivity);
        RecyclerView inventory = findViewById(R.id.inapp_inventory);
        inventory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductsAdapter(this, this, products);
        inventory.setAdapter(adapter);

        List<String> ids = Arrays.asList(getString(R.string.radio_sats), getString(R.string.media_sats),
                getString(R.string.natural_sats), getString(R.string.combo_pack));
        BillingConnector billingConnector = new BillingConnector(this, ISSDetectorActivity.BASE_64_ENCODED_PUBLIC_KEY, getLifecycle())
                .setNonConsumableIds(ids)
                .autoAcknowledge()
                .connect();
        billingConnector.setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(@NonNull List<ProductInfo> productDetails) {
                for (ProductInfo productInfo : productDetails) {
                    PurchasedProduct product = new PurchasedProduct();
                    product.setProductInfo(productInfo);
                    products.add(product);
                }
                showOwned();
            }

            @Override
            public void onPurchasedProductsFetched(@NonNull ProductType productType, @NonNull List<PurchaseInfo> purchases) {
                storePurchases(purchases);
            }

            @Override
            public void onProductsPurchased(@NonNull List<PurchaseInfo> purchases) {
                storePurchases(purchases);
                Intent intent = new Intent(MakePurchaseActivity.this, PurchaseSuccesActivity.class);
                intent.putExtra("media_allowed", media_allowed);
                intent.putExtra("radio_allowed", radio_allowed);
                intent.putExtra("natural_allowed", natural_allowed);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPurchaseAcknowledged(@NonNull PurchaseInfo purchase) {
            }

            @Override
            public void onPurchaseConsumed(@NonNull PurchaseInfo purchase) {
            }

            @Override
            public void onBillingError(@NonNull BillingConnector connector, @NonNull BillingResponse response) {
                // A failed or cancelled purchase only logs; the flags stay as they are.
                Log.d("MakePurchaseActivity", "Billing error: " + response.getErrorType());
            }
        });
        adapter.setBillingConnector(billingConnector);
    }

    /**
     * Adds the owned products to the flags, as ExtensionPurchase did: the combo pack sets the
     * three packs, and any pack makes the app ad-free.
     */
    private void storePurchases(List<PurchaseInfo> purchases) {
        if (purchases.isEmpty()) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean combo_pack = prefs.getBoolean("comboPack", false);
        radio_allowed = prefs.getBoolean("radioAllowed", false);
        media_allowed = prefs.getBoolean("mediaAllowed", false);
        natural_allowed = prefs.getBoolean("naturalAllowed", false);
        for (PurchaseInfo purchase : purchases) {
            String product = purchase.getProduct();
            owned.add(product);
            combo_pack |= product.equals(getString(R.string.combo_pack));
            radio_allowed |= combo_pack || product.equals(getString(R.string.radio_sats));
            media_allowed |= combo_pack || product.equals(getString(R.string.media_sats));
            natural_allowed |= combo_pack || product.equals(getString(R.string.natural_sats));
        }
        prefs.edit()
                .putBoolean("adFree", prefs.getBoolean("adFree", false) || radio_allowed || media_allowed || natural_allowed)
                .putBoolean("radioAllowed", radio_allowed)
                .putBoolean("mediaAllowed", media_allowed)
                .putBoolean("naturalAllowed", natural_allowed)
                .putBoolean("comboPack", combo_pack)
                .commit();
        showOwned();
    }

    private void showOwned() {
        for (PurchasedProduct product : products) {
            product.setOwned(owned.contains(product.getProductInfo().getProduct()));
        }
        adapter.notifyDataSetChanged();
    }
}
