// Stand-in for CropIwa (not served here): an aspect ratio holding its two parts.
package com.steelkiwi.cropiwa;

public class AspectRatio {

    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
