// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads.rewarded;

/**
 * The reward passed to OnUserEarnedRewardListener. The app reads none of it.
 */
public interface RewardItem {
}
