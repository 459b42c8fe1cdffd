/*
 * Reads the file names under assets/fonts once, when it is built, and offers them as font names.
 * getTypeface turns a name into a Typeface. The first request for a name loads the asset and
 * caches it in a map, so later requests reuse it. Any name that is not in the list gets the system
 * default.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.utils;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts shipped in assets/fonts, named by their file names. Each typeface is loaded once.
 */
public class FontProvider
{
    private static final String FONTS_DIR = "fonts";

    private final Resources resources;
    private final List<String> fontNames;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources)
    {
        this.resources = resources;
        String[] names;
        try
        {
            // If listing the assets fails, the list is empty: getDefaultFontName then gives null
            // and every lookup gives Typeface.DEFAULT.
            names = resources.getAssets().list(FONTS_DIR);
        }
        catch (IOException e)
        {
            names = new String[0];
        }
        // A fixed-size list backed by the array; callers of getFontNames cannot add or remove
        // names.
        fontNames = Arrays.asList(names);
    }

    public List<String> getFontNames()
    {
        return fontNames;
    }

    /**
     * The first font, or null when none is shipped, which getTypeface answers with the default.
     */
    public String getDefaultFontName()
    {
        return fontNames.isEmpty() ? null : fontNames.get(0);
    }

    public Typeface getTypeface(String fontName)
    {
        // Unknown names never reach createFromAsset and are never cached.
        if (fontName == null || !fontNames.contains(fontName))
        {
            return Typeface.DEFAULT;
        }
        // The cache is filled on first use per name and kept for the provider's lifetime.
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null)
        {
            typeface = Typeface.createFromAsset(resources.getAssets(), FONTS_DIR + "/" + fontName);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
