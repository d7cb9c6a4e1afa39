/*
 * Switching an edge off replaces NestedScrollView's edge glow field with an EdgeEffect that
 * ignores pulls and absorbs, so nothing builds up on that edge.
 */
package com.huanli233.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for AppNestedScrollView of the com.huanli233 scalable-container widgets (not served by
 * a registry): a NestedScrollView whose top and bottom overscroll effects can be switched on or off.
 */
public class AppNestedScrollView extends NestedScrollView {
    public static int DEFAULT_STATE = 0;

    public AppNestedScrollView(Context context) {
        super(context);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the top edge takes the overscroll effect. */
    public void setEnableStart(boolean enable) {
        mEdgeGlowTop = edge(enable);
    }

    /** Whether the bottom edge takes the overscroll effect. */
    public void setEnableEnd(boolean enable) {
        mEdgeGlowBottom = edge(enable);
    }

    /** An edge effect, or one that takes no pull, for a switched-off edge. */
    private EdgeEffect edge(boolean enable) {
        return enable ? new EdgeEffect(getContext()) : new EdgeEffect(getContext()) {
            @Override
            public void onPull(float deltaDistance, float displacement) {
            }

            @Override
            public float onPullDistance(float deltaDistance, float displacement) {
                return 0;
            }

            @Override
            public void onAbsorb(int velocity) {
            }
        };
    }

    /**
     * Applies the current scroll position again, clamped to the content after a layout change.
     */
    public void runPendingScroll() {
        scrollTo(getScrollX(), getScrollY());
    }
}
