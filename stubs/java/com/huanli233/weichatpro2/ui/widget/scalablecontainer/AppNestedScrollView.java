package com.huanli233.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for AppNestedScrollView of the com.huanli233 scalable-container widgets (not served by
 * a registry): a NestedScrollView whose start and end edges can be switched on or off.
 */
public class AppNestedScrollView extends NestedScrollView {
    public static int DEFAULT_STATE = 0;
    public boolean enableStart = true;
    public boolean enableEnd = true;

    public AppNestedScrollView(Context context) {
        super(context);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableStart(boolean enable) {
        enableStart = enable;
    }

    public void setEnableEnd(boolean enable) {
        enableEnd = enable;
    }

    /**
     * Applies the current scroll position again, clamped to the content after a layout change.
     */
    public void runPendingScroll() {
        scrollTo(getScrollX(), getScrollY());
    }
}
