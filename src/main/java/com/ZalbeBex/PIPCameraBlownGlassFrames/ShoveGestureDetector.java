package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.MotionEvent;

public class ShoveGestureDetector {
    private final OnShoveGestureListener listener;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public float getShovePixelsDelta() {
        return 0;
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
