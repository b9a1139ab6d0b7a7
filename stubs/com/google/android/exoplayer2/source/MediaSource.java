// Stand-in for ExoPlayer (not served here): something a player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
