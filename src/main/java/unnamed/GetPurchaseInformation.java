/*
 * Asks the billing service for the purchase details behind the given notification ids. The answer
 * is a signed message checked later by PurchaseVerifier.
 */
package unnamed;

import android.os.Bundle;

import com.obrirex.issdetector.BillingService;

public class GetPurchaseInformation extends BillingRequest {
    private final String[] notifyIds;

    public GetPurchaseInformation(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);
        this.notifyIds = notifyIds;
    }

    @Override
    protected String kind() {
        return "GET_PURCHASE_INFORMATION";
    }

    @Override
    protected void addFields(Bundle request) {
        // Each send draws and records a fresh nonce. A signed answer is only accepted if it
        // carries a recorded nonce, and each nonce is used up when it matches.
        request.putLong("NONCE", PurchaseVerifier.newNonce());
        request.putStringArray("NOTIFY_IDS", notifyIds);
    }
}
