/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: a load calls onAdFailedToLoad only.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
