// Stand-in for ExoPlayer (not served here): the bandwidth meter type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
