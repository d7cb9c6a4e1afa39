package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Stand-in for androidx.core.graphics.ColorUtils under a made-up name: withAlpha is
 * setAlphaComponent.
 */
public final class ColorHelper {
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
