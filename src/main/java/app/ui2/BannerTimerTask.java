/*
 * Runs on a Timer thread and hands the banner pager to TaskRunnable code 21 on the UI thread,
 * because view work must not happen off the main thread.
 */
package app.ui2;

import java.util.TimerTask;

import moye.sine.market.view.CustomViewpager;
import app.market.task.TaskRunnable;

public final class BannerTimerTask extends TimerTask
{

    public final HomeFragment owner;
    public final CustomViewpager viewPager;

    public BannerTimerTask(HomeFragment owner, CustomViewpager viewpager) {
        super();
        this.owner = owner;
        this.viewPager = viewpager;
    }

    @Override
    public final void run() {
        owner.requireActivity().runOnUiThread(new TaskRunnable(this, viewPager, 21));
    }
}
