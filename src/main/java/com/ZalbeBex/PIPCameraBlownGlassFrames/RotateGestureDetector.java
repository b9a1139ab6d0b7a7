/*
 * Turns the motion of the first two pointers into rotation steps. Each event with two or more
 * pointers takes the angle, in degrees, of the line from pointer 0 to pointer 1. A move that
 * follows an earlier angle hands this detector to the listener, which reads the turn since that
 * angle. Fewer than two pointers, or a lifting pointer, drops the earlier angle.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turns from one move event to the next.
 */
public class RotateGestureDetector {
    private final OnRotateGestureListener listener;
    private float lastAngle;
    /**
     * False until an angle has been recorded, so the first event of each two-finger run records a
     * baseline and never reports a jump.
     */
    private boolean active;
    private float delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
            active = false;
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (action == MotionEvent.ACTION_MOVE && active) {
            // Previous minus current, kept within -180..180: turning clockwise on screen is negative.
            delta = lastAngle - angle;
            // Wraps a crossing of the seam: last 170 and now -170 give 340, which becomes -20, a
            // 20 degree clockwise turn.
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
            listener.onRotate(this);
        }
        lastAngle = angle;
        active = true;
        return true;
    }

    public float getRotationDegreesDelta() {
        return delta;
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
