package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import moye.sine.market.SineMarket;

public abstract class PreferenceWriter {
    public static final SharedPreferences prefs =
            SineMarket.appContext.getSharedPreferences("default", Context.MODE_PRIVATE);

    public static void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
