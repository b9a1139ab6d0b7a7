package com.ZalbeBex.PIPCameraBlownGlassFrames.Vexedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VexappSplashView extends AppCompatImageView {

    public VexappSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void undo() {
    }

    public void redo() {
    }

    public void setBrushSize(int size) {
    }

    public void updateBrush() {
    }

    public void setcSplashMode(int mode) {
    }

    public Bitmap getBitmap(Bitmap original) {
        return original;
    }
}
