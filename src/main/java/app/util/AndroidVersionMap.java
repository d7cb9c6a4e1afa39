/*
 * Maps Android API levels to readable release names for display; it is filled once in the
 * constructor and shared through AppUtils.apiNames. Keys are Integer API levels boxed by put and
 * entered from newest to oldest, so as a LinkedHashMap it iterates in that descending order. A
 * level absent from the table, such as one newer than the first entry, makes get return null, so
 * callers need a fallback.
 */
package app.util;

import android.os.Build;

import java.util.LinkedHashMap;

/**
 * Raw type: keys and values come back as Object and must be cast by the caller, e.g. (String)
 * apiNames.get(Build.VERSION.SDK_INT).
 */
public final class AndroidVersionMap extends LinkedHashMap {
    public AndroidVersionMap() {
        // Literal key for the newest entry. All other keys are VERSION_CODES constants, which are
        // static final ints inlined at compile time.
        put(36, "Android 16");
        put(Build.VERSION_CODES.VANILLA_ICE_CREAM, "Android 15");
        put(Build.VERSION_CODES.UPSIDE_DOWN_CAKE, "Android 14");
        put(Build.VERSION_CODES.TIRAMISU, "Android 13");
        // S_V2 and S are distinct levels, so both names get their own entry. A repeated key would
        // keep its first position in the order but take the later value.
        put(Build.VERSION_CODES.S_V2, "Android 12.1L");
        put(Build.VERSION_CODES.S, "Android 12");
        put(Build.VERSION_CODES.R, "Android 11");
        put(Build.VERSION_CODES.Q, "Android 10");
        put(Build.VERSION_CODES.P, "Android 9");
        put(Build.VERSION_CODES.O_MR1, "Android 8.1");
        put(Build.VERSION_CODES.O, "Android 8.0");
        put(Build.VERSION_CODES.N_MR1, "Android 7.1/7.1.1");
        put(Build.VERSION_CODES.N, "Android 7.0");
        put(Build.VERSION_CODES.M, "Android 6.0");
        put(Build.VERSION_CODES.LOLLIPOP_MR1, "Android 5.1.1");
        put(Build.VERSION_CODES.LOLLIPOP, "Android 5.0");
        put(Build.VERSION_CODES.KITKAT_WATCH, "Android 4.4W");
        put(Build.VERSION_CODES.KITKAT, "Android 4.4");
        put(Build.VERSION_CODES.JELLY_BEAN_MR2, "Android 4.3");
        put(Build.VERSION_CODES.JELLY_BEAN_MR1, "Android 4.2/4.2.2");
        put(Build.VERSION_CODES.JELLY_BEAN, "Android 4.1/4.1.1");
        put(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1, "Android 4.0.3/4.0.4");
        put(Build.VERSION_CODES.ICE_CREAM_SANDWICH, "Android 4.0/4.0.1/4.0.2");
        put(Build.VERSION_CODES.HONEYCOMB_MR2, "Android 3.2");
        put(Build.VERSION_CODES.HONEYCOMB_MR1, "Android 3.1.х");
        put(Build.VERSION_CODES.HONEYCOMB, "Android 3.0.х ");
        put(Build.VERSION_CODES.GINGERBREAD_MR1, "Android 2.3.3/2.3.4");
        put(Build.VERSION_CODES.GINGERBREAD, "Android 2.3/2.3.1/2.3.2");
        put(Build.VERSION_CODES.FROYO, "Android 2.2.х");
        put(Build.VERSION_CODES.ECLAIR_MR1, "Android 2.1.x");
        put(Build.VERSION_CODES.ECLAIR_0_1, "Android 2.0.1");
        put(Build.VERSION_CODES.ECLAIR, "Android 2.0");
        put(Build.VERSION_CODES.DONUT, "Android 1.6");
        put(Build.VERSION_CODES.CUPCAKE, "Android 1.5");
        put(Build.VERSION_CODES.BASE_1_1, "Android 1.1");
        put(Build.VERSION_CODES.BASE, "Android 1.0");
    }
}
