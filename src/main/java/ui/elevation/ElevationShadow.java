/*
 * Reads elevation-overlay theme values once per context and tints a colour to suggest height.
 * applyElevation changes a colour only when overlays are enabled and the colour's opaque form
 * equals the stored surface colour. It then blends in a tint whose strength grows logarithmically
 * with elevation in dp, may add a faint accent layer, and restores the source alpha.
 */
package ui.elevation;

import moye.sine.market.R;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import app.util.UiUtils;

public final class ElevationShadow {
    /**
     * Alpha of the accent layer: 0.02 × 255 = 5.1, which rounds to 5.
     */
    public static final int ELEVATION_CAP = (int) Math.round(0.02 * 255);

    public final int overlayColor;

    public final int shadowColor;

    public final int shadowRadius;

    public final float density;

    public final boolean enabled;

    public ElevationShadow(final Context context) {
        enabled = UiUtils.getBooleanAttr(context, R.attr.elevationOverlayEnabled, false);
        shadowRadius = UiUtils.getIntAttr(context, R.attr.elevationOverlayColor, 0);
        overlayColor = UiUtils.getIntAttr(context, R.attr.elevationOverlayAccentColor, 0);
        shadowColor = UiUtils.getIntAttr(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyElevation(int sourceColor, float elevation) {
        if (enabled && ColorUtils.setAlphaComponent(sourceColor, 255) == shadowColor) {
            final float overlay;
            final float min = 0F;
            // A zero or negative density or elevation gives no tint at all.
            if (density <= min || elevation <= min) {
                overlay = min;
            } else {
                // Dividing by density converts pixels to dp. For example, 8 px at density 2 gives
                // 4 dp, ln(5) ≈ 1.609, ×4.5 + 2 ≈ 9.24, so the overlay is about 0.092; the result
                // is capped at 1.
                final float result = (float) Math.log1p(elevation / density) * 4.5F + 2.0F;
                overlay = Math.min(result / 100F, 1.0F);
            }

            final int alpha = Color.alpha(sourceColor);
            // Blending runs on the opaque colour and the original alpha is put back at the end, so
            // a translucent input stays translucent.
            sourceColor = ColorUtils.setAlphaComponent(sourceColor, 255);
            sourceColor = UiUtils.withShadowAlpha(overlay, sourceColor, shadowRadius);
            if (overlay > min && overlayColor != 0) {
                final int withAlpha = ColorUtils.setAlphaComponent(overlayColor, ELEVATION_CAP);
                sourceColor = ColorUtils.compositeColors(withAlpha, sourceColor);
            }

            sourceColor = ColorUtils.setAlphaComponent(sourceColor, alpha);
            return sourceColor;
        }

        return sourceColor;

    }
}
