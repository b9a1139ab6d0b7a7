package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture drawn with its own matrix over the whole parent, with the edit behaviour shared by
 * StickerView2 and BubbleTextView2: in edit mode a border, a delete handle (top left) and a
 * scale-and-rotate handle (bottom right); a drag inside the picture moves it.
 */
abstract class HandleView extends View {
    public boolean isInEdit;
    Bitmap mBitmap;
    final Matrix matrix = new Matrix();
    // Scale the picture got when it was placed; the bubble text is drawn relative to it.
    float baseScale = 1;
    private boolean placed;

    private static final int NONE = 0, DRAG = 1, TURN = 2;
    private int mode = NONE;
    private float lastX, lastY, downX, downY;
    private boolean moved;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    HandleView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    abstract void onDelete();

    abstract void onSelect();

    /** A touch inside the picture that did not move. */
    void onTap() {
    }

    boolean locked() {
        return false;
    }

    /** Draws over the picture in the picture's own coordinates. */
    void drawOver(Canvas canvas) {
    }

    void setPicture(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            place(w, h);
        }
    }

    // Centred, its longer side half the view's shorter side.
    private void place(int w, int h) {
        if (mBitmap == null || w == 0 || h == 0) {
            return;
        }
        baseScale = Math.min(w, h) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((w - mBitmap.getWidth() * baseScale) / 2, (h - mBitmap.getHeight() * baseScale) / 2);
        placed = true;
    }

    // Corners top left, top right, bottom right, bottom left, then the centre, in view coordinates.
    private float[] corners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        canvas.save();
        canvas.concat(matrix);
        drawOver(canvas);
        canvas.restore();
        if (isInEdit) {
            float[] p = corners();
            Path border = new Path();
            border.moveTo(p[0], p[1]);
            border.lineTo(p[2], p[3]);
            border.lineTo(p[4], p[5]);
            border.lineTo(p[6], p[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
            canvas.drawCircle(p[0], p[1], handleRadius, borderPaint);
            canvas.drawCircle(p[4], p[5], handleRadius, borderPaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean inPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()).contains(p[0], p[1]);
    }

    // Returns false for a touch that misses the picture and its handles, so it reaches the views below.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || locked()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                if (isInEdit && near(x, y, p[0], p[1])) {
                    onDelete();
                    return true;
                }
                if (isInEdit && near(x, y, p[4], p[5])) {
                    mode = TURN;
                } else if (inPicture(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                onSelect();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scales by the handle's distance from the centre and turns by its angle round it.
                    float[] c = corners();
                    float cx = c[8];
                    float cy = c[9];
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        float s = (float) Math.hypot(x - cx, y - cy) / before;
                        matrix.postScale(s, s, cx, cy);
                    }
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postRotate(turn, cx, cy);
                }
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && !moved) {
                    onTap();
                }
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }
}
