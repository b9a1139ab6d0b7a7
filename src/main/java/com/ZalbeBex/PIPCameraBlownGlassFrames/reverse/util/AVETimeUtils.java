/*
 * Formats millisecond durations for display; integer division drops any part of a second.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.util;

public class AVETimeUtils {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String toFormattedTime(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        // For 3,725,000 ms: 3725 s, 1 hour, 62 % 60 = 2 minutes and 5 seconds, giving "1:02:05".
        int minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }
}
