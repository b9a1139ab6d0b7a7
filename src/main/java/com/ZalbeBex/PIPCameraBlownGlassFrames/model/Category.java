/*
 * Serializable record of one category's name, id, image and wallpaper total, all held as strings.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import java.io.Serializable;

public class Category implements Serializable {
    public String category_name;
    public String category_id;
    public String category_image;
    public String total_wallpaper;
}
