package app.util;

/**
 * Stand-in for androidx.core.graphics.ColorUtils under the app's name: setAlpha is
 * setAlphaComponent, blend is compositeColors.
 */
public final class ColorUtils {
    public static int setAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int blend(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
