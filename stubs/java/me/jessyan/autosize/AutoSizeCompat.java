/*
 * The design width is fixed at 360 dp here, where AndroidAutoSize reads it from manifest
 * meta-data; a 720 px wide screen gives density 2 and densityDpi 320.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served by a registry):
 * sets the density of the given resources so that the design width in dp fills the screen width,
 * keeping the system's font scale.
 */
public final class AutoSizeCompat {
    private static float designWidthInDp = 360f;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = metrics.widthPixels / designWidthInDp;
        float fontScale = system.density > 0 ? system.scaledDensity / system.density : 1f;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
