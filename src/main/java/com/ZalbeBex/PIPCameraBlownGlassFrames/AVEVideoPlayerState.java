package com.ZalbeBex.PIPCameraBlownGlassFrames;

/**
 * The video a tool works on and the range chosen in it, in milliseconds. Activities keep it
 * across a rotation.
 */
public class AVEVideoPlayerState {
    private String filename;
    private int start;
    private int stop;
    private int currentTime;

    public void reset() {
        filename = null;
        start = 0;
        stop = 0;
        currentTime = 0;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    // Length of the chosen range.
    public int getDuration() {
        return stop - start;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isValid() {
        return filename != null && stop > start;
    }
}
