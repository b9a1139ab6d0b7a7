/*
 * Draws a range bar and turns touches into two values, leftProgress and rightProgress, on a scale
 * of 0 to maxValue. The setters and drags both go through notifyValueChanged, which redraws and
 * passes the pair to the listener; videoPlayingProgress and removeVideoStatusThumb only redraw the
 * thin playing-position mark. toX and toProgress map between values and pixels over the width
 * minus one thumb, so thumbs at 0 and at maxValue stay fully on screen. While setSliceBlocked is
 * on, the bar takes no touches.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar in milliseconds with a left and a right thumb the user drags, and a thumb that
 * shows the playing position; the video tools choose the slice of a video with it.
 */
public class AVEVideoSliceSeekBar extends View {
    private SeekBarChangeListener listener;
    /**
     * Top of the scale; 100 until setMaxValue gives the real length.
     */
    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress;
    /**
     * Least gap kept between the thumbs. It is 0 until setProgressMinDiff is called, which lets a
     * drag bring the thumbs onto one spot.
     */
    private int progressMinDiff;
    // 0 none, 1 left, 2 right: the thumb being dragged.
    private int selectedThumb;
    private boolean blocked;
    private boolean statusShown;
    /**
     * Drawn only while statusShown; toX draws any value above maxValue at the right end.
     */
    private int statusProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb width in pixels: 14 dp, for example 28 px at density 2.
     */
    private final float thumbWidth;

    public AVEVideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 14 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    // A value that would bring the thumbs closer than progressMinDiff is ignored.
    public void setLeftProgress(int progress) {
        // Example: with right at 5000 and a gap of 1000, 3999 is taken, 4000 is ignored and -50 is
        // stored as 0. The listener is told either way, with the unchanged pair when the value was
        // ignored.
        if (progress < rightProgress - progressMinDiff) {
            leftProgress = Math.max(0, progress);
        }
        notifyValueChanged();
    }

    public void setRightProgress(int progress) {
        // Mirror of setLeftProgress: a value above maxValue is stored as maxValue.
        if (progress > leftProgress + progressMinDiff) {
            rightProgress = Math.min(maxValue, progress);
        }
        notifyValueChanged();
    }

    public void setMaxValue(int maxValue) {
        // Shrinking clamps right first, then left: with right 8000, left 7000 and a new max of
        // 5000, both end at 5000. The listener is not told.
        this.maxValue = Math.max(0, maxValue);
        rightProgress = Math.min(rightProgress, this.maxValue);
        leftProgress = Math.min(leftProgress, rightProgress);
        invalidate();
    }

    public void videoPlayingProgress(int progress) {
        statusShown = true;
        statusProgress = progress;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        statusShown = false;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setProgressMinDiff(int diff) {
        progressMinDiff = diff;
    }

    private void notifyValueChanged() {
        invalidate();
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    /**
     * Example: a width of 528 px and a 28 px thumb leave a 500 px track. With maxValue 10000,
     * progress 2500 maps to 14 + 125 = 139. When maxValue is 0, every value sits at the left end.
     */
    private float toX(int progress) {
        float track = getWidth() - thumbWidth;
        return thumbWidth / 2 + (maxValue > 0 ? track * Math.min(progress, maxValue) / maxValue : 0);
    }

    /**
     * Inverse of toX, rounded and clamped. In the same setup, x 139 gives 2500 and any x left of
     * 14 gives 0. Before layout the track is empty and 0 is returned.
     */
    private int toProgress(float x) {
        float track = getWidth() - thumbWidth;
        if (track <= 0) {
            return 0;
        }
        int progress = Math.round((x - thumbWidth / 2) * maxValue / track);
        return Math.max(0, Math.min(maxValue, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        // The track fills the middle third of the height between the thumb centres for 0 and
        // maxValue. The chosen range is drawn over it, then the full-height thumbs, highlighted
        // while dragged. The position mark is a third of a thumb wide and drawn last, so it sits
        // on top.
        paint.setColor(Color.parseColor("#80000000"));
        canvas.drawRect(thumbWidth / 2, height / 3, getWidth() - thumbWidth / 2, height * 2 / 3, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawRect(left, height / 3, right, height * 2 / 3, paint);
        paint.setColor(Color.parseColor(selectedThumb == 1 ? "#D40BF7" : "#0D47A1"));
        canvas.drawRect(left - thumbWidth / 2, 0, left + thumbWidth / 2, height, paint);
        paint.setColor(Color.parseColor(selectedThumb == 2 ? "#D40BF7" : "#0D47A1"));
        canvas.drawRect(right - thumbWidth / 2, 0, right + thumbWidth / 2, height, paint);
        if (statusShown) {
            float x = toX(statusProgress);
            paint.setColor(Color.WHITE);
            canvas.drawRect(x - thumbWidth / 6, 0, x + thumbWidth / 6, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while blocked lets the touch go to other views, and no thumb gets
        // selected.
        if (blocked) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; thumbs on one spot go by the side of the touch.
                float toLeft = Math.abs(x - toX(leftProgress));
                float toRight = Math.abs(x - toX(rightProgress));
                // Example: both thumbs at 3000 and a touch just left of them takes the left thumb,
                // so the user can pull them apart in either direction.
                if (toLeft == toRight) {
                    selectedThumb = x < toX(leftProgress) ? 1 : 2;
                } else {
                    selectedThumb = toLeft < toRight ? 1 : 2;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag clamps where the setters ignore: with a gap of 1000 and right at 5000,
                // dragging left to 4800 puts left at 4000.
                int progress = toProgress(x);
                if (selectedThumb == 1) {
                    leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
                } else if (selectedThumb == 2) {
                    rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
                }
                notifyValueChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only clears the highlight; the values stay.
                selectedThumb = 0;
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Called with both values after every setter call and every drag step.
     */
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }
}
