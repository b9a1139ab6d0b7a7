package com.ZalbeBex.PIPCameraBlownGlassFrames;

/**
 * One background or frame of a picker row, shown by the sts_land adapters.
 */
public class newMovie extends newstickr {

    public newMovie(int id, String name, int imageLink, int image2) {
        super(id, name, imageLink, image2);
    }
}
