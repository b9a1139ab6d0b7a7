package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;

import java.util.List;

/**
 * A home screen row of backgrounds or frames; it shows and reports them as sts_land does.
 */
public class bgs_port3 extends sts_land {

    public bgs_port3(Context context, List<Object> movies) {
        super(context, movies);
    }
}
