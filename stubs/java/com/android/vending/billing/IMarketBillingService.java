// Stand-in for the Android Market in-app billing v2 service interface (an AIDL of the long
// retired Market app). There is no Market here: a binder that is not one of these services gets
// an interface that answers every request with "billing unavailable", so nothing is ever bought.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {

    /** Sends one request (its "BILLING_REQUEST" names the kind); the answer holds "RESPONSE_CODE". */
    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    abstract class Stub extends Binder implements IMarketBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
        /** Ordinal of RESULT_BILLING_UNAVAILABLE in the billing response codes. */
        static final int BILLING_UNAVAILABLE = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IMarketBillingService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMarketBillingService) return (IMarketBillingService) local;
            return new Stub() {
                @Override
                public Bundle sendBillingRequest(Bundle request) {
                    Bundle response = new Bundle();
                    response.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
                    return response;
                }
            };
        }
    }
}
