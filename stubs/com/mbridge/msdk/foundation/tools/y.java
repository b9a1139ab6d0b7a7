// Stand-in for the Mintegral (MBridge) SDK logger (not served here): writes debug lines to android.util.Log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class y {

    private y() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
