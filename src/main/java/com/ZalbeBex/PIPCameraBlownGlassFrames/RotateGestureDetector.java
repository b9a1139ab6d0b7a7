package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {
    private final OnRotateGestureListener listener;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public float getRotationDegreesDelta() {
        return 0;
    }

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
