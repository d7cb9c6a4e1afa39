/*
 * Thin write helpers over one private SharedPreferences file named "default". The file is opened
 * from SineMarket.appContext when the class loads, so that context must be set before first
 * access. Every put opens a fresh editor and calls apply, so later reads see the value at once
 * while the disk write happens in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import moye.sine.market.SineMarket;

public abstract class PreferenceWriter {
    public static final SharedPreferences prefs =
            SineMarket.appContext.getSharedPreferences("default", Context.MODE_PRIVATE);
    /**
     * A second name for the same instance, so both fields see identical data.
     */
    public static final SharedPreferences preferences = prefs;

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Aliases: putInt forwards to putInt2 and putString to putString2, so both names write
     * identically.
     */
    public static void putInt(String key, int value) { putInt2(key, value); }

    public static void putString(String key, String value) { putString2(key, value); }

    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
