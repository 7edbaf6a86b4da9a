/*
 * Confirms to the billing service that the given notification ids were handled. It does not
 * override the reply handler, so any response code returned is ignored.
 */
package unnamed;

import android.os.Bundle;

import com.obrirex.issdetector.BillingService;

public class ConfirmNotifications extends BillingRequest {
    private final String[] notifyIds;

    public ConfirmNotifications(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);
        this.notifyIds = notifyIds;
    }

    @Override
    protected String kind() {
        return "CONFIRM_NOTIFICATIONS";
    }

    @Override
    protected void addFields(Bundle request) {
        // All ids go in one request as a single string array.
        request.putStringArray("NOTIFY_IDS", notifyIds);
    }
}
