/*
 * Text bubble built on HandleView: it stores the text, colour, typeface and pixel size, and
 * drawOver paints them over the bubble picture in the picture's coordinates. Touch handling stays
 * in HandleView, which calls onDelete, onSelect and onTap; each of these forwards to the
 * OperationListener when one is set. Every setter invalidates, so the next draw shows the change.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * A text bubble: its picture with the text drawn in the middle, moved, scaled, turned and deleted
 * with the handles of HandleView; a tap on it calls onClick.
 */
public class BubbleTextView2 extends HandleView {
    private OperationListener operationListener;
    private String mStr = "";
    private int textColor;
    private Typeface typeface;
    // In pixels, as Fontsize gets it.
    private float textSizePx;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView2(Context context, int color, long id) {
        super(context);
        textColor = color;
        // The default size is 26sp, converted to pixels for this display.
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resId) {
        setPicture(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        mStr = text;
        invalidate();
    }

    public void setTextcolor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextFont(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    /** The size in pixels (EditText.getTextSize). */
    public void Fontsize(float size) {
        textSizePx = size;
        invalidate();
    }

    /** The size in sp, as EditText.setTextSize(float) takes it. */
    public float getTextSize() {
        // Divides the stored pixels by the pixel size of one sp; if one sp is 3 px, a stored 78 px
        // returns 26.
        return textSizePx / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
    }

    public String getmStr() {
        return mStr;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    void drawOver(Canvas canvas) {
        // The picture's coordinates are scaled by baseScale on screen: the text keeps its size there.
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        // With baseScale 0.5, 52 px becomes 104 in picture units, which the matrix draws back at
        // 52 px.
        textPaint.setTextSize(textSizePx / baseScale);
        // split drops trailing empty strings, so a final newline adds no line; empty text still
        // gives one empty line.
        String[] lines = mStr.split("\n");
        float line = textPaint.getFontSpacing();
        float y = mBitmap.getHeight() / 2f - line * (lines.length - 1) / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        for (String s : lines) {
            canvas.drawText(s, mBitmap.getWidth() / 2f, y, textPaint);
            y += line;
        }
    }

    @Override
    void onDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    void onSelect() {
        // The listener is asked to edit first and then to raise this bubble.
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    @Override
    void onTap() {
        // HandleView calls this only for a touch that began inside the picture and did not move
        // past the touch slop.
        if (operationListener != null) {
            operationListener.onClick(this);
        }
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView2 bubbleTextView);

        void onClick(BubbleTextView2 bubbleTextView);

        void onTop(BubbleTextView2 bubbleTextView);
    }
}
