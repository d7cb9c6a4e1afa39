/*
 * Returns whether the TextView adds extra top and bottom font padding, read straight from the
 * platform getter.
 */
package widgetcompat;

import android.widget.TextView;

/**
 * Font-padding flag of a TextView, handed on to the platform (TextViewCompat's API 16 helper).
 */
public final class TextViewPaddingHelper {
    public static boolean getIncludeFontPadding(TextView textView) {
        return textView.getIncludeFontPadding();
    }
}
