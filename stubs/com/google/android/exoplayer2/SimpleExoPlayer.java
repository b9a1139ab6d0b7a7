// Stand-in for ExoPlayer (not served here): decodes nothing, but keeps a real player's state.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * prepare reads the duration of the file with MediaMetadataRetriever (0 when it cannot be read)
 * and then reports STATE_READY to the listeners from the main looper. The position only moves
 * with seekTo; play-when-ready and playback parameters are stored and returned. Listeners are
 * told about changes of the playback state only (prepare to READY, stop to IDLE), always on the
 * main thread. Must be used from the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long durationMs;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private boolean released;
    /** Bumped by every prepare, stop and release so that stale state reports are dropped. */
    private int generation;

    SimpleExoPlayer(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        if (resetPosition) {
            positionMs = 0;
        }
        Uri uri = mediaSource instanceof ExtractorMediaSource
                ? ((ExtractorMediaSource) mediaSource).getUri() : null;
        durationMs = readDurationMs(uri);
        playbackState = STATE_BUFFERING;
        final int expected = ++generation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || expected != generation) {
                    return;
                }
                playbackState = STATE_READY;
                notifyStateChanged();
            }
        });
    }

    private long readDurationMs(Uri uri) {
        if (uri == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                String path = uri.getPath();
                retriever.setDataSource(path != null ? path : uri.toString());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Math.max(0, Long.parseLong(duration.trim()));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Nothing was held that needs cleaning up.
            }
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters != null
                ? playbackParameters : new PlaybackParameters(1f);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getContentPosition() {
        return positionMs;
    }

    /** Drops the prepared media and reports STATE_IDLE (posted) if the state changed. */
    @Override
    public void stop() {
        if (released) {
            return;
        }
        generation++;
        if (playbackState == STATE_IDLE) {
            return;
        }
        playbackState = STATE_IDLE;
        final int expected = generation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && expected == generation) {
                    notifyStateChanged();
                }
            }
        });
    }

    /** Ends the player: no more reports, and later calls to prepare do nothing. */
    @Override
    public void release() {
        released = true;
        generation++;
        playbackState = STATE_IDLE;
        listeners.clear();
    }
}
