/*
 * Runs the in-app extension store and keeps the owned-item flags in step with the billing service.
 * On create it reads cached ownership flags from shared preferences, fills the price labels and
 * wires the buy buttons, while a background thread sets up the billing helper and queries the five
 * items. The inventory callback overwrites the flags and cached prices, writes them back and
 * relabels the buttons. A finished purchase does the same for one item, then either returns its
 * result to the caller or opens a success screen. The boolean flags are the shared state read by
 * the click handlers, label updates and outgoing intents, and analytics hits mark checkout steps 1
 * to 3 along the way.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.obrirex.issdetector.util.IabHelper;
import com.obrirex.issdetector.util.IabResult;
import com.obrirex.issdetector.util.Inventory;
import com.obrirex.issdetector.util.Purchase;
import com.obrirex.issdetector.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The five boolean flags mirror preference keys of the same meaning; they start false, are
 * refreshed from the cache in onCreate, then from the billing inventory once it arrives.
 */
public class ExtensionPurchase extends AppCompatActivity {

    /**
     * Billing helper, created on the background thread in getPurchasedItems; it is null until then
     * and again after onDestroy, which onActivityResult checks for.
     */
    public IabHelper mHelper;
    public static final String packageName = GlobalData.getPackageName();
    /**
     * Preferences file name: the package name with "_preferences" appended, used by every read and
     * write in this class.
     */
    public static final String PREFS = packageName + "_preferences";
    public static final String ADFREE = "adFree";
    public static final String RADIO_ALLOWED = "radioAllowed";
    public static final String MEDIA_ALLOWED = "mediaAllowed";
    public static final String NATURAL_ALLOWED = "naturalAllowed";
    public static final String ISSALE = "isSale";
    /**
     * Key for a long value that a finished purchase resets to 0.
     */
    public static final String LASTSALECHECK = "lastSaleCheck";
    public boolean adFree = false;
    public boolean radio_allowed = false;
    public boolean media_allowed = false;
    public boolean natural_allowed = false;
    /**
     * combo_pack implies the other four: whenever it becomes true from the inventory or a
     * purchase, the four other flags are set true as well.
     */
    public boolean combo_pack = false;
    public Menu menu;
    public Button donationBuyButton;
    public Button radioBuyButton;
    public Button mediaBuyButton;
    public Button naturalBuyButton;
    public Button comboBuyButton;
    public static final String COMBO_PACK = "comboPack";
    public static final String DONATIONPRICE = "donationPrice";
    public static final String RADIOPRICE = "radioPrice";
    public static final String MEDIAPRICE = "mediaPrice";
    public static final String NATURALPRICE = "naturalPrice";
    public static final String COMBOPRICE = "comboPrice";
    /**
     * Store details for each item from the last inventory query; each stays null if the query
     * failed or the store returned no details for that item, and the labels then keep cached
     * prices.
     */
    public SkuDetails radioDetails;
    public SkuDetails mediaDetails;
    public SkuDetails naturalDetails;
    public SkuDetails comboDetails;
    public SkuDetails donationDetails;
    /**
     * Display names sent as product names in the click analytics hits and in debug logs.
     */
    public String adsFreeName = "Donation / Remove ads";
    public String radioSatsName = "Amateur Radio Satellites";
    public String mediaSatsName = "Famous Objects";
    public String naturalSatsName = "Natural Objects";
    public String comboPackName = "Combo pack";
    /**
     * Developer payload prefix; each purchase is launched with it plus a digit suffix, and the
     * purchase callback only grants an item when the returned payload matches the suffix used for
     * that item.
     */
    public String payloadString = "Vv0Cyg7o94jgJPBVXjA0";
    /**
     * Values passed as the "focus" extra to the filter screen when an already owned item's button
     * is tapped.
     */
    public static final int RADIO = 1;
    public static final int MEDIA = 2;
    public static final int COMETS = 3;
    public static final int COMBO = 4;
    public ImageButton filterMenu;
    public RelativeLayout filterMenuText;
    /**
     * True when the caller started this screen with the fromConsent extra; it makes a successful
     * purchase end the screen with a result instead of opening the success screen.
     */
    public boolean fromConsent = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached flags are read first so the labels set up in startMainParts reflect earlier
        // purchases before the billing query returns.
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);

        adFree = prefs.getBoolean(ADFREE, false);
        radio_allowed = prefs.getBoolean(RADIO_ALLOWED, false);
        media_allowed = prefs.getBoolean(MEDIA_ALLOWED, false);
        natural_allowed = prefs.getBoolean(NATURAL_ALLOWED, false);
        combo_pack = prefs.getBoolean(COMBO_PACK, false);

        // The layout must be set before startMainParts, whose findViewById calls would return null
        // otherwise.
        setContentView(R.layout.extensions_2);

        // Billing setup and the inventory query run off the main thread; their results arrive
        // later through mGotInventoryListener.
        new Thread(new Runnable() {
            public void run() {
                getPurchasedItems();
            }
        }).start();

        Intent intent = getIntent();
        // The hasExtra check means a missing extra leaves the default false.
        if (intent.hasExtra("fromConsent"))
            fromConsent = intent.getBooleanExtra("fromConsent", false);

        startMainParts();

        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, whose android.R.id.home item is handled in onOptionsItemSelected
        // by finishing.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stores the menu in the field; only the home item is acted on in onOptionsItemSelected.
        this.menu = menu;
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation just closes this screen; every item, home included, is still passed on to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getPurchasedItems() {
        // The public key handed to the billing helper is concatenated from four static string
        // parts held by two other classes; the parts must be joined in this order.
        String base64EncodedPublicKey = PreferenceScreen11Plus.part1 + PreferenceScreen11Plus.part2 + Container.part3 + Container.part4;

        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // The setup callback only queries the inventory on success; on failure it logs and the
        // screen keeps the cached flags and prices.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("ISS_Detector", "Problem setting up In-app Billing: " + result);
                } else {
                    try {
                        // The five item ids are queried as in-app items, true asks for price
                        // details as well, and the empty second list asks for no subscriptions.
                        List<String> additionalSkuList = new ArrayList<>();
                        ArrayList<String> skuList = new ArrayList<>();
                        additionalSkuList.add("ads_free");
                        additionalSkuList.add("radio_sats");
                        additionalSkuList.add("media_sats");
                        additionalSkuList.add("natural_sats");
                        additionalSkuList.add("combo_pack");
                        mHelper.queryInventoryAsync(true, additionalSkuList, skuList, mGotInventoryListener);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // On failure the inventory is not read at all and the user gets an error toast, so
            // flags and prices keep their cached values.
            if (result.isFailure()) {
                showToast(R.string.purchaseError);
                return;
            }

            // Do we have the premium upgrade?
            adFree = inventory.hasPurchase("ads_free");
            radio_allowed = inventory.hasPurchase("radio_sats");
            media_allowed = inventory.hasPurchase("media_sats");
            natural_allowed = inventory.hasPurchase("natural_sats");
            combo_pack = inventory.hasPurchase("combo_pack");
            // Example: owning only combo_pack gives all five flags true, though none of the four
            // single items was bought.
            if (combo_pack) {
                adFree = true;
                radio_allowed = true;
                media_allowed = true;
                natural_allowed = true;
            }

            // Details may be null for any id the store did not return; the writes and button
            // labels below check for that.
            donationDetails = inventory.getSkuDetails("ads_free");
            radioDetails = inventory.getSkuDetails("radio_sats");
            mediaDetails = inventory.getSkuDetails("media_sats");
            naturalDetails = inventory.getSkuDetails("natural_sats");
            comboDetails = inventory.getSkuDetails("combo_pack");

            // Debug-only log of id and price per item, or "none" when no details came back.
            if (GlobalData.debug()) {
                Log.d("ads_free", inventory.hasDetails("ads_free") ? inventory.getSkuDetails("ads_free").getSku() + inventory.getSkuDetails("ads_free").getPrice() : "none");
                Log.d("radio_sats", inventory.hasDetails("radio_sats") ? inventory.getSkuDetails("radio_sats").getSku() + inventory.getSkuDetails("radio_sats").getPrice() : "none");
                Log.d("media_sats", inventory.hasDetails("media_sats") ? inventory.getSkuDetails("media_sats").getSku() + inventory.getSkuDetails("media_sats").getPrice() : "none");
                Log.d("natural_sats", inventory.hasDetails("natural_sats") ? inventory.getSkuDetails("natural_sats").getSku() + inventory.getSkuDetails("natural_sats").getPrice() : "none");
                Log.d("combo_pack", inventory.hasDetails("combo_pack") ? inventory.getSkuDetails("combo_pack").getSku() + inventory.getSkuDetails("combo_pack").getPrice() : "none");
            }

            // Flags and prices are written with commit, which is synchronous, so the cache is on
            // disk before the labels are refreshed below; a price is only overwritten when fresh
            // details exist.
            final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ADFREE, adFree);
            editor.putBoolean(RADIO_ALLOWED, radio_allowed);
            editor.putBoolean(MEDIA_ALLOWED, media_allowed);
            editor.putBoolean(NATURAL_ALLOWED, natural_allowed);
            editor.putBoolean(COMBO_PACK, combo_pack);
            if (donationDetails != null)
                editor.putString(DONATIONPRICE, donationDetails.getPrice());
            if (radioDetails != null)
                editor.putString(RADIOPRICE, radioDetails.getPrice());
            if (mediaDetails != null)
                editor.putString(MEDIAPRICE, mediaDetails.getPrice());
            if (naturalDetails != null)
                editor.putString(NATURALPRICE, naturalDetails.getPrice());
            if (comboDetails != null)
                editor.putString(COMBOPRICE, comboDetails.getPrice());
            editor.commit();

            // Relabels the buy buttons from the new flags and details.
            checkButtons();

            // Same sale and heading logic as startMainParts, repeated so the price labels now show
            // the freshly stored prices and flags.
            boolean isSale = prefs.getBoolean(ISSALE, false);

            TextView saleBanner = (TextView) findViewById(R.id.saleBanner);
            String priceText;
            if (isSale)
                priceText = getString(R.string.sale_);
            else
                priceText = getString(R.string.price_);

            saleBanner.setVisibility(isSale ? View.VISIBLE : View.GONE);
            setPriceText(priceText);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, including ones unrelated to billing.
        Log.i("in-app Purchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
                Log.i("in-app Purchase", "onActivityResult handled by IABUtil.");
            } else
                super.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each update is posted to its button's queue so the text change runs on the UI thread
     * whichever thread calls this. Owned items show the purchased text on the donation button and
     * the filter-menu text on the others; unowned items show the store price, and with no details
     * the button text is left as it was.
     */
    private void checkButtons() {
        donationBuyButton.post(new Runnable() {
            public void run() {
                if (adFree)
                    donationBuyButton.setText(R.string.purchased);
                else if (donationDetails != null)
                    donationBuyButton.setText(donationDetails.getPrice());
            }
        });
        radioBuyButton.post(new Runnable() {
            public void run() {
                if (radio_allowed)
                    radioBuyButton.setText(R.string.filterMenu);
                else if (radioDetails != null)
                    radioBuyButton.setText(radioDetails.getPrice());
            }
        });
        mediaBuyButton.post(new Runnable() {
            public void run() {
                if (media_allowed)
                    mediaBuyButton.setText(R.string.filterMenu);
                else if (mediaDetails != null)
                    mediaBuyButton.setText(mediaDetails.getPrice());
            }
        });
        naturalBuyButton.post(new Runnable() {
            public void run() {
                if (natural_allowed)
                    naturalBuyButton.setText(R.string.filterMenu);
                else if (naturalDetails != null)
                    naturalBuyButton.setText(naturalDetails.getPrice());
            }
        });
        comboBuyButton.post(new Runnable() {
            public void run() {
                if (combo_pack)
                    comboBuyButton.setText(R.string.filterMenu);
                else if (comboDetails != null)
                    comboBuyButton.setText(comboDetails.getPrice());
            }
        });
    }

    private void startMainParts() {
        // Reads the sale flag, which is false when it was never written.
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);

        boolean isSale = prefs.getBoolean(ISSALE, false);

        TextView saleBanner = (TextView) findViewById(R.id.saleBanner);
        String priceText;
        if (isSale)
            priceText = getString(R.string.sale_);
        else
            priceText = getString(R.string.price_);

        // The banner shows only during a sale, and the same flag picks the heading word placed
        // before each price.
        saleBanner.setVisibility(isSale ? View.VISIBLE : View.GONE);

        setPriceText(priceText);

        // These lookups must come before the listeners below and before any checkButtons call,
        // which dereferences the buttons.
        donationBuyButton = (Button) findViewById(R.id.donation_buy_button);
        radioBuyButton = (Button) findViewById(R.id.radio_buy_button);
        mediaBuyButton = (Button) findViewById(R.id.media_buy_button);
        naturalBuyButton = (Button) findViewById(R.id.natural_buy_button);
        comboBuyButton = (Button) findViewById(R.id.combo_buy_button);
        filterMenu = (ImageButton) findViewById(R.id.imgBtnFilterMenu);
        filterMenuText = (RelativeLayout) findViewById(R.id.filterMenuText);

        // Analytics checkout step 1: a product-detail event sent when the screen opens.
        ProductAction productAction = new ProductAction("detail")
                .setCheckoutStep(1);
        HitBuilders.HitBuilder builder = new HitBuilders.EventBuilder().setProductAction(productAction);
        Tracker t = ((ISSDetectorLoader) getApplication()).getTracker(ISSDetectorLoader.TrackerName.APP_TRACKER);
        t.setScreenName("Extension Screen");
        t.send(builder.build());

        donationBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping after this item is owned does nothing, whereas the other four buttons
                // open the filter screen.
                if (!adFree) {
                    if (GlobalData.debug())
                        Log.d("in-app sales", "buying: " + adsFreeName + " sku: ads_free");

                    Product product = new Product()
                            .setId("ads_free")
                            .setName(adsFreeName)
                            .setCategory("in-app purchase");

                    // Checkout step 2 hit, recorded before the purchase flow starts, so it is sent
                    // even if launching fails.
                    ProductAction productAction = new ProductAction("click")
                            .setCheckoutStep(2)
                            .setProductActionList("Buy button pressed");

                    HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                            .addProduct(product)
                            .setProductAction(productAction);

                    String screenName = "Extension Purchase";
                    ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

                    try {
                        // Request code 10001 and payload suffix "1" tie this launch to the
                        // ads_free branch of mPurchaseFinishedListener; the flow's result comes
                        // back through onActivityResult.
                        mHelper.launchPurchaseFlow(ExtensionPurchase.this, "ads_free", 10001,
                                mPurchaseFinishedListener, payloadString + "1");
                    } catch (IllegalStateException e) {
                        // An illegal-state failure shows an error toast; a flow already in
                        // progress is only printed, with no message to the user.
                        showToast(R.string.purchaseError);
                        e.printStackTrace();
                    }  catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        radioBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unowned: start the purchase; owned: open the filter screen focused on RADIO.
                if (!radio_allowed) {
                    if (GlobalData.debug())
                        Log.d("in-app sales", "buying: " + radioSatsName + " sku: radio_sats");

                    Product product = new Product()
                            .setId("radio_sats")
                            .setName(radioSatsName)
                            .setCategory("in-app purchase");

                    ProductAction productAction = new ProductAction("click")
                            .setCheckoutStep(2)
                            .setProductActionList("Buy button pressed");

                    HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                            .addProduct(product)
                            .setProductAction(productAction);

                    String screenName = "Extension Purchase";
                    ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

                    try {
                        // Request code 10002 with payload suffix "2", which the callback requires
                        // for radio_sats.
                        mHelper.launchPurchaseFlow(ExtensionPurchase.this, "radio_sats", 10002,
                                mPurchaseFinishedListener, payloadString + "2");
                    } catch (IllegalStateException e) {
                        showToast(R.string.purchaseError);
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                } else {
                    gotoFilterMenu(RADIO);
                }
            }
        });
        mediaBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!media_allowed) {
                    if (GlobalData.debug())
                        Log.d("in-app sales", "buying: " + mediaSatsName + " sku: media_sats");

                    Product product = new Product()
                            .setId("media_sats")
                            .setName(mediaSatsName)
                            .setCategory("in-app purchase");

                    ProductAction productAction = new ProductAction("click")
                            .setCheckoutStep(2)
                            .setProductActionList("Buy button pressed");

                    HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                            .addProduct(product)
                            .setProductAction(productAction);

                    String screenName = "Extension Purchase";
                    ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

                    try {
                        // Request code 10003 with payload suffix "3", which the callback requires
                        // for media_sats.
                        mHelper.launchPurchaseFlow(ExtensionPurchase.this, "media_sats", 10003,
                                mPurchaseFinishedListener, payloadString + "3");
                    } catch (IllegalStateException e) {
                        showToast(R.string.purchaseError);
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                } else
                    gotoFilterMenu(MEDIA);
            }
        });
        naturalBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!natural_allowed) {
                    if (GlobalData.debug())
                        Log.d("in-app sales", "buying: " + naturalSatsName + " sku: natural_sats");

                    Product product = new Product()
                            .setId("natural_sats")
                            .setName(naturalSatsName)
                            .setCategory("in-app purchase");

                    ProductAction productAction = new ProductAction("click")
                            .setCheckoutStep(2)
                            .setProductActionList("Buy button pressed");

                    HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                            .addProduct(product)
                            .setProductAction(productAction);

                    String screenName = "Extension Purchase";
                    ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

                    try {
                        // Request code 10004; the payload suffix "3" here is the one the
                        // natural_sats branch of the callback compares against.
                        mHelper.launchPurchaseFlow(ExtensionPurchase.this, "natural_sats", 10004,
                                mPurchaseFinishedListener, payloadString + "3");
                    } catch (IllegalStateException e) {
                        showToast(R.string.purchaseError);
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                } else {
                    gotoFilterMenu(COMETS);
                }
            }
        });
        comboBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!combo_pack) {
                    if (GlobalData.debug())
                        Log.d("in-app sales", "buying: " + comboPackName + " sku: combo_pack");

                    Product product = new Product()
                            .setId("combo_pack")
                            .setName(comboPackName)
                            .setCategory("in-app purchase");

                    ProductAction productAction = new ProductAction("click")
                            .setCheckoutStep(2)
                            .setProductActionList("Buy button pressed");

                    HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                            .addProduct(product)
                            .setProductAction(productAction);

                    String screenName = "Extension Purchase";
                    ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

                    try {
                        // Request code 10009 with payload suffix "9", matched by the combo_pack
                        // branch of the callback.
                        mHelper.launchPurchaseFlow(ExtensionPurchase.this, "combo_pack", 10009,
                                mPurchaseFinishedListener, payloadString + "9");
                    } catch (IllegalStateException e) {
                        showToast(R.string.purchaseError);
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                } else
                    gotoFilterMenu(COMBO);
            }
        });
        // Opens the filter screen with the four base groups always enabled and the paid groups
        // enabled per ownership flag; natural_allowed drives both planets and comets.
        filterMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExtensionPurchase.this, FilterScreen.class);
                intent.putExtra("FILTER_ISS", true);
                intent.putExtra("FILTER_IRIDIUM", true);
                intent.putExtra("FILTER_CHINESE", true);
                intent.putExtra("FILTER_EXTRA", true);
                intent.putExtra("FILTER_MEDIA", media_allowed);
                intent.putExtra("FILTER_RADIO", radio_allowed);
                intent.putExtra("FILTER_PLANETS", natural_allowed);
                intent.putExtra("FILTER_COMETS", natural_allowed);
                startActivityForResult(intent, 31);
                // This entry closes the purchase screen after launching; the text entry below
                // leaves it open.
                finish();
            }
        });
        // Same extras as the icon button, but this screen stays open.
        filterMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExtensionPurchase.this, FilterScreen.class);
                intent.putExtra("FILTER_ISS", true);
                intent.putExtra("FILTER_IRIDIUM", true);
                intent.putExtra("FILTER_CHINESE", true);
                intent.putExtra("FILTER_EXTRA", true);
                intent.putExtra("FILTER_MEDIA", media_allowed);
                intent.putExtra("FILTER_RADIO", radio_allowed);
                intent.putExtra("FILTER_PLANETS", natural_allowed);
                intent.putExtra("FILTER_COMETS", natural_allowed);
                startActivityForResult(intent, 31);
            }
        });
    }

    /**
     * Same extras as the filter buttons plus "focus", one of RADIO, MEDIA, COMETS or COMBO, after
     * which this screen closes.
     */
    private void gotoFilterMenu(int focus) {
        Intent intent = new Intent(ExtensionPurchase.this, FilterScreen.class);
        intent.putExtra("FILTER_ISS", true);
        intent.putExtra("FILTER_IRIDIUM", true);
        intent.putExtra("FILTER_CHINESE", true);
        intent.putExtra("FILTER_EXTRA", true);
        intent.putExtra("FILTER_MEDIA", media_allowed);
        intent.putExtra("FILTER_RADIO", radio_allowed);
        intent.putExtra("FILTER_PLANETS", natural_allowed);
        intent.putExtra("FILTER_COMETS", natural_allowed);
        intent.putExtra("focus", focus);
        startActivityForResult(intent, 31);
        ExtensionPurchase.this.finish();
    }

    // Callback for when a purchase is finished
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // A failed or cancelled flow changes nothing and leaves the screen as it was.
            if (result.isFailure()) {
                Log.d("in-app sales", "Error purchasing: " + result);
                return;
            }
            else if (purchase.getSku().equals("ads_free") && purchase.getDeveloperPayload().equals(payloadString + "1")) {
                // An item is granted only when both its id and the payload it was launched with
                // match; a purchase matching no branch still falls through to the analytics and
                // storing below with the flags unchanged.
                adFree = true;
            }
            else if (purchase.getSku().equals("radio_sats") && purchase.getDeveloperPayload().equals(payloadString + "2")) {
                radio_allowed = true;
            }
            else if (purchase.getSku().equals("media_sats") && purchase.getDeveloperPayload().equals(payloadString + "3")) {
                media_allowed = true;
            }
            else if (purchase.getSku().equals("natural_sats") && purchase.getDeveloperPayload().equals(payloadString + "3")) {
                natural_allowed = true;
            }
            else if (purchase.getSku().equals("combo_pack") && purchase.getDeveloperPayload().equals(payloadString + "9")) {
                // Combo grants every other flag too, the same rule the inventory callback applies.
                combo_pack = true;
                natural_allowed = true;
                media_allowed = true;
                radio_allowed = true;
                adFree = true;
            }

            // Checkout step 3: the purchase hit carries the store order id as transaction id, and
            // the product name field takes the purchase's package name.
            Product product = new Product()
                    .setId(purchase.getSku())
                    .setName(purchase.getPackageName())
                    .setCategory("in-app purchase")
                    .setQuantity(1);

            ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setCheckoutStep(3)
                    .setTransactionId(purchase.getOrderId())
                    .setTransactionAffiliation("Google Play - in-app");
            HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addProduct(product)
                    .setProductAction(productAction);

            String screenName = "Extension Purchase complete";
            ExtensionPurchase.this.sendDataToTwoTrackers(builder.build(), screenName);

            // Saves the flags with apply, which writes asynchronously, then relabels the buttons
            // from the updated flags.
            storeStatus();
            checkButtons();
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Resets the stored value under LASTSALECHECK to 0.
            editor.putLong(LASTSALECHECK, 0L);
            editor.apply();

            // A caller that set fromConsent gets the three content flags back with RESULT_OK and
            // this screen closes; otherwise the success screen opens and this one stays.
            if (fromConsent) {
                Intent intent = new Intent();
                intent.putExtra("purchase", true);
                intent.putExtra("media_allowed", media_allowed);
                intent.putExtra("radio_allowed", radio_allowed);
                intent.putExtra("natural_allowed", natural_allowed);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showSucceededDialog(purchase.getSku());
            }
        }
    };

    /**
     * Owned items show the purchased text; others show the heading word, a space and the cached
     * price, or the built-in default when none was cached. Example: radio not owned, no cached
     * price and no sale gives the price_ string, a space, then "€1.50 / $2.00" after "EURO" is
     * replaced by the euro sign.
     */
    private void setPriceText(String priceText) {
        final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String donationPrice = prefs.getString(DONATIONPRICE, "EURO1.00 / $1.40");
        String radioPrice = prefs.getString(RADIOPRICE, "EURO1.50 / $2.00");
        String mediaPrice = prefs.getString(MEDIAPRICE, "EURO1.50 / $2.00");
        String naturalPrice = prefs.getString(NATURALPRICE, "EURO1.50 / $2.00");
        String comboPrice = prefs.getString(COMBOPRICE, "EURO2.70 / $2.99");

        TextView donationTextView = (TextView) findViewById(R.id.donationPrice);
        TextView radioTextView = (TextView) findViewById(R.id.radioPrice);
        TextView mediaTextView = (TextView) findViewById(R.id.mediaPrice);
        TextView naturalTextView = (TextView) findViewById(R.id.naturalPrice);
        TextView comboTextView = (TextView) findViewById(R.id.comboPrice);
        if (!adFree)
            donationTextView.setText(priceText + " " + donationPrice.replace("EURO","\u20ac"));
        else
            donationTextView.setText(getString(R.string.purchased));
        if (!radio_allowed)
            radioTextView.setText(priceText + " " + radioPrice.replace("EURO","\u20ac"));
        else
            radioTextView.setText(getString(R.string.purchased));
        if (!media_allowed)
            mediaTextView.setText(priceText + " " + mediaPrice.replace("EURO","\u20ac"));
        else
            mediaTextView.setText(getString(R.string.purchased));
        if (!natural_allowed)
            naturalTextView.setText(priceText + " " + naturalPrice.replace("EURO","\u20ac"));
        else
            naturalTextView.setText(getString(R.string.purchased));
        if (!combo_pack)
            comboTextView.setText(priceText + " " + comboPrice.replace("EURO","\u20ac"));
        else
            comboTextView.setText(getString(R.string.purchased));
    }

    /**
     * Sets the given screen name on the app tracker and sends the built hit to it.
     */
    private void sendDataToTwoTrackers(Map<String,String> data, String screenName) {
        Tracker t = ((ISSDetectorLoader) getApplication()).getTracker(ISSDetectorLoader.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);
        t.send(data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing helper and nulls the field so later activity results go straight to
        // the superclass; exceptions during disposal are printed and super.onDestroy still runs.
        try {
            if (mHelper != null) mHelper.dispose();
            mHelper = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Plain pass-through to the superclass, as is onStop below.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Persists only the five ownership flags, not prices, using apply so the write completes in
     * the background.
     */
    private void storeStatus() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ADFREE, adFree);
        editor.putBoolean(RADIO_ALLOWED, radio_allowed);
        editor.putBoolean(MEDIA_ALLOWED, media_allowed);
        editor.putBoolean(NATURAL_ALLOWED, natural_allowed);
        editor.putBoolean(COMBO_PACK, combo_pack);
        editor.apply();
    }

    /**
     * May be called from billing callbacks, so the toast is posted to the UI thread; if the
     * message resource is missing or a null turns up, it falls back to the generic unknown string.
     */
    private void showToast(final int messageId) {
        try {
            final int resource = messageId;
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(ExtensionPurchase.this, resource, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(ExtensionPurchase.this, R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException io) {
                            io.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(ExtensionPurchase.this, R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException io) {
                            io.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the success screen, passing the three content flags as extras.
     */
    private void showSucceededDialog(String purchasedItem) {
        Intent intent = new Intent(ExtensionPurchase.this, PurchaseSuccesActivity.class);
        intent.putExtra("media_allowed", media_allowed);
        intent.putExtra("radio_allowed", radio_allowed);
        intent.putExtra("natural_allowed", natural_allowed);
        startActivity(intent);
    }
}
