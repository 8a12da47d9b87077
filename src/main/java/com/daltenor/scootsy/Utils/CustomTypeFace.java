/*
 * Loads font files from the assets into a process-wide cache keyed by asset path, so every getter
 * that names the same file returns the same Typeface object. All named getters and the CustomFont
 * enum resolve to one of two paths. Only the italics getter derives a new style from the regular
 * face.
 */
package com.daltenor.scootsy.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * The app's fonts, loaded once from the assets. The regular weights share fonts/Regular.ttf, the
 * heavy ones fonts/Bold.ttf, and italics is the regular font slanted.
 */
public class CustomTypeFace {

    private static final String REGULAR = "fonts/Regular.ttf";
    private static final String BOLD = "fonts/Bold.ttf";

    /**
     * Keyed by asset path, so it never holds more than two entries, and it is never cleared.
     */
    private static final HashMap<String, Typeface> sCache = new HashMap<>();

    public enum CustomFont {
        HEAVY(BOLD),
        ROMAN(REGULAR),
        GEORGIA_REGULAR(REGULAR);

        private final String path;

        CustomFont(String path) {
            this.path = path;
        }
    }

    /**
     * synchronized because HashMap is not thread-safe. On a miss it creates the face from the
     * application's assets once and caches it, so later calls skip the file read.
     */
    private static synchronized Typeface load(Context context, String path) {
        Typeface typeface = sCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            sCache.put(path, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface(Context context, CustomFont customFont) {
        return load(context, customFont.path);
    }

    public static Typeface setBlackTypeface(Context context) {
        return load(context, BOLD);
    }

    public static Typeface setHeavyTypeface(Context context) {
        return load(context, BOLD);
    }

    public static Typeface setProximaBoldTypeface(Context context) {
        return load(context, BOLD);
    }

    public static Typeface setBookTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setRomanTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setMediumTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setLigthTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setProximaRegularTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setGeorgiaRegularTypeface(Context context) {
        return load(context, REGULAR);
    }

    public static Typeface setItalicsTypeface(Context context) {
        // The italic face is built from the cached regular face on each call and is not itself
        // cached.
        return Typeface.create(load(context, REGULAR), Typeface.ITALIC);
    }
}
