/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: the error each ad load ends with.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
