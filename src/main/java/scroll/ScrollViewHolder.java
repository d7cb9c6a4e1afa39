/*
 * Holder of a single AppNestedScrollView reference, set once by the constructor.
 */
package scroll;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

public final class ScrollViewHolder {
    public final AppNestedScrollView scrollView;

    public ScrollViewHolder(AppNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
