package com.ZalbeBex.PIPCameraBlownGlassFrames.utils;

import android.graphics.Bitmap;

public class FilterUtils {

    public static Bitmap getBlurImageFromBitmap(Bitmap bitmap, float intensity) {
        return bitmap;
    }
}
