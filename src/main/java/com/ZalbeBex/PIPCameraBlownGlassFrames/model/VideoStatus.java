/*
 * Serializable video record bound to JSON by Gson through SerializedName. It holds the URL, id,
 * thumbnail, category name, download, share and like counts, and the liked flag, read and written
 * through plain getters and setters.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatus implements Serializable {

    /**
     * Several JSON keys differ from their field names ("id", "cat_name", "is_liked",
     * "thumb_image"), so the annotations, not the Java names, fix the wire format.
     */
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("id")
    public int video_id;
    @SerializedName("downloads")
    public int downloads;
    @SerializedName("shares")
    public int shares;
    @SerializedName("likes")
    public int likes;
    @SerializedName("cat_name")
    public String catName;
    @SerializedName("is_liked")
    public boolean isLiked;
    @SerializedName("thumb_image")
    public String thumbImage;

    /**
     * Gson can use this empty constructor before it sets fields, leaving numbers at zero, the flag
     * false and strings null when their keys are missing.
     */
    public VideoStatus() {
    }

    /**
     * Arguments are assigned in the same order as the fields, so a call must list the URL first
     * and the thumbnail last.
     */
    public VideoStatus(String videoUrl, int video_id, int downloads, int shares, int likes, String catName, boolean isLiked, String thumbImage) {
        this.videoUrl = videoUrl;
        this.video_id = video_id;
        this.downloads = downloads;
        this.shares = shares;
        this.likes = likes;
        this.catName = catName;
        this.isLiked = isLiked;
        this.thumbImage = thumbImage;

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Named as a boolean getter for the isLiked field, while the setter drops the "is" prefix.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
