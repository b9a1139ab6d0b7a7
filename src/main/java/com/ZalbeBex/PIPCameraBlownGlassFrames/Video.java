/*
 * Holds the file path of one video, set only in the constructor.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

/**
 * A saved video file.
 */
public class Video {
    private String path;

    public Video(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
