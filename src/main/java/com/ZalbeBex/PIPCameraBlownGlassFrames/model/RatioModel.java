package com.ZalbeBex.PIPCameraBlownGlassFrames.model;

import com.steelkiwi.cropiwa.AspectRatio;

/**
 * Adds display data to a cropiwa AspectRatio; x and y go straight to the superclass.
 */
public class RatioModel extends AspectRatio {

    private int selectedIem;
    private int unselectItem;

    private String name;

    /**
     * @param x - horizontal part of the aspect ratio (such as 16 in 16:9)
     * @param y - vertical part of the aspect ratio (such as 9 in 16:9)
     */
    public RatioModel(int x, int y, int unselectItem, int selectedIem, String name) {
        // Takes unselectItem before selectedIem; both are ints, so swapping them at a call site
        // still compiles.
        super(x, y);

        this.selectedIem = selectedIem;
        this.unselectItem = unselectItem;
        this.name = name;
    }

    public int getSelectedIem() {
        return selectedIem;
    }

    public int getUnselectItem() {
        return unselectItem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
