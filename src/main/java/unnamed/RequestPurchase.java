/*
 * Asks the billing service to buy one product, with an optional developer payload.
 */
package unnamed;

import android.os.Bundle;

import com.obrirex.issdetector.BillingService;

public class RequestPurchase extends BillingRequest {
    public final String productId;
    private final String developerPayload;

    public RequestPurchase(BillingService service, String productId, String developerPayload) {
        // Purchases carry no service start id, so -1 is passed.
        super(service, -1);
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    @Override
    protected String kind() {
        return "REQUEST_PURCHASE";
    }

    @Override
    protected void addFields(Bundle request) {
        request.putString("ITEM_ID", productId);
        // The payload key is left out of the request entirely when there is no payload.
        if (developerPayload != null) request.putString("DEVELOPER_PAYLOAD", developerPayload);
    }

    @Override
    public void responseCodeReceived(ResponseCode responseCode) {
        // This is called only when the reply has no request id. The code is passed on with the
        // product id, and the screen then logs it.
        ResponseHandler.requestPurchaseResponse(productId, responseCode);
    }
}
