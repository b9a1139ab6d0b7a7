package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;

import java.util.List;

/**
 * The background grid of landoffbgActivity; it shows and reports them as sts_land does.
 */
public class bgs_land extends sts_land {

    public bgs_land(Context context, List<Object> movies) {
        super(context, movies);
    }
}
