/*
 * Billing request of kind RESTORE_TRANSACTIONS, passed -1 as its second super argument, whose
 * response code goes straight to ResponseHandler.restoreTransactionsResponse with the service.
 */
package unnamed;

import com.obrirex.issdetector.BillingService;

public class RestoreTransactions extends BillingRequest {
    public RestoreTransactions(BillingService service) {
        super(service, -1);
    }

    @Override
    protected String kind() {
        return "RESTORE_TRANSACTIONS";
    }

    @Override
    public void responseCodeReceived(ResponseCode responseCode) {
        ResponseHandler.restoreTransactionsResponse(service, responseCode);
    }
}
