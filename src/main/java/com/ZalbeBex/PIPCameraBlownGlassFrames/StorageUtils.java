/*
 * Has only a constructor, which takes a Context and keeps nothing.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;

public class StorageUtils {
    public StorageUtils(Context context) {
    }
}
