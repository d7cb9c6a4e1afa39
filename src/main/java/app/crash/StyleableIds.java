/*
 * Holds two fixed arrays of attribute resource ids: the auto-size text attributes and the
 * background inset and overlay attributes.
 */
package app.crash;

import moye.sine.market.R;

public abstract class StyleableIds {
    public static final int[] themeAttrs = {
        R.attr.autoSizeMaxTextSize,
        R.attr.autoSizeMinTextSize,
        R.attr.autoSizePresetSizes,
        R.attr.autoSizeStepGranularity,
        R.attr.autoSizeTextType
    };

    public static final int[] styleAttrs = {
        R.attr.backgroundInsetStart,
        R.attr.backgroundInsetTop,
        R.attr.backgroundOverlayColorAlpha
    };
}
