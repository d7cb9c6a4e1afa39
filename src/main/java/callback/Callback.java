/*
 * Carries out one of several actions on an untyped target, chosen by the id given at construction.
 * As a refresh listener it resets a list screen's paging state and reloads. As a confirm listener
 * it hands itself to TaskDispatcher once the choice is confirmed. As a Runnable it performs the
 * logout and then posts a second Callback, with id 16, to the UI thread to report it. Each branch
 * casts target to the type its id expects, so pairing an id with the wrong target throws
 * ClassCastException.
 */
package callback;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.market.ui.AppRecommendFragment;
import app.market.ui.AppSearchFragment;
import app.market.ui.BaseAppListFragment;
import app.ui.ConfirmListener;
import app.ui2.DataLoader;
import app.ui2.HomeFragment;
import app.ui3.UserCenterFragment;
import app.ui3.UserUploadFragment;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import moye.sine.market.SineMarket;
import toast.ToastUtil;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;
import user.actions.SessionTask;

/**
 * Pull-to-refresh of the list screens, by id: each starts its list again from page 1. Id 15 is
 * the logout confirmation of the user centre; its network half runs as this Runnable.
 */
public final class Callback implements SwipeRefreshLayout.OnRefreshListener, ConfirmListener, Runnable {
    /**
     * Selects the branch in onRefresh and run, and must match the concrete type of target, because
     * every branch casts target without a check.
     */
    public final int id;
    public final Object target;

    public Callback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Any id not listed here, such as 2 or 15, reaches default and has its target cast to
        // UserUploadFragment.
        switch (this.id) {
            case 1: {
                AppListActivity activity = (AppListActivity) this.target;
                // Clearing the rows and notifying first keeps the adapter from showing stale rows
                // while page 1 loads. The adapter may still be null if the refresh arrives before
                // the list was set up.
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                // The same reset repeats in the cases below. They differ only in the name of the
                // end-of-list flag (noMoreData, loaded, finished) or in having no such flag.
                activity.page = 1;
                activity.noMoreData = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 3: {
                PageListActivity activity = (PageListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.loaded = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 7: {
                AppFavouriteListActivity activity = (AppFavouriteListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.finished = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 8: {
                AppHistoryListActivity activity = (AppHistoryListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.finished = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 9: {
                AppUploadListActivity activity = (AppUploadListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.finished = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 10: {
                LoginHistoryActivity activity = (LoginHistoryActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                // LoginHistoryActivity and NoticeActivity have no end-of-list flag, so only page
                // and loading are reset.
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 11: {
                NoticeActivity activity = (NoticeActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 12: {
                ReportListActivity activity = (ReportListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.finished = false;
                activity.loading = false;
                activity.loadData();
                return;
            }
            case 13: {
                UserSearchActivity activity = (UserSearchActivity) this.target;
                // Nothing was searched yet, so there is nothing to load again.
                if (activity.keyword == null) {
                    activity.refreshLayout.setRefreshing(false);
                    return;
                }
                // loading is cleared before startNewSearch is called with the kept keyword, so the
                // refresh repeats the last search.
                activity.loading = false;
                activity.startNewSearch(activity.keyword);
                return;
            }
            case 14:
                // HomeFragment reloads through a DataLoader built with argument 1, dispatched
                // through TaskDispatcher.dispatchMain instead of being called directly.
                TaskDispatcher.dispatchMain(new DataLoader((HomeFragment) this.target, 1));
                return;
            // Ids 18 and 19 hand the reload to the fragments' own methods; none of the reset done
            // by the other cases happens here.
            case 18:
                ((AppRecommendFragment) this.target).loadData();
                return;
            case 19:
                ((BaseAppListFragment) this.target).reload();
                return;
            case 20: {
                AppSearchFragment fragment = (AppSearchFragment) this.target;
                // For the search fragment the adapter field is named loader, and loadNextPage is
                // called only after page has been set back to 1.
                fragment.items.clear();
                if (fragment.loader != null) fragment.loader.notifyDataSetChanged();
                fragment.page = 1;
                fragment.loading = false;
                fragment.loadNextPage();
                return;
            }
            default:
                ((UserUploadFragment) this.target).refreshList();
                return;
        }
    }

    @Override
    public final void onResult(boolean confirmed) {
        // Id 15: logging out ends the session on the server before the token is dropped.
        if (confirmed) {
            // A declined choice does nothing. On confirmation this object is passed on as the
            // Runnable, so its own run method performs the logout.
            TaskDispatcher.dispatchMain(this);
        }
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 15: {
                UserCenterFragment fragment = (UserCenterFragment) this.target;
                // SessionTask(2) is run directly on the current thread, so the stored token is
                // overwritten and the user cleared only after it returns.
                new SessionTask(2).run();
                PreferenceWriter.putString2("token", "");
                SineMarket.setUser(null);
                // The follow-up Callback with id 16 is posted through runOnUiThread because it
                // touches the activity, and it is posted only when this check passes.
                if (fragment.m()) {
                    fragment.requireActivity().runOnUiThread(new Callback(16, fragment.requireActivity()));
                }
                return;
            }
            default:
                // Id 16, on the UI thread: the main screen is built again without the session; a profile closes.
                ToastUtil.show((Activity) this.target, "已退出登录");
                if (this.target instanceof MainActivity) ((Activity) this.target).recreate();
                else ((Activity) this.target).finish();
                return;
        }
    }
}
