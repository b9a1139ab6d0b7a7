package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;

public class AppUtility {
    // Gallery sub-folder (under DCIM) where edited pictures are saved.
    public static String photodir = "PIPCameraBlownGlassFrames";

    public AppUtility(Context context) {
    }
}
