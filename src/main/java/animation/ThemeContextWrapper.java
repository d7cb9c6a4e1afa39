package animation;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Stand-in for androidx.appcompat.view.ContextThemeWrapper under a made-up name: myResId is the
 * theme resource it was made with (getThemeResId()).
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int myResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        myResId = themeResId;
    }

    public ThemeContextWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
        myResId = 0;
    }
}
