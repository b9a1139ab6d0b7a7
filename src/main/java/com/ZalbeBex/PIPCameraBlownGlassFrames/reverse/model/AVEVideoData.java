/*
 * Holds one video's display name, content Uri, file path and optional formatted duration. Only the
 * four-argument constructor sets Duration, and neither constructor sets videoId, so it stays 0
 * until assigned.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.model;

import android.net.Uri;

public class AVEVideoData {
    public String Duration;
    public Uri VideoUri;
    public String videoName;
    public String videoPath;
    public long videoId;

    public AVEVideoData(String name, Uri uri, String data, String time) {
        videoName = name;
        VideoUri = uri;
        videoPath = data;
        Duration = time;
    }

    public AVEVideoData(String name, Uri uri, String data) {
        videoName = name;
        VideoUri = uri;
        videoPath = data;
    }
}
