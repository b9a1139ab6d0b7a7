package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus (the mean point of the fingers down) moves from one move event to
 * the next.
 */
public class MoveGestureDetector {
    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private float lastX;
    private float lastY;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up is left out, so the focus does not jump when it lifts.
        int skip = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        if (n == 0) {
            return true;
        }
        x /= n;
        y /= n;
        if (action == MotionEvent.ACTION_MOVE) {
            focusDelta.set(x - lastX, y - lastY);
            listener.onMove(this);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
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
