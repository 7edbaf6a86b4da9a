/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: no full-screen ad is ever shown, so these are never called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
