/*
 * Layout parameters for pager children, holding per-child gravity, decor and measure flags,
 * position, child index and width factor as public fields for direct access.
 */
package app.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public int gravity;
    public boolean isDecor;
    public boolean needsMeasure;
    public int position;
    public int childIndex;
    public float widthFactor = 0.0F;

    public PagerLayoutParams() {
        // Both width and height start as MATCH_PARENT (-1).
        super(-1, -1);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
        // Gravity comes from layout_gravity and falls back to 48 when the XML omits it; the array
        // is recycled at once.
        this.gravity = a.getInteger(0, 48);
        a.recycle();
    }
}
