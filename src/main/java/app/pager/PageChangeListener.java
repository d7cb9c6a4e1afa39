package app.pager;

/**
 * Receives scroll and selection events, each with a single int.
 */
public interface PageChangeListener {
    void onPageScrolled(int i);

    void onPageSelected(int i);
}
