package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;

/**
 * The text bubble of the frame editors (edited with BubbleInputDialog1); all of it is BubbleTextView2.
 */
public class BubbleTextView1 extends BubbleTextView2 {

    public BubbleTextView1(Context context, int color, long id) {
        super(context, color, id);
    }
}
