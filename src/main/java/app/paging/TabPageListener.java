package app.paging;

import androidx.viewpager.widget.ViewPager;

import moye.sine.market.newui.activity.LeaderboardActivity;

/**
 * Page listener of the leaderboard; id 24 shows the tab's title in the header and moves the
 * page-dot indicator.
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener {
    public final int id;
    public final Object target;

    public TabPageListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.id) {
            case 24: {
                LeaderboardActivity activity = (LeaderboardActivity) this.target;
                activity.setToolbarTitle(activity.tabTitles[position]);
                activity.updatePageIndicator(position);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
