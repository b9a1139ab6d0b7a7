/*
 * Moves, rotates and pinch-scales the view that sends it touches. The first event builds a move
 * detector and a rotate detector, whose callbacks change the view's translation and rotation. Each
 * event is then copied, mapped to parent coordinates, passed to both detectors and to scale, and
 * recycled. The callbacks act on the view field, which is set from each event before the detectors
 * run.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.Tuch;

import android.view.MotionEvent;
import android.view.View;

import com.ZalbeBex.PIPCameraBlownGlassFrames.MoveGestureDetector;
import com.ZalbeBex.PIPCameraBlownGlassFrames.RotateGestureDetector;

/**
 * Drags (one or more fingers), pinch-scales and rotates (two fingers) the view it is set on,
 * through the view's translation, scale and rotation.
 */
public class LandMultiTouchListener implements View.OnTouchListener {
    private MoveGestureDetector moveDetector;
    private RotateGestureDetector rotateDetector;
    private View view;
    /**
     * Distance between the first two pointers at the last event; 0 means there is no baseline yet.
     */
    private float lastSpan;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        if (moveDetector == null) {
            moveDetector = new MoveGestureDetector(v.getContext(), new MoveGestureDetector.SimpleOnMoveGestureListener() {
                @Override
                public boolean onMove(MoveGestureDetector detector) {
                    view.setTranslationX(view.getTranslationX() + detector.getFocusDelta().x);
                    view.setTranslationY(view.getTranslationY() + detector.getFocusDelta().y);
                    return true;
                }
            });
            rotateDetector = new RotateGestureDetector(v.getContext(), new RotateGestureDetector.SimpleOnRotateGestureListener() {
                @Override
                public boolean onRotate(RotateGestureDetector detector) {
                    // The delta is previous minus current angle, so subtracting it follows the
                    // fingers: a 20 degree clockwise turn gives -20 and adds 20 to the rotation.
                    view.setRotation(view.getRotation() - detector.getRotationDegreesDelta());
                    return true;
                }
            });
        }
        // The view moves under the fingers, so the gestures are read in its parent's coordinates.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(v.getMatrix());
        // The view matrix applies the view's translation, rotation and scale, and adding left and
        // top then gives parent coordinates.
        e.offsetLocation(v.getLeft(), v.getTop());
        moveDetector.onTouchEvent(e);
        rotateDetector.onTouchEvent(e);
        scale(e);
        e.recycle();
        return true;
    }

    private void scale(MotionEvent e) {
        int action = e.getActionMasked();
        if (e.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
            lastSpan = 0;
            return;
        }
        float span = (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
        if (action == MotionEvent.ACTION_MOVE && lastSpan > 0) {
            // Scale follows the ratio of the spans, held within 0.1 to 10. Scale 1 with a span of
            // 200 then 220 gives 1.1; scale 9.5 with the same ratio gives 10.45, clamped to 10.
            float s = Math.max(0.1f, Math.min(view.getScaleX() * span / lastSpan, 10f));
            view.setScaleX(s);
            view.setScaleY(s);
        }
        lastSpan = span;
    }
}
