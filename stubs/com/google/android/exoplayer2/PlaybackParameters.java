// Stand-in for ExoPlayer (not served here): a playback speed, with the pitch left unchanged.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;

    public final float pitch;

    public PlaybackParameters(float speed) {
        this.speed = speed;
        this.pitch = 1f;
    }
}
