/*
 * Static pass-throughs to TextView's start/end-aware drawable calls and to its layout direction,
 * text direction and text locale getters. All return the platform values unchanged.
 */
package widgetcompat;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

/**
 * Relative-drawable and direction calls of a TextView, handed on to the platform (TextViewCompat's
 * API 17 helpers).
 */
public final class TextViewRelativeHelper {
    /**
     * Arguments come in start, top, end, bottom order, and the view's layout direction maps start
     * and end to left or right. Any argument may be null for no drawable.
     */
    public static void setCompoundDrawablesRelative(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    public static Drawable[] getCompoundDrawablesRelative(TextView textView) {
        // The platform returns four entries in the same start, top, end, bottom order.
        return textView.getCompoundDrawablesRelative();
    }

    public static int getLayoutDirection(TextView textView) {
        return textView.getLayoutDirection();
    }

    public static int getTextDirection(TextView textView) {
        return textView.getTextDirection();
    }

    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }
}
