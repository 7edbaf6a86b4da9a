/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: no reward is ever granted.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
