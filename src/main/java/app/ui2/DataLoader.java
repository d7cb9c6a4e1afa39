/*
 * One Runnable type carries four jobs for HomeFragment, chosen by kind. Kinds 0 and 1 make network
 * calls, so they are meant for a worker thread, and each posts its UI follow-up through
 * requireActivity().runOnUiThread. Kind 1 refreshes the app list in two UI passes: kind 2, and
 * then any other value. Both rebuild the adapter over the fragment's shared list field.
 */
package app.ui2;

import app.market.task.TaskRunnable;

import app.util.AppApi;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;

import app.comment.AppListAdapter;

public final class DataLoader implements Runnable {

    public final int kind;
    public final HomeFragment owner;

    public DataLoader(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment;
        switch (kind) {
            case 0: {
                homeFragment = owner;
                try {
                    // All work is skipped unless m() returns true; kind 1 uses the same gate.
                    if (!homeFragment.m()) {
                        return;
                    }
                    JSONObject json = AppApi.getUnreadNotices();
                    // A null result means there is nothing to show, so no UI task is posted.
                    if (json != null) {
                        homeFragment.requireActivity().runOnUiThread(new TaskRunnable(homeFragment, json, 20));
                        return;
                    }
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Timer timer = homeFragment.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return;
            }
            case 1: {
                homeFragment = owner;
                try {
                    if (!homeFragment.m()) {
                        return;
                    }
                    // A new list replaces the old one rather than clearing it, so any adapter
                    // built before this line keeps showing the previous items.
                    homeFragment.list = new ArrayList();
                    // Kind 2 binds the new list right away. Kind 3 binds it again after AppApi.loadLatestApps
                    // returns.
                    homeFragment.requireActivity().runOnUiThread(new DataLoader(homeFragment, 2));

                    AppApi.loadLatestApps(homeFragment.list);
                    homeFragment.requireActivity().runOnUiThread(new DataLoader(homeFragment, 3));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            }
            case 2: {
                homeFragment = owner;
                AppListAdapter appListAdapter = new AppListAdapter(homeFragment.E(), homeFragment.list);
                homeFragment.recyclerView.setAdapter(appListAdapter);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here; 3 is the value kind 1 posts.
            default: {
                homeFragment = owner;
                AppListAdapter appListAdapter2 = new AppListAdapter(homeFragment.E(), homeFragment.list);
                homeFragment.recyclerView.setAdapter(appListAdapter2);
                // Only this pass stops the pull-to-refresh spinner, after loading has finished;
                // kind 2 leaves it spinning.
                homeFragment.refreshLayout.setRefreshing(false);
                return;
            }
        }
    }
}
