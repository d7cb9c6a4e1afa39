/*
 * Single static pass-through to the two-argument EdgeEffect.onPull, whose displacement also places
 * the glow along the edge.
 */
package widgetcompat;

import android.widget.EdgeEffect;

/**
 * Two-argument pull of an EdgeEffect, handed on to the platform (EdgeEffectCompat's API 21 helper).
 */
public final class EdgeEffectPullHelper {
    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
