package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class CutActivityDialog2 extends Dialog {
    public static Bitmap freecrop;
    private CompleteCallBack mCompleteCallBack;

    public CutActivityDialog2(Context context) {
        super(context);
    }

    public void initView() {
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    public interface CompleteCallBack {
        void onComplete(View view, Bitmap bitmap);
    }
}
