// Stand-in for ExoPlayer (not served here): the timeline type; only its Window holder is created.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {

        public Window() {
        }
    }
}
