package com.obrirex.issdetector.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for Broadcast Intents related to billing.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * Intent action to listen for.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    /**
     * Listener to forward broadcast notifications to.
     */
    public final IabBroadcastListener mListener;

    /**
     * Creates a new broadcast receiver to forward broadcast notifications to the given listener.
     *
     * @param listener The listener to forward broadcast notifications to.
     */
    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    /**
     * The intent's contents are ignored, so every broadcast this receiver is registered for
     * reaches the listener the same way.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is accepted by the constructor, and broadcasts are then dropped.
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }

    /**
     * Abstraction to replace calls on other membered classes from {@link BroadcastReceiver}.
     */
    public interface IabBroadcastListener {
        /**
         * Called when a Broadcast Intent has been received.
         */
        void receivedBroadcast();
    }
}
