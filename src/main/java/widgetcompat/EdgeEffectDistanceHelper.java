/*
 * Static pass-throughs to EdgeEffect.onPullDistance and getDistance, platform calls that exist
 * from API 31. Results are returned unchanged.
 */
package widgetcompat;

import android.widget.EdgeEffect;

/**
 * API 31 pull-distance calls of an EdgeEffect, handed on to the platform (EdgeEffectCompat's API
 * 31 helper).
 */
public final class EdgeEffectDistanceHelper {
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }
}
