// Stand-in for Google Mobile Ads (not served here): an empty banner view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: there is no network and nothing is drawn. */
    public void loadAd(AdRequest request) {
    }
}
