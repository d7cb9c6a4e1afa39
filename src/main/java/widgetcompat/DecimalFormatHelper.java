/*
 * Static pass-through that returns the ICU DecimalFormatSymbols for a locale; the android.icu
 * class exists from API 24.
 */
package widgetcompat;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

/**
 * DecimalFormatSymbols lookup, handed on to the platform (TextViewCompat's API 24 helper).
 */
public final class DecimalFormatHelper {
    public static DecimalFormatSymbols getInstance(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
