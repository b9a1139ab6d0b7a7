/*
 * Pairs one image path with a selection flag that starts false; only the flag can change after
 * construction.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

public class ImageModels {

    private String imagePath;
    private boolean isSelected;

    public ImageModels(String imagePath) {
        this.imagePath = imagePath;
        this.isSelected = false;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
