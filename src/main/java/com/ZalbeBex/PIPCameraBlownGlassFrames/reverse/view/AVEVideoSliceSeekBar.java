package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reverse tool's name for the shared range bar.
 */
public class AVEVideoSliceSeekBar extends com.ZalbeBex.PIPCameraBlownGlassFrames.AVEVideoSliceSeekBar {

    public AVEVideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
