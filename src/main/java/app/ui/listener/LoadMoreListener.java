/*
 * Triggers paging for many list screens from two RecyclerView callbacks that share the same type
 * and target. onScrolled asks for more when a downward scroll brings the last visible row within
 * two of the end. onScrollStateChanged asks when a drag begins while the list can no longer move
 * down, which covers a list already resting at its end. Both callbacks read guard flags on the
 * target, usually its refreshLayout state and a loading field, then call that screen's own load
 * method. Repeated requests are therefore held back only by those flags, and the two switches map
 * type numbers alike except for values without their own case.
 */
package app.ui.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.market.ui.AppSearchFragment;
import app.market.ui.BaseAppListFragment;
import app.ui.VersionListFragment;
import app.ui3.UserUploadFragment;

import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

/**
 * One scroll listener shared by many screens. type picks the branch, and target must be an
 * instance of the class that branch casts to, or the first scroll event throws ClassCastException.
 * Every type requests the next page of a list.
 */
public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Chooses the branch in both callbacks. Neither switch has a case 4: in onScrolled, 4 and any
     * unmatched value reach the default branch, while in onScrollStateChanged they do nothing
     * unless the value is 15.
     */
    public final int type;
    /**
     * Cast anew on every callback, so it must stay the matching screen object for the whole life
     * of the listener.
     */
    public final Object target;

    public LoadMoreListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * RecyclerView also calls this with dx and dy both 0 after a layout changes the visible range;
     * the dy > 0 test in every branch keeps those calls from loading.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (type) {
            case 0: {
                final AppListActivity target = (AppListActivity) this.target;
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass
                // such as GridLayoutManager; any other manager throws ClassCastException here.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // On an empty list this is -1 (RecyclerView.NO_POSITION), and with an item count
                // of 0 the threshold is -2, so the position test passes and only dy decides.
                int last = manager.findLastVisibleItemPosition();
                // Loads only when the last visible position is within two of the item count and the
                // list moved down. With 20 items, positions of 18 or more qualify. An upward or purely horizontal
                // scroll (dy <= 0) never loads.
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    // Both guards must be clear: a pull-to-refresh in progress or an earlier
                    // loadData still marked as loading skips the call, since this callback fires
                    // many times during one fling.
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            // Same threshold and guards as type 0; only the cast and the class that owns
            // refreshLayout, loading and loadData differ.
            case 1: {
                final PageListActivity target = (PageListActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 2: {
                final AppSearchActivity target = (AppSearchActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    // Only refreshLayout.isRefreshing() gates this call, so each qualifying scroll event calls
                    // search again with the current keyword.
                    if (! target.refreshLayout.isRefreshing()) {
                        target.search(target.keyword);
                    }
                }
            } return;
            case 3: {
                final ReplyInfoActivity target = (ReplyInfoActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        // Reply screens page through loadReplies rather than loadData, under the
                        // same two guards.
                        target.loadReplies();
                    }
                }
            } return;
            // Types 5 to 10 repeat the type 0 check for different activities, each with its own
            // refreshLayout, loading and loadData.
            case 5: {
                final AppFavouriteListActivity target = (AppFavouriteListActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 6: {
                final AppHistoryListActivity target = (AppHistoryListActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 7: {
                final AppUploadListActivity target = (AppUploadListActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 8: {
                final LoginHistoryActivity target = (LoginHistoryActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 9: {
                final NoticeActivity target = (NoticeActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 10: {
                final ReportListActivity target = (ReportListActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing() && ! target.loading) {
                        target.loadData();
                    }
                }
            } return;
            case 11: {
                final UserSearchActivity target = (UserSearchActivity) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing()) {
                        // As with AppSearchActivity, no loading flag is consulted, so fetchUsers
                        // runs with the stored keyword on every qualifying scroll event while no
                        // refresh is shown.
                        target.fetchUsers(target.keyword);
                    }
                }
            } return;
            case 12: {
                // VersionListFragment is not checked for a refresh; it is gated by loading and by
                // loaded, and once loaded is true no further scroll here calls loadVersions.
                final VersionListFragment target = (VersionListFragment) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.loading && ! target.loaded) {
                        target.loadVersions();
                    }
                }
            } return;
            case 13: {
                final BaseAppListFragment target = (BaseAppListFragment) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing()) {
                        // The nested ifs act the same as one condition joining both guards with
                        // &&.
                        if (! target.loading) {
                            target.loadNextPage();
                        }
                    }
                }
            } return;
            case 14: {
                final AppSearchFragment target = (AppSearchFragment) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing()) {
                        if (! target.loading) {
                            target.loadNextPage();
                        }
                    }
                }
            } return;
            // Reached by type 15, by type 4 and by any other unmatched value, so target must be a
            // UserUploadFragment whenever onScrolled runs with such a type.
            default: {
                final UserUploadFragment target = (UserUploadFragment) this.target;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 2 && dy > 0) {
                    if (! target.refreshLayout.isRefreshing()) {
                        if (! target.loading) {
                            target.loadNextPage();
                        }
                    }
                }
            } return;
        }
    }

    /**
     * Complements onScrolled for a list that is already at its bottom: there a further drag
     * produces no downward movement, so it never passes the dy > 0 test.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (type) {
            case 0: {
                final AppListActivity target = (AppListActivity) this.target;
                // canScrollVertically(1) reports whether content remains below; while it does,
                // onScrolled handles loading and this branch returns early.
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                // newState 1 is RecyclerView.SCROLL_STATE_DRAGGING, so loading starts when the
                // user begins a drag at the bottom, not when a fling settles or scrolling goes
                // idle. For example, a three-row list that fits the screen cannot scroll down, and
                // touching and dragging it calls loadData once the guards are clear.
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 1: {
                final PageListActivity target = (PageListActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 2: {
                final AppSearchActivity target = (AppSearchActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                // As in the matching onScrolled branch, only the refresh state gates this search,
                // so starting two drags at the bottom calls search twice with the same keyword.
                if (! target.refreshLayout.isRefreshing() && newState == 1) {
                    target.search(target.keyword);
                }
            } return;
            case 3: {
                final ReplyInfoActivity target = (ReplyInfoActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    // Same order of checks as type 0: bottom reached, no refresh, drag started,
                    // not loading.
                    target.loadReplies();
                }
            } return;
            case 5: {
                final AppFavouriteListActivity target = (AppFavouriteListActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 6: {
                final AppHistoryListActivity target = (AppHistoryListActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 7: {
                final AppUploadListActivity target = (AppUploadListActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 8: {
                final LoginHistoryActivity target = (LoginHistoryActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 9: {
                final NoticeActivity target = (NoticeActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 10: {
                final ReportListActivity target = (ReportListActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing() && newState == 1 && ! target.loading) {
                    target.loadData();
                }
            } return;
            case 11: {
                final UserSearchActivity target = (UserSearchActivity) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                // Only the refresh state and the drag state gate fetchUsers here.
                if (! target.refreshLayout.isRefreshing() && newState == 1) {
                    target.fetchUsers(target.keyword);
                }
            } return;
            case 12: {
                final VersionListFragment target = (VersionListFragment) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                // There is no refresh check for this fragment; loaded stops all further calls once
                // it is true, just as in onScrolled.
                if (! target.loading && newState == 1 && ! target.loaded) {
                    target.loadVersions();
                }
            } return;
            case 13: {
                final BaseAppListFragment target = (BaseAppListFragment) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing()) {
                    // The drag state test sits inside the refresh check, but the combined
                    // condition equals that of the activity branches.
                    if (! target.loading && newState == 1)  {
                        target.loadNextPage();
                    }
                }
            } return;
            case 14: {
                final AppSearchFragment target = (AppSearchFragment) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing()) {
                    if (! target.loading && newState == 1)  {
                        target.loadNextPage();
                    }
                }
            } return;
            // Type 15 is named explicitly here, whereas onScrolled reaches UserUploadFragment
            // through its default branch.
            case 15: {
                final UserUploadFragment target = (UserUploadFragment) this.target;
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (! target.refreshLayout.isRefreshing()) {
                    if (! target.loading && newState == 1)  {
                        target.loadNextPage();
                    }
                }
            } return;
            // Type 4 and any value outside 0 to 15 ignore scroll state changes, so their target is
            // never cast here.
            default: return;
        }
    }
}
