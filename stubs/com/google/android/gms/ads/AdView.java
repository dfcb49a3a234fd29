// Plain stand-in for the Google Mobile Ads SDK (which no registry here serves), not the SDK.
// It has only the members this app calls, and it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot that stays empty.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts the request and does nothing else.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
