/*
 * Robolectric tests of the purchase screen reached from FilterScreen. setUp clicks the extensions
 * button and keeps the started-for-result intent, which open() uses to build MakePurchaseActivity
 * and lay out its product list. Billing.setPaid switches the static paid flag of BillingConnector,
 * and tearDown sets it back to unpaid so it does not carry into the next test. The tests check the
 * product rows, the flags written to the default preferences file, the activity started after a
 * purchase, and what FilterScreen starts when the store returns RESULT_OK.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import games.moisoni.google_iab.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The store opened from the filters screen, with the billing stand-in unpaid and, in a test, paid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private SharedPreferences prefs;
    private FilterScreen filters;
    private Intent storeIntent;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        filters = Robolectric.buildActivity(FilterScreen.class).setup().get();
        filters.findViewById(R.id.btnExtensions).performClick();
        ShadowActivity.IntentForResult started = shadowOf(filters).getNextStartedActivityForResult();
        // The request code is checked here, and storeIntent is later handed back to FilterScreen
        // with a result.
        assertEquals(5008, started.requestCode);
        storeIntent = started.intent;
        // Robolectric records a for-result start in the plain start list too; draining it here
        // leaves only the start that follows the result for the later read.
        shadowOf(filters).getNextStartedActivity(); // the same start, in the list of all starts
    }

    @After
    public void tearDown() {
        Billing.setPaid(false);
    }

    /** The four products are listed; a purchase fails and no flag changes. */
    @Test
    public void unpaidUserSeesProductsAndBuysNothing() {
        MakePurchaseActivity store = open();
        RecyclerView list = store.findViewById(R.id.inapp_inventory);
        StringBuilder titles = new StringBuilder();
        // Rows exist as children only after the layout done in open().
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.sku_title)).getText()).append(' ');
        }
        assertEquals("radio_sats media_sats natural_sats combo_pack ", titles.toString());
        // Row 3 is combo_pack; with billing unpaid the purchase fails.
        price(store, 3).performClick();
        // The idle delivers the billing callbacks before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty file shows that no flag at all was written.
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(store.isFinishing());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    /** A paid purchase writes the flags FilterScreen and the worker read and opens PurchaseSuccesActivity. */
    @Test
    public void paidPurchaseWritesFlagsAndOpensSuccess() {
        MakePurchaseActivity store = open();
        // Paid is set after the store opens, so nothing is owned when the products load and the
        // click below makes the purchase.
        Billing.setPaid(true);
        price(store, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Buying radio_sats (row 0) writes adFree as well as radioAllowed, but no other product's
        // flag.
        assertTrue(prefs.getBoolean("radioAllowed", false) && prefs.getBoolean("adFree", false));
        assertFalse(prefs.getBoolean("mediaAllowed", false) || prefs.getBoolean("comboPack", false));
        Intent success = shadowOf(store).getNextStartedActivity();
        assertEquals(PurchaseSuccesActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getBooleanExtra("radio_allowed", false));
        assertTrue(store.isFinishing());

        // The store's result goes back to FilterScreen; the start it makes next carries the filter
        // extras, with FILTER_MEDIA read against a default of true so a false value must really be
        // set.
        shadowOf(filters).receiveResult(storeIntent, Activity.RESULT_OK, null);
        Intent reopened = shadowOf(filters).getNextStartedActivity();
        assertTrue(reopened.getBooleanExtra("FILTER_RADIO", false));
        assertFalse(reopened.getBooleanExtra("FILTER_MEDIA", true));
    }

    /** Products owned at opening show as purchased, price disabled, and their flags are written. */
    @Test
    public void ownedProductsShowAsPurchasedAndSetFlags() {
        // Paid is set before opening, so every product is already owned when the list loads.
        Billing.setPaid(true);
        MakePurchaseActivity store = open();
        TextView combo = price(store, 3);
        // The owned combo row shows the purchased label in place of a price and cannot be clicked.
        assertEquals(store.getString(R.string.purchased), combo.getText().toString());
        assertFalse(combo.isEnabled());
        assertTrue(prefs.getBoolean("comboPack", false) && prefs.getBoolean("naturalAllowed", false)
                && prefs.getBoolean("mediaAllowed", false) && prefs.getBoolean("radioAllowed", false));
    }

    private MakePurchaseActivity open() {
        MakePurchaseActivity store = Robolectric.buildActivity(MakePurchaseActivity.class, storeIntent).setup().get();
        // The idle lets the product query fill the list's adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = store.findViewById(R.id.inapp_inventory);
        // Without a measure and layout the RecyclerView has no child views; 4000 px of height
        // gives room for all four rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return store;
    }

    /**
     * The row number is taken as the child index, which holds only while every row is laid out and
     * none is recycled.
     */
    private static TextView price(MakePurchaseActivity store, int row) {
        RecyclerView list = store.findViewById(R.id.inapp_inventory);
        return list.getChildAt(row).findViewById(R.id.sku_price);
    }
}
