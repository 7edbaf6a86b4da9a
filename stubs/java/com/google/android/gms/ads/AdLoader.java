/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: a native-ad load has no failure callback here (no AdListener is set), so loadAd ends
 * without calling anything.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private AdLoader() {
    }

    public void loadAd(AdRequest request) {
    }

    public static final class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
