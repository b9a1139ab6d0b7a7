package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

/**
 * A photo or an album of the picker: its name, the file (for an album, its cover photo) and the
 * folder it lies in. id is its place in the selection strip.
 */
public class ImageModel1 {
    private int id;
    private String name;
    private String pathFile;
    private String pathFolder;

    public ImageModel1() {
    }

    public ImageModel1(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public void setPathFolder(String pathFolder) {
        this.pathFolder = pathFolder;
    }
}
