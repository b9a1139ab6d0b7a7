package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;

/**
 * The text bubble of the frame editors (edited with BubbleInputDialog3); all of it is BubbleTextView2.
 */
public class BubbleTextView3 extends BubbleTextView2 {

    public BubbleTextView3(Context context, int color, long id) {
        super(context, color, id);
    }
}
