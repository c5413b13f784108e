package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from assets once per process. A font that can't be loaded gives null, which
 * leaves a view on the default typeface.
 */
class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    static synchronized Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
