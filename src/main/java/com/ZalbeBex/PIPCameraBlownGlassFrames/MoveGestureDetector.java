package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.MotionEvent;

public class MoveGestureDetector {
    private final OnMoveGestureListener listener;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public android.graphics.PointF getFocusDelta() {
        return new android.graphics.PointF();
    }

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
