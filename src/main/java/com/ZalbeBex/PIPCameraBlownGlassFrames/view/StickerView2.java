/*
 * Sticker built on HandleView; it supplies only the picture, the listener hooks and the lock
 * check. Touches, drawing and the matrix stay in HandleView, and onDelete and onSelect forward to
 * the OperationListener when one is set. islock is static, so setting it locks every sticker at
 * once.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A sticker picture the user moves, scales, turns and deletes with the handles of HandleView;
 * while islock is set, stickers take no touches.
 */
public class StickerView2 extends HandleView {
    public static boolean islock;
    private OperationListener operationListener;

    public StickerView2(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setPicture(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        setPicture(bitmap);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    boolean locked() {
        // While this is true, onTouchEvent returns false, so touches pass to the views below.
        return islock;
    }

    @Override
    void onDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    void onSelect() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView2 stickerView);

        void onTop(StickerView2 stickerView);
    }
}
