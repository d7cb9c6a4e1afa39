/*
 * Narrows the pager's page-change callbacks to two required methods: scroll events pass on only
 * the position, and scroll-state changes are ignored.
 */
package app.pager;

public interface PageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    void onPageScrolled(int i);

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { onPageScrolled(position); }

    default void onPageScrollStateChanged(int state) {}

    void onPageSelected(int i);
}
