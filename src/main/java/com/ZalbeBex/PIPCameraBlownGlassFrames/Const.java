package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the screens. They hand pictures and flags to each other through these
 * static fields instead of Intent extras.
 */
public class Const {
    // Taps on the picture rows; every Adcountdisplay-th one goes through the ad dialog.
    public static int Adcount = 0;
    public static int Adcountdisplay = 5;
    public static int bgnav;
    // Which row was picked: 0 and 1 backgrounds, 2 portrait frames, 3 landscape frames.
    public static int val;
    public static int photobg;
    public static int bglock;
    public static int stlock;
    public static int textsticker;
    // ARGB colour the background colour picker opens with.
    public static int tcolor = 0xFFFFFFFF;
    public static int imgsts;
    public static int getpicsts;
    // 0 while a new text bubble is being written: Close on it while empty removes it.
    public static int taxtval;
    public static int bgval;
    public static int stickval;
    public static int ownbackground;
    public static int frameval;
    public static int nav;
    public static int newmenu;

    public static Bitmap background_view;
    public static Bitmap frame;
    public static Bitmap bmp_view;
    public static Bitmap cropimg;
    public static Bitmap stickerbmp;
    public static Bitmap stibmp;
    public static Bitmap finalimg;
    public static boolean bgtouch;
    public static Uri imguri;
    public static Drawable dr;

    // Paths ticked in the home screen's gallery row.
    public static ArrayList<String> listString = new ArrayList<>();
    // The device's pictures shown in the home screen's gallery row.
    public static List<ImageModels> imageList = new ArrayList<>();
}
