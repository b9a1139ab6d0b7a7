package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class BubbleTextView2 extends View {
    public boolean isInEdit;
    private OperationListener operationListener;
    private String mStr = "";

    public BubbleTextView2(Context context, int color, long id) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        mStr = text;
    }

    public void setTextcolor(int color) {
    }

    public void setTextFont(Typeface typeface) {
    }

    public void Fontsize(float size) {
    }

    public float getTextSize() {
        return 26;
    }

    public String getmStr() {
        return mStr;
    }

    public int getTextColor() {
        return 0;
    }

    public Typeface getTypeface() {
        return null;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView2 bubbleTextView);

        void onClick(BubbleTextView2 bubbleTextView);

        void onTop(BubbleTextView2 bubbleTextView);
    }
}
