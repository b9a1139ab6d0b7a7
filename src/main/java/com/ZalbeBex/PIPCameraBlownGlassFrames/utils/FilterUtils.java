package com.ZalbeBex.PIPCameraBlownGlassFrames.utils;

import android.graphics.Bitmap;

/**
 * Picture filters of the effects screen, done in plain Java on the pixels.
 */
public class FilterUtils {

    /**
     * Returns a new blurred copy: three box blurs of radius intensity across and down, which come
     * close to a Gaussian blur. The input is left as it is.
     */
    public static Bitmap getBlurImageFromBitmap(Bitmap bitmap, float intensity) {
        int radius = Math.max(1, Math.round(intensity));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Each pixel becomes the mean of the 2 * r + 1 pixels around it on its row (or column), with
     * the edge pixels repeated past the border; a running sum keeps it linear in r.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        int step = rows ? 1 : w;
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * w : line;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int j = -r; j <= r; j++) {
                int c = in[start + Math.min(Math.max(j, 0), len - 1) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
                int add = in[start + Math.min(i + r + 1, len - 1) * step];
                int rem = in[start + Math.max(i - r, 0) * step];
                a += (add >>> 24) - (rem >>> 24);
                red += ((add >> 16) & 0xff) - ((rem >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((rem >> 8) & 0xff);
                blue += (add & 0xff) - (rem & 0xff);
            }
        }
    }
}
