package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.app.Application;

/**
 * The application. Mainact sets the slideshow video size from the screen width.
 */
public class MyApplication extends Application {
    public static int VIDEO_WIDTH;
    public static int VIDEO_HEIGHT;
}
