/*
 * Stand-in for the Google Mobile Ads SDK (an ad service this host cannot reach), where no ad ever
 * loads: the status of an initialisation (see MobileAds).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
