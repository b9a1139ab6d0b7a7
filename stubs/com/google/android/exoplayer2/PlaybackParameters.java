// Stand-in for ExoPlayer (not served here): a playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public PlaybackParameters(float speed) {
    }
}
