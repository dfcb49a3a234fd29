// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads;

/**
 * Callbacks for a full-screen ad. Every method is empty, so overrides may call super.
 */
public class FullScreenContentCallback {

    public FullScreenContentCallback() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
