/*
 * Wrapper that stores one AppNestedScrollView reference, assigned only in the constructor.
 */
package scroll;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

public final class ScrollViewRef {
    public final AppNestedScrollView scrollView;

    public ScrollViewRef(AppNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
