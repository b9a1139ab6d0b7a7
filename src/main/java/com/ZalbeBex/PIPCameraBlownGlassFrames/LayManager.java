/*
 * Scales sizes given for a 1080x1920 design to the current screen, in pixels.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayManager {

    public static LinearLayout.LayoutParams linParams(Context context, int wdth, int hgt){
        int scrw = context.getResources().getDisplayMetrics().widthPixels;
        int scrh = context.getResources().getDisplayMetrics().heightPixels;
        // Integer math truncates: on a 720x1280 screen, 540x960 becomes 360x640, and a width of
        // 100 becomes 66.
        int fw = (scrw*wdth)/1080;
        int fh = (scrh*hgt)/1920;

        return new LinearLayout.LayoutParams(fw,fh);
    }

    public static RelativeLayout.LayoutParams relParams(Context context, int wdth, int hgt){
        int scrw = context.getResources().getDisplayMetrics().widthPixels;
        int scrh = context.getResources().getDisplayMetrics().heightPixels;
        // Uses the same scaling as linParams; only the type of the returned params differs.
        int fw = (scrw*wdth)/1080;
        int fh = (scrh*hgt)/1920;

        return new RelativeLayout.LayoutParams(fw,fh);
    }
}
