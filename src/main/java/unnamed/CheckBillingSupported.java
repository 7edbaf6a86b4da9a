/*
 * Asks the billing service whether billing works; the reply's response code is passed on as
 * supported only when it is RESULT_OK, and as unsupported for any other code.
 */
package unnamed;

import com.obrirex.issdetector.BillingService;

public class CheckBillingSupported extends BillingRequest {
    public CheckBillingSupported(BillingService service) {
        // There is no service start id to go with this request, so -1 is passed.
        super(service, -1);
    }

    @Override
    protected String kind() {
        return "CHECK_BILLING_SUPPORTED";
    }

    @Override
    public void responseCodeReceived(ResponseCode responseCode) {
        ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK);
    }
}
