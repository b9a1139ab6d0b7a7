/*
 * Loads the picture at Const.imguri into CropView, where the user frames a part of it. On Done
 * that part goes to the landView editor through Const and landView's static views. CropView keeps
 * the crop rectangle in bitmap pixels and shows it through one fit-centre matrix, so a change of
 * view size does not move the selection. Touches are mapped back through the inverse matrix. Back
 * and Done both end in finish, which clears Const.imguri.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the user's own background for landView: the picture of Const.imguri under a crop
 * rectangle that is dragged and resized; Done puts the cropped part in as the background.
 */
public class Ownbgcrop extends AppCompatActivity {
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownbgcrop);
        cropView = (CropView) findViewById(R.id.cropView);
        try {
            // If the read fails, CropView stays empty: it draws nothing and ignores touches, and
            // Done then finishes without changing the background.
            InputStream in = getContentResolver().openInputStream(Const.imguri);
            cropView.setBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = cropView.getCroppedBitmap();
                // Null only when no picture was loaded.
                if (cropped != null) {
                    // Applied as landoffbgActivity applies a picked background.
                    Const.background_view = cropped;
                    Const.nav = 0;
                    Const.bglock = 1;
                    landView.mVexImage.setImageBitmap(Const.background_view);
                    landView.colorclick = false;
                    landView.flip.setAlpha(1f);
                    landView.flip.setClickable(true);
                }
                finish();
            }
        });
    }

    /**
     * Back and Done both end here. The picture is dropped then (not when read, so a recreated
     * screen still has it): landView handles any Const.imguri left behind on its next result,
     * even a cancelled one.
     */
    @Override
    public void finish() {
        Const.imguri = null;
        super.finish();
    }

    /**
     * Shows the picture fitted and centred, with a crop rectangle kept in the picture's pixels: a
     * touch near a corner drags that corner, a touch inside moves the whole rectangle.
     */
    public static class CropView extends View {
        private Bitmap bitmap;
        private final RectF crop = new RectF();
        /**
         * Maps bitmap to view with the picture fitted and centred; updateMatrix rebuilds it when
         * the bitmap or the view size changes.
         */
        private final Matrix matrix = new Matrix();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        /**
         * touchRadius and minSize are in view pixels (24 dp and 32 dp) and are turned into bitmap
         * pixels through the inverse matrix each time they are used.
         */
        private final float touchRadius;
        private final float minSize;
        // 0..3: the corner dragged (left-top, right-top, right-bottom, left-bottom), 4: the whole
        // rectangle, -1: none.
        private int dragging = -1;
        /**
         * Last touch point, in bitmap pixels; each move applies the difference from it.
         */
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = getResources().getDisplayMetrics().density;
            touchRadius = 24 * density;
            minSize = 32 * density;
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2 * density);
            shadePaint.setColor(0x99000000);
        }

        /**
         * The rectangle starts a tenth of the picture in from each side.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            if (bitmap != null) {
                // Example: for a 1000x800 picture, the rectangle starts at (100, 80) to (900,
                // 720).
                crop.set(bitmap.getWidth() / 10f, bitmap.getHeight() / 10f, bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
            }
            // Until the view is laid out its width is 0, so the matrix is set later from
            // onSizeChanged.
            updateMatrix();
            invalidate();
        }

        public Bitmap getCroppedBitmap() {
            if (bitmap == null) {
                return null;
            }
            // Rounded and clamped to the bitmap. Example: a crop from 100.4 to 900.6 across gives
            // left 100, right 901 and width 801.
            int left = Math.max(0, Math.round(crop.left));
            int top = Math.max(0, Math.round(crop.top));
            int right = Math.min(bitmap.getWidth(), Math.round(crop.right));
            int bottom = Math.min(bitmap.getHeight(), Math.round(crop.bottom));
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        private void updateMatrix() {
            if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
                // CENTER keeps the aspect ratio: a 1000x800 picture in a 500x500 view is scaled by
                // 0.5 to 500x400 and moved down 50.
                matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, matrix, null);
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF box = new RectF(crop);
            matrix.mapRect(shown);
            matrix.mapRect(box);
            // The picture and the box are both mapped to view pixels. The even-odd path covers the
            // picture minus the box, so only the area outside the crop is shaded.
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(shown, Path.Direction.CW);
            shade.addRect(box, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(box, linePaint);
            for (int corner = 0; corner < 4; corner++) {
                float[] p = corner(box, corner);
                canvas.drawCircle(p[0], p[1], touchRadius / 3, linePaint);
            }
        }

        private static float[] corner(RectF r, int corner) {
            // Index order matches dragging's 0 to 3, so corner(crop, dragging) is the corner being
            // dragged.
            return new float[]{corner == 0 || corner == 3 ? r.left : r.right, corner < 2 ? r.top : r.bottom};
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            Matrix inverse = new Matrix();
            // The touch is turned into bitmap pixels, so crop, lastX and lastY share one
            // coordinate space.
            matrix.invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are tested before the inside, and the first corner within the radius
                    // wins, so a touch near a corner of a small rectangle resizes rather than
                    // moves it. Example: 48 view px at density 2 and scale 0.5 is 96 picture px.
                    float radius = inverse.mapRadius(touchRadius);
                    dragging = -1;
                    for (int corner = 0; corner < 4 && dragging < 0; corner++) {
                        float[] c = corner(crop, corner);
                        if (Math.hypot(p[0] - c[0], p[1] - c[1]) <= radius) {
                            dragging = corner;
                        }
                    }
                    if (dragging < 0 && crop.contains(p[0], p[1])) {
                        dragging = 4;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // minSize is converted the same way; for example, 64 view px at scale 0.5
                    // becomes 128 picture px.
                    move(p[0] - lastX, p[1] - lastY, inverse.mapRadius(minSize));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = -1;
                    break;
            }
            // Recorded for every event, the down included, so the first move is measured from the
            // touch point.
            lastX = p[0];
            lastY = p[1];
            // A down outside the rectangle and its corners returns false, so this view gets no
            // more events of that gesture. Once a drag has started, every event is taken.
            return dragging >= 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
        }

        /**
         * Moves the dragged part by (dx, dy) picture pixels, keeping the rectangle on the
         * picture and no smaller than min on a side (min capped at the picture's own size).
         */
        private void move(float dx, float dy, float min) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float minW = Math.min(min, w);
            float minH = Math.min(min, h);
            if (dragging == 4) {
                // The whole box keeps its size, and dx is cut to the room left on that side: with
                // left at 50, a dx of -80 moves the box by -50.
                dx = Math.max(-crop.left, Math.min(dx, w - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, h - crop.bottom));
                crop.offset(dx, dy);
            } else if (dragging >= 0) {
                if (dragging == 0 || dragging == 3) {
                    // The left edge stays between 0 and right minus minW: with right at 400 and
                    // minW 64, dragging left to 380 stops at 336.
                    crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - minW));
                } else {
                    crop.right = Math.min(w, Math.max(crop.right + dx, crop.left + minW));
                }
                // Corners 0 and 1 own the top edge and 2 and 3 the bottom, so each corner moves
                // one vertical edge and one horizontal edge.
                if (dragging < 2) {
                    crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - minH));
                } else {
                    crop.bottom = Math.min(h, Math.max(crop.bottom + dy, crop.top + minH));
                }
            }
        }
    }
}
