/*
 * Builds the Context a view should inflate and style itself with when its attributes or default
 * style name a materialThemeOverlay. The overlay id is read from the attribute set using the
 * caller's defStyleAttr and defStyleRes. With no overlay, the incoming context is returned
 * untouched. Otherwise a ContextThemeWrapper carrying the overlay is created, and the view's own
 * android:theme is applied over it (or the app theme attribute when android:theme is unset), so an
 * explicit per-view theme wins over the overlay.
 */
package app.theme2;

import moye.sine.market.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayHelper {

    // 说明：系统自带的 'theme'（android.R.attr.theme）+ 应用的另一个主题属性
    public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
    // 说明：用于检测 overlay 属性
    public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

    public static Context wrapContext(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        int resId;

        // 验证当前属性集合中是否拥有overlay
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the only entry of overlayAttrs, and 0 means no overlay was resolved. The
        // array is recycled right after, before any early return.
        resId = ta.getResourceId(0, 0);
        ta.recycle();

        // 如果context是一个已经被包装过的 ContextThemeWrapper，且主题相同
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resId) {
            return context;
        }
        // 有overlay时创建新的context wrapper
        if (resId != 0) {
            // 创建ContextWrapper
            final ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, resId);
            int themeId;
            // android:theme 未设置时退回第二个属性
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int systemId = themeArray.getResourceId(0, 0);
            int actualId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // Example: with android:theme unset (0) and the app theme attribute set to style X,
            // themeId is X. If both are set, the android:theme value wins.
            themeId = systemId == 0 ? actualId : systemId;
            if (themeId != 0) {
                // force=true lets the view theme replace values the overlay already set for the
                // same attributes.
                contextWrapper.getTheme().applyStyle(themeId, true);
            }
            return contextWrapper;
        } else {
            return context;
        }
    }
}
