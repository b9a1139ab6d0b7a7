// Stand-in for the video trimmer's thumbnail strip (not served here): draws nothing.
package com.ahmedbadereldin.videotrimmer.customVideoViews;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class TileView extends View {

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
    }
}
