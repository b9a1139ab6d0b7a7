// Stand-in for ExoPlayer (not served here): a player that is prepared from a media source and
// released when no longer used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void release();
}
