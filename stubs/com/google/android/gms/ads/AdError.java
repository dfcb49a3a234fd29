// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads;

/**
 * An ad error. The stand-in reports one only when an interstitial is shown a second time.
 */
public class AdError {

    public AdError() {
    }
}
