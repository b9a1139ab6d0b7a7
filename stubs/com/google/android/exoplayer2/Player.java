// Stand-in for ExoPlayer (not served here): the player interface, its states and its listener.
package com.google.android.exoplayer2;

public interface Player {

    /** No media is prepared. */
    int STATE_IDLE = 1;

    /** Media is being prepared and cannot play yet. */
    int STATE_BUFFERING = 2;

    /** Media is prepared and can play. */
    int STATE_READY = 3;

    /** Playback reached the end. */
    int STATE_ENDED = 4;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /** Listener whose callbacks do nothing; subclasses override what they need. */
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    long getDuration();

    long getCurrentPosition();

    long getContentPosition();

    void stop();

    void release();
}
