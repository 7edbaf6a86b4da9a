/*
 * Activity for buying two managed in-app items and listing the items already owned. onCreate wires
 * the views, a UI-thread Handler, the purchase observer, the billing service and the local item
 * database, and shows dialog 1 when billing cannot be reached. Each onStart registers the observer
 * and starts a thread running OwnedItemsLoader; loadOwnedItems reads owned SKUs from the database
 * off the UI thread and posts an OwnedSkusUpdater back through the handler. Static helpers expose
 * private fields and actions to those helper classes. onStop unregisters the observer, and
 * onDestroy closes the database and unbinds the billing service.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ItemAdapter;
import unnamed.ItemDatabase;
import unnamed.LearnMoreListener;
import unnamed.Item;
import unnamed.ItemType;
import unnamed.OwnedItemsLoader;
import unnamed.OwnedSkusUpdater;
import unnamed.PurchaseObserver;
import unnamed.PurchaseResponses;

public class SatPurchase extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
 
    // A handler to update the UI from other threads.
    private Handler handler;

    private PurchaseObserver purchaseObserver;
    private BillingService billingService;
    private TextView log;
    private Button buyButton;
    private Spinner itemSpinner;
    private ItemAdapter itemAdapter;

    private ListView ownedItemsList;
    private Cursor ownedCursor;
    private SimpleCursorAdapter ownedItemsAdapter;
    private ItemDatabase database;
    /**
     * Set of SKU strings; exposed through getOwnedSkus for the helper classes.
     */
    private Set ownedSkus = new HashSet();
    private TextView donationTitle;
    private TextView donationText;
    private TextView radiosatTitle;
    private TextView radiosatText;

	// The name of the SKU for the item currently selected in the spinner.
    private String selectedSku;
    private String selectedTitle;
    
    /**
     * Spinner positions index straight into this array, because the ItemAdapter is built from it
     * in the same order.
     */
    private static final Item[] ITEMS = {
        new Item("ads_free", R.string.ads_free, ItemType.MANAGED),
        new Item("radio_sats", R.string.radio_sats, ItemType.MANAGED),
    };

    /**
     * Starts null; nothing in this class assigns it.
     */
    private String pendingSku = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extensions);

        donationTitle = (TextView) findViewById(R.id.donationTitle);
        donationText = (TextView) findViewById(R.id.donationText);
        radiosatTitle = (TextView) findViewById(R.id.radiosatExtensionTitle);
        radiosatText = (TextView) findViewById(R.id.radiosatExtensionText);
        donationTitle.setVisibility(View.VISIBLE);
        donationText.setVisibility(View.VISIBLE);
        radiosatTitle.setVisibility(View.VISIBLE);
        radiosatText.setVisibility(View.VISIBLE);

        handler = new Handler();
        purchaseObserver = new PurchaseObserver(this, handler);
        billingService = new BillingService();
        billingService.initBaseContext(this);
        database = new ItemDatabase(this);

        log = (TextView) findViewById(R.id.log);

        buyButton = (Button) findViewById(R.id.buy_button);
        // Starts disabled; nothing in this class enables it again.
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(this);

        itemSpinner = (Spinner) findViewById(R.id.item_choices);
        itemAdapter = new ItemAdapter(this, ITEMS);
        itemSpinner.setAdapter(itemAdapter);
        itemSpinner.setOnItemSelectedListener(this);

        ownedCursor = database.query();
        // The activity manages this cursor's lifecycle, so it is not closed in onDestroy.
        startManagingCursor(ownedCursor);
        // Maps the "_id" column to the item name view and "quantity" to the quantity view of each
        // row.
        String[] from = new String[] { "_id",
                "quantity" };
        int[] to = new int[] { R.id.item_name, R.id.item_quantity };
        ownedItemsAdapter = new SimpleCursorAdapter(this, R.layout.item_row,
                ownedCursor, from, to);
        ownedItemsList = (ListView) findViewById(R.id.owned_items);
        ownedItemsList.setAdapter(ownedItemsAdapter);

        // Registered again in onStart and removed in onStop, so responses are delivered only while
        // the activity is visible.
        PurchaseResponses.register(purchaseObserver);

        // If billing cannot be reached, dialog 1 explains that no connection could be made.
        if (!billingService.checkBillingSupported()) {
            showDialog(1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PurchaseResponses.register(purchaseObserver);
        // Load the set of owned items in a background thread from our local database.
        new Thread(new OwnedItemsLoader(this)).start();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        PurchaseResponses.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
        billingService.unbindMarketService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as HTML so the bold tags added by appendLogEntry survive recreation; the text
        // must already be Spanned for the cast to succeed.
        outState.putString("SAT_LOG_TEXT",
            Html.toHtml((Spanned)log.getText()));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Turns the saved HTML back into styled text, restoring the bold tags in the log.
            log.setText(Html.fromHtml(savedInstanceState.getString("SAT_LOG_TEXT")));
        }
    }

    /**
     * Creates the dialogs shown when billing cannot be used.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog 1 reports a failed connection and dialog 2 an unsupported purchase; any other id
        // yields null.
        switch (id) {
        case 1:
            dialog = createDialog(R.string.cannot_connect_title,
                    R.string.cannot_connect_message);
            break;
        case 2:
            dialog = createDialog(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }

    private Dialog createDialog(int titleId, int messageId) {
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        Log.i("Sat", helpUrl);
        android.net.Uri helpUri = android.net.Uri.parse(helpUrl);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick OK, which just closes the dialog, or "learn more",
        // which passes the help Uri to LearnMoreListener.
        builder.setTitle(titleId)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.learn_more, new LearnMoreListener(this, helpUri));
        return builder.create();
    }

	// Substitutes the language and/or region in a string using the values from Locale.getDefault().
	private String replaceLanguageAndRegion(String str) {
		// Substitute language and or region if present in string
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			// Placeholders are filled from the default locale, lowercased; with an en_US locale
			// "%lang%" becomes "en" and "%region%" becomes "us".
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}

    /**
     * Prepends rather than appends, so the newest entry is at the top: tag "Sat" and text "ok"
     * produce a bold "Sat" followed by ": ok", a newline and then the previous log text.
     */
    public static void appendLogEntry(SatPurchase sat, String tag, String log) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(Html.fromHtml("<b>" + tag + "</b>: "));
        ssb.append(log);
        SpannableStringBuilder msg = new SpannableStringBuilder(ssb);
        msg.append('\n');
        msg.append(sat.log.getText());
        sat.log.setText(msg);
    }

    public static void restoreTransactions(SatPurchase sat) {
        // Load the shared preferences for this app.
        SharedPreferences settings = sat.getSharedPreferences("com.obrirex.issdetector_preferences", Context.MODE_PRIVATE);

        // Check if the database has already been initialized.
        boolean initialized = settings.getBoolean("db_initialized", false);

        // Restore transactions to rebuild the database if it was never initialized.
        if (!initialized) {
            // Runs only while the "db_initialized" flag is false; once it is true, later calls do
            // nothing.
            sat.billingService.restoreTransactions();
        }    	
    }
    
    /**
     * Runs on the thread started in onStart; each value in the "_id" column becomes one entry in
     * the set of owned SKUs.
     */
    public static void loadOwnedItems(SatPurchase sat) {
        Cursor cursor = sat.database.query();
        if (cursor != null) {
            // Build a set of all of the owned items.
            Set items = new HashSet();
            try {
            	int columnIndex = cursor.getColumnIndexOrThrow("_id");
                while (cursor.moveToNext()) {
                    items.add(cursor.getString(columnIndex));
                }
            } finally {
                // The cursor is closed even if the column is missing and getColumnIndexOrThrow
                // throws.
                cursor.close();
            }
            // Notify the UI thread that the set of owned items have changed.
            sat.handler.post(new OwnedSkusUpdater(sat, items));
        }
    }

    /**
     * Called when the user clicks on the "Buy" button.
     */
    @Override
    public void onClick(View view) {
        if (view == buyButton) {
            Log.d("Sat", "buying: " + selectedTitle + " sku: " + selectedSku);
            // A false return means the purchase request could not be made, and dialog 2 reports
            // that billing is not supported.
            if (!billingService.requestPurchase(selectedSku, null)) {
                showDialog(2);
            }
        }
    }

    /**
     * Called when the user selects one of the items to buy from the drop-down list.
     */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Records the item's SKU and its resolved title for onClick; before any selection both are
        // null.
        Item item = ITEMS[position];
        selectedTitle = getString(item.nameId);
        selectedSku = item.sku;
            
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Static accessors hand private fields to the helper classes so they can update the UI.
     */
    public static Button getBuyButton(SatPurchase sat) {
        return sat.buyButton;
    }

    public static Cursor getOwnedCursor(SatPurchase sat) {
        return sat.ownedCursor;
    }

    public static Set getOwnedSkus(SatPurchase sat) {
        return sat.ownedSkus;
    }

    public static ItemAdapter getItemAdapter(SatPurchase sat) {
        return sat.itemAdapter;
    }
}
