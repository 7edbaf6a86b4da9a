package com.obrirex.issdetector;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.BillingRequest;
import unnamed.CheckBillingSupported;
import unnamed.ConfirmNotifications;
import unnamed.GetPurchaseInformation;
import unnamed.PurchaseVerifier;
import unnamed.RequestPurchase;
import unnamed.ResponseCode;
import unnamed.ResponseHandler;
import unnamed.RestoreTransactions;
import unnamed.VerifiedPurchase;

/**
 * Service that talks to Android Market's billing service for in-app billing.
 */
public class BillingService extends Service implements ServiceConnection {
    /** The Market billing service interface */
    private static IMarketBillingService marketService;

    /** The list of pending market requests */
    private static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

    /**
     * A list of BillingRequests that we've sent to the Market but for which we haven't received
     * responses.
     */
    private static final HashMap<Long, BillingRequest> pendingCallbacks = new HashMap<Long, BillingRequest>();

    /**
     * Clears the Market Billing service interface. The argument is ignored.
     *
     * @param service The service
     */
    public static void setMarketService(IMarketBillingService service) {
        marketService = null;
    }

    /**
     * Gets the Market Billing service interface
     *
     * @return The service
     */
    public static IMarketBillingService getMarketService() {
        return marketService;
    }

    /**
     * Gets the list of pending market requests
     *
     * @return The pending market requests
     */
    public static LinkedList<BillingRequest> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Gets the command callback table
     *
     * @return The callback table
     */
    public static HashMap<Long, BillingRequest> getPendingCallbacks() {
        return pendingCallbacks;
    }

    /** Attaches the given context as this service's base context. */
    public final void initBaseContext(Context context) {
        // This lets an instance created with new, outside the service lifecycle, make Context
        // calls such as bindService through the given context.
        attachBaseContext(context);
    }

    /** {@inheritDoc} */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no component can bind here; the service is driven only through
        // start intents.
        return null;
    }

    /**
     * Dispatches on the intent action. Each branch reads only its own extras, and any other action
     * is ignored.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        String action = intent.getAction();
        Log.i("BillingService", "handleCommand() action: " + action);

        if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(action)) {
            String[] notifyIds = intent.getStringArrayExtra("notification_id");
            confirmNotifications(startId, notifyIds);
        } else if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(action)) {
            String notifyId = intent.getStringExtra("notification_id");
            new GetPurchaseInformation(this, startId, new String[] { notifyId }).request();
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            String signedData = intent.getStringExtra("inapp_signed_data");
            String signature = intent.getStringExtra("inapp_signature");
            processPurchaseData(startId, signedData, signature);
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            long requestId = intent.getLongExtra("request_id", -1);
            // A missing response_code falls back to the RESULT_ERROR ordinal, so an absent code is
            // handled as an error.
            int responseCodeIndex = intent.getIntExtra("response_code",
                    ResponseCode.RESULT_ERROR.ordinal());
            ResponseCode responseCode = ResponseCode.fromOrdinal(responseCodeIndex);
            
            // A missing request_id is looked up as -1.
            BillingRequest bcb = pendingCallbacks.get(requestId);
            if (bcb != null) {
                Log.d("BillingService", bcb.getClass().getSimpleName() + ": " + responseCode);
                bcb.responseCodeReceived(responseCode);
            }
            // The entry is removed even when no callback was found, so each request id gets at
            // most one responseCodeReceived call.
            pendingCallbacks.remove(requestId);
        }
    }

    public static boolean bindToMarket(BillingService instance) {
        return instance.bindMarketService();
    }

    /**
     * Binds to Android Market's MarketBillingService so we can send it billing messages.
     *
     * @return true if the bind succeeded; false otherwise
     */
    private boolean bindMarketService () {
        try {
            Log.i("BillingService", "binding to Market billing service");
            // BIND_AUTO_CREATE creates the Market service if needed. A true result only means the
            // bind was accepted; onServiceConnected follows asynchronously.
            boolean bindResult = bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"),
                    this, // ServiceConnection to call back
                    Context.BIND_AUTO_CREATE); // flags

            if (bindResult) {
                return true;
            } else {
                Log.e("BillingService", "Could not bind to service.");
            }
        } catch (SecurityException e) {
            // A SecurityException is logged and reported as false, the same as a refused bind.
            Log.e("BillingService", "Security exception: " + e);
        }
        return false;
    }

    /**
     * Checks if in-app billing is supported.
     */
    public final boolean checkBillingSupported() {
        return new CheckBillingSupported(this).request();
    }

    /**
     * Requests a purchase of the given product.
     *
     * @param productId the id of the product to purchase
     * @param developerPayload the developer payload sent with the request
     */
    public final boolean requestPurchase(String productId, String developerPayload) {
        return new RequestPurchase(this, productId, developerPayload).request();
    }

    /**
     * Requests transaction information for all managed items.
     */
    public final boolean restoreTransactions() {
        return new RestoreTransactions(this).request();
    }

    /**
     * Confirms receipt of the given purchase state change notifications.
     *
     * @param startId an identifier for the invocation instance of this service
     * @param notifyIds the notification IDs to confirm
     */
    private boolean confirmNotifications(int startId, String[] notifyIds) {
        return new ConfirmNotifications(this, startId, notifyIds).request();
    }

    /**
     * Records the information about the purchase
     *
     * @param startId an identifier for the invocation instance of this service
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data
     */
    private void processPurchaseData(int startId, String signedData, String signature) {
        // Transaction data
        ArrayList<VerifiedPurchase> transactions = PurchaseVerifier.verifyPurchase(signedData, signature);
        // A null result from the verifier means nothing is reported and nothing is confirmed.
        if (transactions == null) {
            return;
        }
        
        ArrayList<String> transactionIds = new ArrayList<String>();
        for (VerifiedPurchase transaction : transactions) {
            // Collect notification IDs so they can be confirmed
            if (transaction.notificationId != null) {
                transactionIds.add(transaction.notificationId);
            }
            // Every verified transaction is reported, including those without a notification id.
            ResponseHandler.purchaseResponse(this,
                    transaction.purchaseState,
                    transaction.productId,
                    transaction.orderId,
                    transaction.purchaseTime,
                    transaction.developerPayload);
        }
        // No confirmation request is sent when no transaction carried a notification id.
        if (!transactionIds.isEmpty()) {
            this.confirmNotifications(startId, transactionIds.toArray(new String[transactionIds.size()]));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("BillingService", "Billing service connected");
        // The interface is stored before the queue is drained, so getMarketService returns it
        // while queued requests run.
        marketService = IMarketBillingService.Stub.asInterface(service);

        // Run until we drained the queue
        int maxStartId = -1;
        while (true) {
            // This uses peek, not poll, so a request stays queued until runRequest succeeds and is
            // retried after the rebind.
            BillingRequest request = pendingRequests.peek();
            if (request == null) break;

            if (request.runRequest()) {
                // Request succeeded; remove it from the list.
                pendingRequests.remove();
                // This tracks the highest startId among completed requests.
                if (maxStartId < request.startId) {
                    maxStartId = request.startId;
                }
            } else {
                /* Request failed. Bind again and keep the service running. */
                bindMarketService();
                // Returning here leaves the failed and later requests queued and skips stopSelf,
                // so the service keeps running.
                return;
            }
        }

        // All requests are handled - stop the service
        if (maxStartId >= 0) {
            // maxStartId stays -1 when the queue was already empty, so an empty drain never stops
            // the service.
            Log.i("BillingService", "stopping service, startId: " + maxStartId);
            // stopSelf(int) stops the service only if this is its most recent start id, so a start
            // that arrived later keeps it alive.
            stopSelf(maxStartId);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w("BillingService", "Billing service disconnected");
        // This clears the cached interface, so getMarketService returns null until the next
        // onServiceConnected.
        setMarketService(null);
    }

    /**
     * Unbinds from the Market billing service.
     */
    public final void unbindMarketService() {
        try {
            // unbindService throws IllegalArgumentException when not bound. That case is
            // swallowed, so calling this twice is harmless.
            unbindService(this);
        } catch (IllegalArgumentException e) {
            // Not bound
        }
    }
}
