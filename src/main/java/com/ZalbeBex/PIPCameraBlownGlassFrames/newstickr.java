package com.ZalbeBex.PIPCameraBlownGlassFrames;

/**
 * One picture of a picker row. imageLink is a drawable resource id.
 */
public class newstickr {
    private int id;
    private String name;
    private int imageLink;
    private int image2;

    public newstickr(int id, String name, int imageLink, int image2) {
        this.id = id;
        this.name = name;
        this.imageLink = imageLink;
        this.image2 = image2;
    }

    public int getId() {
        return id;
    }

    public int getImageLink() {
        return imageLink;
    }
}
