package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.obrirex.issdetector.BillingService;

/**
 * One request to the Market billing service. It runs at once when the service is bound, else it
 * is queued and BillingService binds and runs the queue when connected. The answer comes either
 * in the reply (a response code) or later for its request id.
 */
public abstract class BillingRequest {
    protected final BillingService service;
    public final int startId;

    protected BillingRequest(BillingService service, int startId) {
        this.service = service;
        this.startId = startId;
    }

    /** The request's kind, as the billing service names it. */
    protected abstract String kind();

    /** Adds the request's own fields. */
    protected void addFields(Bundle request) {
    }

    public boolean request() {
        if (runRequest()) return true;
        if (BillingService.bindToMarket(service)) {
            BillingService.getPendingRequests().add(this);
            return true;
        }
        return false;
    }

    /** Sends the request if the service is bound; false if it is not or the call failed. */
    public boolean runRequest() {
        IMarketBillingService market = BillingService.getMarketService();
        if (market == null) return false;
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", kind());
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", service.getPackageName());
        addFields(request);
        try {
            Bundle response = market.sendBillingRequest(request);
            long requestId = response.getLong("REQUEST_ID", -1);
            if (requestId >= 0) {
                BillingService.getPendingCallbacks().put(requestId, this);
            } else {
                responseCodeReceived(ResponseCode.fromOrdinal(
                        response.getInt("RESPONSE_CODE", ResponseCode.RESULT_ERROR.ordinal())));
            }
            return true;
        } catch (RemoteException e) {
            Log.w("BillingService", kind() + ": " + e);
            return false;
        }
    }

    public void responseCodeReceived(ResponseCode responseCode) {
    }
}
