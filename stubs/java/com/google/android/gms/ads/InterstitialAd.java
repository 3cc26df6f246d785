package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's interstitial ad, which is not rebuilt here: NewsList only declares
 * a field of it, so it has no members.
 */
public class InterstitialAd {
}
