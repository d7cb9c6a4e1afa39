/*
 * Three static pass-throughs to API 28 platform calls. They read a TextView's PrecomputedText
 * parameters, read the ten digit strings of DecimalFormatSymbols, and set the distance from the
 * view's top to its first baseline.
 */
package widgetcompat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * API 28 text-metrics calls, handed on to the platform (TextViewCompat's API 28 helpers).
 */
public final class TextViewMetricsHelper {
    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int height) {
        // The height is in pixels.
        textView.setFirstBaselineToTopHeight(height);
    }
}
