package com.ZalbeBex.PIPCameraBlownGlassFrames.util;

import java.util.Arrays;
import java.util.List;

public class Constants {
    // File name endings the photo picker accepts; the match is case-sensitive.
    public static final List<String> FORMAT_IMAGE = Arrays.asList(".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG");
    public static String commenlink = "https://www.app-backend.example/";
}
