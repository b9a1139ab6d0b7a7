/*
 * Tracks the y of pointers 0 and 1 across events. On a move that follows earlier positions, if
 * both fingers moved the same vertical way, it stores their mean move and calls the listener.
 * Fewer than two pointers, or a lifting pointer, drops the earlier positions, so the next event
 * only records new ones.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a two-finger shove: both of the first two fingers moving up or down together, by the
 * mean of their vertical moves.
 */
public class ShoveGestureDetector {
    private final OnShoveGestureListener listener;
    private float lastY0;
    private float lastY1;
    private boolean active;
    private float delta;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
            active = false;
            return true;
        }
        float y0 = event.getY(0);
        float y1 = event.getY(1);
        if (action == MotionEvent.ACTION_MOVE && active) {
            float d0 = y0 - lastY0;
            float d1 = y1 - lastY1;
            // Both moves must be nonzero and share a sign: 4 and 6 give 5, while 4 and -6, or 0
            // and 6, report nothing and keep the old delta.
            if (d0 * d1 > 0) {
                delta = (d0 + d1) / 2;
                listener.onShove(this);
            }
        }
        // Positions are updated even when nothing is reported, so each move is measured from the
        // event just before it.
        lastY0 = y0;
        lastY1 = y1;
        active = true;
        return true;
    }

    public float getShovePixelsDelta() {
        return delta;
    }

    public interface OnShoveGestureListener {
        boolean onShove(ShoveGestureDetector detector);
    }

    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }
}
