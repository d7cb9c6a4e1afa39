/*
 * Static readers of a TextView's break strategy and hyphenation frequency, both platform getters
 * from API 23, whose values are returned unchanged.
 */
package widgetcompat;

import android.widget.TextView;

/**
 * Line-break settings of a TextView, handed on to the platform (TextViewCompat's API 23 helpers).
 */
public final class TextViewBreakHelper {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
