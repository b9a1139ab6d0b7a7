// Stand-in for ExoPlayer (not served here): the data source type and its factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
