/*
 * Routes ViewPager page-change events to a target chosen by id. Only page selection does any work,
 * and only for id 26: it casts target to ViewPagerActivity and passes the new position to
 * updatePageIndicator. Scroll and scroll-state events are ignored, and with any other id a
 * selection does nothing.
 */
package callback;

import androidx.viewpager.widget.ViewPager;

import app.base.ViewPagerActivity;

/**
 * Page listener of the carousel screens; id 26 moves the page-dot indicator with the page.
 */
public final class CallbackDispatcher implements ViewPager.OnPageChangeListener {
    /**
     * Picks the branch in onPageSelected, so target must be of the type that branch casts to.
     */
    public final int id;
    public final Object target;

    public CallbackDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.id) {
            // If target is not a ViewPagerActivity, the cast throws ClassCastException during the
            // page change.
            case 26:
                ((ViewPagerActivity) this.target).updatePageIndicator(position);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
