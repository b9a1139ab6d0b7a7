// Stand-in for ExoPlayer (not served here): only used as a field type.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
