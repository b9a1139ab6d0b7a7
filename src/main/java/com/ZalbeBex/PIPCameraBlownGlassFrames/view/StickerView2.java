package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class StickerView2 extends View {
    public static boolean islock;
    public boolean isInEdit;
    private OperationListener operationListener;

    public StickerView2(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView2 stickerView);

        void onTop(StickerView2 stickerView);
    }
}
