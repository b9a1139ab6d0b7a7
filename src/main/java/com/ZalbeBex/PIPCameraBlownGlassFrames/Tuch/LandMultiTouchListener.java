package com.ZalbeBex.PIPCameraBlownGlassFrames.Tuch;

import android.view.MotionEvent;
import android.view.View;

public class LandMultiTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
