package com.ZalbeBex.PIPCameraBlownGlassFrames.Vexedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush layer of SplashFragment: shows the overlay picture (black-and-white or blurred) over
 * the original, and brush strokes erase the overlay so the original shows through.
 */
public class VexappSplashView extends AppCompatImageView {

    /**
     * A stroke keeps its path and width in the overlay bitmap's pixels, so it stays in place
     * whatever the view's scale.
     */
    private static class Stroke {
        final Path path = new Path();
        final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke current;
    // The seek bar starts at 25, and the fragment adds 25.
    private int brushSize = 50;
    private int brushWidth = 50;
    private int splashMode;

    public VexappSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /**
     * Strokes begun from now on take the size last set.
     */
    public void updateBrush() {
        brushWidth = brushSize;
    }

    /**
     * The fragment sets mode 5, in which touches draw brush strokes.
     */
    public void setSplashMode(int mode) {
        splashMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (splashMode != 5 || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(inverse.mapRadius(brushWidth));
                current.path.moveTo(point[0], point[1]);
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, null);
        super.onDraw(canvas);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        drawStrokes(canvas);
        canvas.restoreToCount(layer);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            erasePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, erasePaint);
        }
    }

    /**
     * A new bitmap the size of the original: the original with the erased overlay drawn over it.
     */
    public Bitmap getBitmap(Bitmap original) {
        Bitmap overlay = ((BitmapDrawable) getDrawable()).getBitmap();
        Bitmap layer = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(overlay, 0, 0, null);
        drawStrokes(layerCanvas);

        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(layer, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
