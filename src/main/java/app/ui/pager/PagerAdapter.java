/*
 * Feeds a ViewPager from a list the caller owns. getItem casts the element at the requested
 * position to Fragment and getCount reports the list's size, so the list sets both the order and
 * the number of pages.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order. Every created page is resumed, as the
 * pages' own loading expects.
 */
public final class PagerAdapter extends FragmentPagerAdapter {
    /**
     * The list passed in is kept as is, not copied, so changing it changes the pages the adapter
     * reports.
     */
    public final List pages;

    public PagerAdapter(FragmentManager manager, List pages) {
        super(manager);
        this.pages = pages;
    }

    @Override
    public final Fragment getItem(int position) {
        // An element that is not a Fragment throws ClassCastException here, when the pager first
        // asks for that page.
        return (Fragment) this.pages.get(position);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }
}
