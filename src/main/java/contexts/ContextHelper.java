/*
 * A single static pass-through to Context.getDrawable, which resolves the resource id against that
 * context's current theme.
 */
package contexts;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawable lookup through a context, handed on to the platform (ContextCompat's API 21 helper).
 */
public final class ContextHelper {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
