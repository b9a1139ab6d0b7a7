// Stand-in for ExoPlayer (not served here): the constants the app compares against.
package com.google.android.exoplayer2;

public final class C {

    /** An unset index, such as no window. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
