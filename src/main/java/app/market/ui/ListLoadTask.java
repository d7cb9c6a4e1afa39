/*
 * Runs in two phases for AppRecommendFragment. Mode 0 fetches the related apps for the fragment's
 * category and posts a mode-1 task to the UI thread. Any other mode binds the fetched list to a
 * new adapter and swaps the empty view for the list.
 */
package app.market.ui;

import app.util.AppApi;
import toast.ToastUtil;

import java.util.List;

import app.comment.AppListAdapter;

public final class ListLoadTask implements Runnable {
    public final AppRecommendFragment host;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppRecommendFragment homeFragment = this.host;
                if (!homeFragment.m()) return;

                try {
                    // Replaces items outright. A failure shows the "加载相关推荐时出错" toast only while
                    // m() still holds, then prints the trace.
                    homeFragment.items = AppApi.getRelatedApps(homeFragment.category);
                    // requireActivity() throws IllegalStateException when the fragment has no
                    // activity, and that exception is caught just below.
                    homeFragment.requireActivity().runOnUiThread(new ListLoadTask(homeFragment, 1));
                } catch (Exception e) {
                    if (homeFragment.m()) {
                        ToastUtil.show(homeFragment.E(), "加载相关推荐时出错");
                    }
                    e.printStackTrace();
                }
                break;
	        default:
	            AppRecommendFragment host = this.host;
	            if (host.m()) {
	                // A new adapter is built on every bind. 8 is View.GONE and 0 is View.VISIBLE,
	                // and the refresh spinner is stopped last.
	                AppListAdapter loader = new AppListAdapter(host.E(), (List)host.items);
	                host.recyclerView.setAdapter(loader);
	                host.emptyView.setVisibility(8);
	                host.recyclerView.setVisibility(0);
	                host.refreshLayout.setRefreshing(false);
	            }
	            break;
        }
    }

    public ListLoadTask(final AppRecommendFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
