/*
 * Offers static helpers for showing a toast, reading values from the current theme and blending
 * colours with MaterialColors. getBooleanAttr builds on resolveAttribute, while the colour helpers
 * go straight to MaterialColors.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.color.MaterialColors;

import toast.ToastUtil;

/** Small UI helpers: the toast, theme attribute lookups and the elevation overlay colour. */
public abstract class UiUtils {
    public static void show(Context context, String text) {
        ToastUtil.show(context, text);
    }

    /** The theme's value for attr, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        // The true argument follows references, so an attribute that points at another resource
        // yields the final value, not the reference.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        TypedValue value = resolveAttribute(context, attr);
        // An attribute that is set but holds another type, such as an integer, falls back to
        // defaultValue instead of being read as a boolean, and any nonzero data counts as true.
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /** A colour or integer attribute of the theme. */
    public static int getIntAttr(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    /** Lays overlayColor over color with the given alpha fraction (0..1). */
    public static int withShadowAlpha(float alphaFraction, int color, int overlayColor) {
        return MaterialColors.layer(color, overlayColor, alphaFraction);
    }
}
