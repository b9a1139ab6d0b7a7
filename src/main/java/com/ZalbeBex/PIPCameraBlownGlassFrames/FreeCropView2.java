/*
 * Lets the user trace a freehand outline over a bitmap and then pinch-zoom it. Move events add
 * points to the shared static list, and the first move becomes the anchor; onDraw turns the list
 * into a dashed, shadowed path drawn over the picture. The outline closes when a move comes back
 * near the anchor after at least ten points, or when the finger lifts with more than twelve points
 * away from the anchor. In both cases the anchor is appended, and later moves go to the scale
 * detector instead. resetPath clears the points, zoom and open state so tracing can start again.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FreeCropView2 extends View implements View.OnTouchListener {

	/**
	 * Static, so every instance and any outside reader share one outline; coordinates are raw view
	 * pixels with no adjustment for the zoom.
	 */
	public static List<Point> points;
	Path path;

	/**
	 * Also static, so creating a second view replaces the picture the first one draws.
	 */
	static Bitmap sourceImage;
	private Bitmap clippedBitmap1;
	private Bitmap clippedBitmap;

	int step = 2;

	boolean finished = false;
	boolean anchorSet = false;
	boolean open = true;

	Point anchor = null;
	Point lastPoint = null;

	Paint basePaint = new Paint();
	  private Paint strokePaint;

	private ScaleGestureDetector scaleDetector;
    private float scale = 1f;

	Matrix matrix = new Matrix();
	ViewGroup.LayoutParams layoutParams;

	Context context;

	int imageWidth;
	int imageHeight;

	int screenWidth;
	int screenHeight;

	int widthGap;
	int heightGap;

	public FreeCropView2(Context c, Bitmap src) {
		super(c);
		sourceImage = src;

		imageWidth = sourceImage.getWidth();
		imageHeight = sourceImage.getHeight();

		System.out.println("img_width" + imageWidth + "img_height" + imageHeight);
		
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// Each gap stays 0 when the image is wider or taller than the screen; a 720-wide image on
		// a 1080-wide screen gives widthGap 360.
		if (imageWidth <= screenWidth) {
			widthGap = screenWidth - imageWidth;
		}

		if (imageHeight <= screenHeight) {
			heightGap = screenHeight - imageHeight;
		}

		context = c;

		setFocusable(true);
		setFocusableInTouchMode(true);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 },
				5));
		strokePaint.setStrokeWidth(5);
		strokePaint.setColor(Color.WHITE);


		setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
		strokePaint.setShadowLayer(5.5f, 6.0f, 6.0f, 0x80000000);
		
	

		layoutParams = new ViewGroup.LayoutParams(sourceImage.getWidth(),
				sourceImage.getHeight());

		
		setOnTouchListener(this);
		
		points = new ArrayList<Point>();
		anchorSet = false;
		  scaleDetector = new ScaleGestureDetector(c, new ScaleListener());
	}

	// true when both points lie within 3 pixels of each other and enough points were drawn
	private boolean isNearPoint(Point anchor, Point lastPoint) {
		// Strict comparisons allow offsets of -2 to 2: with anchor (100,100), (102,98) counts but
		// (103,100) does not, and fewer than ten collected points always gives false.
		if ((anchor.x - 3 < lastPoint.x && lastPoint.x < anchor.x + 3)
				&& ((anchor.y - 3 < lastPoint.y && lastPoint.y < anchor.y + 3))
				&& points.size() >= 10) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getBooleanValue() {
		return finished;
	}

	

	

	@Override
	public void onDraw(Canvas canvas) {
		Bitmap protectorbitmap;

		clippedBitmap1 = sourceImage;
		protectorbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_transparent_dark);
		Log.d("matrix: " + matrix, "matrix: " + matrix);
		
		// The background is drawn before canvas.scale, so it stays at full size while the picture
		// and outline zoom.
		canvas.drawBitmap(protectorbitmap, 0, 0, null);
		// The pinch zoom, round the top-left corner, for the picture and the outline.
		canvas.scale(scale, scale);

		canvas.drawBitmap(sourceImage, 0, 0, strokePaint);
		
		path = new Path();

		Point fp, lp;
		boolean firstPoint = true;

		// Only even indices start a segment: with five points, p0 is moveTo, p2 and p3 form a
		// quadTo, and p4 becomes a lineTo and lastPoint, while p1 is never read.
		for (int i = 0; i < points.size(); i = i + 2) { // step = 2

			fp = points.get(i);

			if (firstPoint != false) {
				firstPoint = false;

				path.moveTo(fp.x, fp.y);
			} else if (i < points.size() - 1) {

				lp = points.get(i + 1);

				path.quadTo(fp.x, fp.y, lp.x, lp.y);

			} else {
				lastPoint = points.get(i);
				path.lineTo(fp.x, fp.y);
			}
		}

		canvas.drawPath(path, strokePaint);

		

		Log.d("path: " + path, "path: " + path);

	}

	public void resetPath() {

		if (path != null)
			path.reset();
		path = null;
		// Drops the path, all collected points and the zoom; the next move starts a new outline.
		points.clear();
		open = true;
		anchorSet = false;
		scale = 1f;
		invalidate();

	}
	

	/**
	 * Always returns true and changes no state.
	 */
	public static boolean canFinish() {
		return true;
	}

	

	
	/**
	 * Multiplies the running zoom by each gesture step and clamps it to 0.05–5: at scale 4, a
	 * factor of 1.5 gives 6, which is stored as 5.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            scale = Math.max(0.05f, Math.min(scale, 5.0f));
            invalidate();
            return true;
        }
    }

  

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Touch coordinates are truncated to whole pixels and take no account of the current zoom.
		Point pos = new Point();
		pos.x = (int) event.getX();
		pos.y = (int) event.getY();

		// Only move events add points, so a tap without movement leaves the outline empty.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (open) {

				if (anchorSet) {

					// Coming back near the anchor closes the outline, and the moves that follow
					// are sent to pinch zoom.
					if (isNearPoint(anchor, pos)) {

						points.add(anchor);
						open = false;
						canFinish();
					} else {
						// add point pos
						if (pos.x <= imageWidth && pos.y <= imageHeight) {
							points.add(pos);
						}
					}
				} else {

					// add point pos
					if (pos.x <= imageWidth && pos.y <= imageHeight) {
						points.add(pos);
					}
				}

				// The anchor comes from the first move even when that point was dropped for lying
				// outside the bitmap.
				if (!anchorSet) {
					anchor = pos;
					anchorSet = true;
				}
			} else {
				scaleDetector.onTouchEvent(event);
			}

		}
		invalidate();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			lastPoint = pos;
			if (open) {
				// A lift closes the outline only when the lift point lies outside the anchor
				// window; a lift inside it leaves the outline open.
				if (points.size() > 12) {

					if (!isNearPoint(anchor, lastPoint)) {

						open = false;
						points.add(anchor);
						canFinish();
					}
				}
			}
		}
		return true;
	}


	
}
