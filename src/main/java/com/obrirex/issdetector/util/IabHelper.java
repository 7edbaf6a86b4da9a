/*
 * Stand-in for the app's client of the old Play in-app billing (v3) service, a store service this
 * host lacks. It answers unpaid: setup succeeds, an inventory query lists each product id asked for
 * (price "unavailable") and owns nothing, and a purchase fails with "billing unavailable". Setup and
 * inventory answers come on the main thread; only the members ExtensionPurchase calls are here.
 */
package com.obrirex.issdetector.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls must come in order: startSetup, then, once its listener has run, queryInventoryAsync or
 * launchPurchaseFlow one at a time, and dispose last. checkSetupDone and flagStartAsync enforce
 * this by throwing.
 */
public class IabHelper {
    /**
     * IabResult.isSuccess is true only for this code; any other response counts as a failure.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Setup and inventory answers are posted here, so their listeners run on a later pass of the
     * main loop, after the starting call has returned, even when that call was made on the main
     * thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Set only inside the posted setup task, so an operation started right after startSetup,
     * before that task has run, throws IllegalStateException.
     */
    private boolean setupDone;
    /**
     * Never cleared once set: after dispose every later operation fails checkSetupDone, and a
     * setup task still queued returns without calling its listener.
     */
    private boolean disposed;
    /**
     * Name of the asynchronous operation in progress, or null when idle.
     */
    private String asyncOperation;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Thrown when an operation starts while another asynchronous one has not finished. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Neither argument is kept; the helper connects to nothing.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A second call throws only after the first call's posted task has set setupDone.
        if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
        mainThread.post(new Runnable() {
            public void run() {
                if (disposed) return;
                setupDone = true;
                if (listener != null)
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Example: querySkuDetails true, items ["a"] and subs ["b", "a"] give details for a and b,
     * both priced "unavailable", because a repeated id overwrites its map entry; hasPurchase is
     * false for each. With querySkuDetails false the inventory is empty.
     */
    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("queryInventory");
        final Inventory inventory = new Inventory();
        if (querySkuDetails) {
            List<String> skus = new ArrayList<>();
            if (moreItemSkus != null) skus.addAll(moreItemSkus);
            if (moreSubsSkus != null) skus.addAll(moreSubsSkus);
            for (String sku : skus)
                inventory.addSkuDetails(new SkuDetails(sku, "unavailable"));
        }
        mainThread.post(new Runnable() {
            public void run() {
                // The busy flag is cleared even after dispose, and before the listener is called,
                // so the listener may start another operation.
                asyncOperation = null;
                if (!disposed && listener != null)
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * The purchase fails synchronously: the listener gets response 3 and a null Purchase before
     * this method returns.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        // Cleared right after being set, so the busy check still rejects a purchase during an
        // inventory query, while the purchase itself never holds the flag.
        asyncOperation = null;
        if (listener != null)
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Unable to buy item " + sku + ": billing unavailable"), null);
    }

    /** No purchase flow ever starts an activity here, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
        // Only an inventory query whose answer is still queued can be in progress here.
        if (asyncOperation != null)
            throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
        setupDone = false;
        disposed = true;
    }

    /**
     * Throws the unchecked IllegalStateException, unlike the busy check, so callers are not forced
     * to catch it.
     */
    private void checkSetupDone(String operation) {
        if (!setupDone || disposed)
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Runs after checkSetupDone, so a helper that is not set up reports that first even when it is
     * busy.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null)
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
        asyncOperation = operation;
    }
}
