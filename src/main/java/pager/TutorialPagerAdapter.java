/*
 * Serves fragment pages from a list by index; the list size is the page count and the list order
 * is the page order.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the tutorial screens, one TutorialPage each.
 */
public final class TutorialPagerAdapter extends FragmentPagerAdapter {
    public final List pages;

    public TutorialPagerAdapter(FragmentManager manager, List pages) {
        // With this behaviour only the visible page is resumed, and the other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public final Fragment getItem(int position) {
        // The list must hold Fragments; any other item makes this cast throw.
        return (Fragment) this.pages.get(position);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }
}
