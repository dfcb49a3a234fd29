// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told how a RewardedInterstitialAd.load ended. Both methods are empty, so overrides may call
 * super.
 */
public class RewardedInterstitialAdLoadCallback {

    public RewardedInterstitialAdLoadCallback() {
    }

    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
