// Stand-in for ExoPlayer (not served here): track selection settings, unused since nothing is decoded.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
