// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an empty AdRequest.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
