package com.ZalbeBex.PIPCameraBlownGlassFrames.util;

import java.util.ArrayList;

/**
 * The photos chosen for a slideshow, handed from the home screen to SwapImageActivity.
 */
public class KSUtil {
    public static ArrayList<String> videoPathList = new ArrayList<>();
    public static boolean fromAlbum;
}
