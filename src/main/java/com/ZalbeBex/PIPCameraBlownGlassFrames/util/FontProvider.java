/*
 * Lists the .ttf fonts under assets/fonts and loads them by name. Each Typeface is cached, so an
 * asset is read once per name for each provider. getFontNames strips the extension and getTypeface
 * adds it back, so names from the list map straight back to their files.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.util;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts in assets/fonts, by name without ".ttf".
 */
public class FontProvider {
    private static final String FONTS_DIR = "fonts";

    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        try {
            // A failed asset listing is only printed, and the list comes back empty.
            String[] files = resources.getAssets().list(FONTS_DIR);
            if (files != null) {
                for (String file : files) {
                    if (file.endsWith(".ttf")) {
                        names.add(file.substring(0, file.length() - ".ttf".length()));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // If createFromAsset throws, for example for a name with no matching file, nothing is
            // cached.
            typeface = Typeface.createFromAsset(resources.getAssets(), FONTS_DIR + "/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
