/*
 * A single static pass-through to Resources.getDrawable with a theme, so theme attributes inside
 * the drawable resolve against that theme.
 */
package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Themed drawable lookup, handed on to the platform (ResourcesCompat's API 21 helper).
 */
public final class ResourcesHelper {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
