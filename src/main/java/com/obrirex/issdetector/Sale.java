/*
 * Shows a sale screen for in-app purchases and fills in store prices once the billing library
 * returns product details. onCreate records in preferences that the screen was shown, wires the
 * close button and the banner tap, and then connects the BillingConnector through
 * getPurchasedItems. Fetched products build up in fetchedProductInfoList, and after each one
 * processPurchases writes the matching prices into the layout on the UI thread. The gotoIAP flag
 * is set when the banner opens MakePurchaseActivity and is read in onStop to label the analytics
 * event.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.listeners.BillingEventListener;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public class Sale extends AppCompatActivity {

    private static final String packageName = GlobalData.getPackageName();
    /**
     * Preference file name built the same way as in SatnogsTransmitterAdapter, so both classes
     * read and write one shared file.
     */
    private static final String PREFS = packageName + "_preferences";
    private static final String SALESHOWN = "saleShown";
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView imgClose;
    static final String DONATIONPRICE = "donationPrice";
    static final String RADIOPRICE = "radioPrice";
    static final String MEDIAPRICE = "mediaPrice";
    static final String NATURALPRICE = "naturalPrice";
    static final String COMBOPRICE = "comboPrice";
    static final String FORCEENGLISH = "forceEnglish";
    /**
     * Stays false unless the banner tap sends the user on to the purchase screen; onStop reports
     * it as "goto_Extensions" or "dismiss".
     */
    private boolean gotoIAP = false;
    private BillingConnector billingConnector;
    /**
     * Grows with every onProductsFetched callback and is never cleared, so each processPurchases
     * pass walks all products fetched so far.
     */
    List<ProductInfo> fetchedProductInfoList = new ArrayList<>();

    private void getPurchasedItems() {
        initializeBillingClient();
    }

    /**
     * Static helpers like this one let the anonymous listeners below reach private members of the
     * activity through an explicit Sale argument.
     */
    public static void setGotoIAP(Sale sale, boolean b) {
        sale.gotoIAP = b;
    }

    public static void callProcessPurchases(Sale sale) {
        sale.processPurchases();
    }


    /**
     * The four non-consumable product IDs come from string resources; the connector is tied to
     * this activity's lifecycle, acknowledges purchases automatically and starts connecting at
     * once.
     */
    private void initializeBillingClient() {
        List<String> nonConsumablesIds = new ArrayList<>();
        nonConsumablesIds.add(getString(R.string.radio_sats));
        nonConsumablesIds.add(getString(R.string.media_sats));
        nonConsumablesIds.add(getString(R.string.natural_sats));
        nonConsumablesIds.add(getString(R.string.combo_pack));

        billingConnector = new BillingConnector(this, ISSDetectorActivity.BASE_64_ENCODED_PUBLIC_KEY, this.getLifecycle())
                .setNonConsumableIds(nonConsumablesIds)
                .autoAcknowledge()
                .enableLogging()
                .connect();

        billingConnector.setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(@NonNull List<ProductInfo> skuDetails) {
                // processPurchases is queued once per product, so three fetched products give
                // three UI passes covering one, two and then three list entries; later passes
                // rewrite the same text.
                for (ProductInfo productInfo : skuDetails) {
                    String sku = productInfo.getProduct();
                    String price = productInfo.getOneTimePurchaseOfferFormattedPrice();
                    String description = productInfo.getDescription();
                    fetchedProductInfoList.add(productInfo);
                    callProcessPurchases(Sale.this);
                }
            }

            @Override
            public void onProductsPurchased(@NonNull List<PurchaseInfo> purchases) {
            }

            @Override
            public void onPurchaseAcknowledged(@NonNull PurchaseInfo purchase) {
                // Only the call whose ID matches the purchased SKU (ignoring case) does anything,
                // so a single acknowledgement touches at most one product flag.
                String sku = purchase.getProduct();
                acknowledgeProduct(sku, getString(R.string.radio_sats));
                acknowledgeProduct(sku, getString(R.string.media_sats));
                acknowledgeProduct(sku, getString(R.string.natural_sats));
                acknowledgeProduct(sku, getString(R.string.combo_pack));

            }

            // The product ID is used both for the comparison and as the preference key for the
            // boolean flag.
            private void acknowledgeProduct(String sku, String radioSats) {
                if (sku.equalsIgnoreCase(radioSats)) {
                    SharedPreferences.Editor editor = getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
                    editor.putBoolean(radioSats, true);

                }
            }

            @Override
            public void onPurchaseConsumed(@NonNull PurchaseInfo purchase) {
            }

            @Override
            public void onPurchasedProductsFetched(@NonNull ProductType productType, @NonNull List<PurchaseInfo> list) {
            }


            @Override
            public void onBillingError(@NonNull BillingConnector billingConnector, @NonNull BillingResponse response) {
                switch (response.getErrorType()) {
                    case ACKNOWLEDGE_WARNING:
                        break;
                    case BILLING_UNAVAILABLE:
                        break;
                    case SERVICE_UNAVAILABLE:
                        break;
                    case ERROR:
                        break;
                }
            }
        });
    }

    public static void callShowExtensions(Sale sale) {
        sale.showExtensions();
    }

    public static String getPrefsName() {
        return PREFS;
    }

    private void processPurchases() {
        // findViewById and setText must run on the main thread, and the billing callbacks that
        // trigger this pass may not run there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each product is matched against fixed IDs, and its localized one-time price goes
                // into the matching TextView; products that match none of the IDs are ignored.
                for (ProductInfo pr : fetchedProductInfoList) {

                    if (pr.getProduct().equals("com.obrirex.issdetector.donation")) {
                        ((TextView) findViewById(R.id.donationPrice)).setText(pr.getOneTimePurchaseOfferFormattedPrice());
                    }
                    if (pr.getProduct().equals("radio_sats")) {
                        ((TextView) findViewById(R.id.radioPrice)).setText(pr.getOneTimePurchaseOfferFormattedPrice());
                    }
                    if (pr.getProduct().equals("media_sats")) {
                        ((TextView) findViewById(R.id.mediaPrice)).setText(pr.getOneTimePurchaseOfferFormattedPrice());
                    }
                    if (pr.getProduct().equals("natural_sats")) {
                        ((TextView) findViewById(R.id.naturalPrice)).setText(pr.getOneTimePurchaseOfferFormattedPrice());
                    }
                    if (pr.getProduct().equals("combo_pack")) {
                        ((TextView) findViewById(R.id.comboPrice)).setText(pr.getOneTimePurchaseOfferFormattedPrice());
                    }

                }
            }
        });

    }


    private void showExtensions() {
        Intent intent = new Intent(this, MakePurchaseActivity.class);
        // Request code 5008 identifies the result of the purchase screen, if this activity ever
        // receives it.
        startActivityForResult(intent, 5008);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Writing SALESHOWN = true on every creation lets other code check whether the sale screen
        // has already been shown.
        SharedPreferences sharedPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        setContentView(R.layout.sale);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(SALESHOWN, true);
        editor.apply();


        imgClose = findViewById(R.id.sale_action_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        RelativeLayout rl = findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "googlefree" store variant opens the purchase screen and sets gotoIAP;
                // on every path the tap then closes this screen.
                if (GlobalData.store().contains("googlefree")) {
                    setGotoIAP(Sale.this, true);
                    callShowExtensions(Sale.this);
                } else if (GlobalData.store().contains("amazonfree")) {


                }
                finish();
            }
        });


        // Billing starts only after setContentView, because the price callbacks look up views in
        // this layout.
        getPurchasedItems();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        // onStop runs on any exit, including back navigation, so every close is logged along with
        // whether the user went on to the purchase screen.
        bundle.putString("onClose", gotoIAP ? "goto_Extensions" : "dismiss");
        mFirebaseAnalytics.logEvent("show_sale", bundle);
    }
}
