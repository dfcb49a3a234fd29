// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads;

/**
 * An error from loading an ad. The stand-in never reports one.
 */
public class LoadAdError extends AdError {

    public LoadAdError() {
    }
}
