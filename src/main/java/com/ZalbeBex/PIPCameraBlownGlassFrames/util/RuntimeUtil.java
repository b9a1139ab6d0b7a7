package com.ZalbeBex.PIPCameraBlownGlassFrames.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

public class RuntimeUtil {

    /**
     * True when every requested permission was granted; an empty result (a cancelled request)
     * counts as refused.
     */
    public static boolean verifyPermissions(Activity activity, int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyPermissions(Activity activity, View view, int[] grantResults) {
        return verifyPermissions(activity, grantResults);
    }
}
