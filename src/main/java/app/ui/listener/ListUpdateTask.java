/*
 * Applies a finished page load to one of several list screens: kind picks the screen type and
 * target is cast to it, status carries the load outcome, and position is where the new rows start.
 * Each branch builds the screen's adapter on the first result and attaches it, or else notifies
 * the existing adapter of inserted rows, then stops the pull-to-refresh spinner, clears the
 * loading flag and toggles the loading and empty-state views. It reads and writes the screen's
 * public fields directly, and because it touches views it has to run on the UI thread.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.comment.AppListAdapter;
import app.comment.CommentAdapter;
import app.comment.MediaCommentAdapter;
import app.comment.MultiTypeAdapter;
import app.market.ui.AppSearchFragment;
import app.market.ui.BaseAppListFragment;
import app.ui.VersionListFragment;
import app.ui3.UserUploadFragment;

import moye.sine.market.R;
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

public final class ListUpdateTask implements Runnable {
    /**
     * Must match the runtime type of target, or the cast in run throws ClassCastException; any
     * value outside 0 to 13 falls through to the UserUploadFragment branch.
     */
    public final int kind;
    public final Object target;
    /**
     * A value of -1 sets a per-screen flag (noMoreData, loaded or loading). In kinds 0, 1 and 4 to
     * 9 only 0 reaches the adapter step, and any other value skips it but still runs the cleanup
     * that follows.
     */
    public final int status;
    /**
     * Start index handed to notifyItemRangeInserted for the newly added rows.
     */
    public final int position;

    public ListUpdateTask(Object target, int status, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.status = status;
        this.position = position;
    }

    @Override
    public final void run() {
        // Every branch keeps the same order: status flag, then adapter create-or-notify, then
        // spinner and view cleanup. Kinds 12, 13 and the default branch first require the
        // fragment's m() to return true and otherwise do nothing.
        switch (this.kind) {
            case 0:
                AppListActivity activity = (AppListActivity) this.target;
                // The adapter is built over this same list object, so later notify calls describe
                // rows that are already in it.
                ArrayList items = activity.items;
                if (this.status == -1) {
                    activity.noMoreData = true;
                } else if (this.status == 0) {
                    AppListAdapter notifier = activity.adapter;
                    // On the first result the adapter is created over the list and attached;
                    // setAdapter makes the list draw every current row, so no insert notification
                    // is sent on that path.
                    if (notifier == null) {
                        AppListAdapter newAdapter = activity.adapter = new AppListAdapter((Context) activity, (List) items);
                        activity.recyclerView.setAdapter(newAdapter);
                    } else {
                        int size = items.size();
                        // The count is size minus position, which is the number of rows added:
                        // position 20 with 30 items notifies rows 20 to 29, a count of 10.
                        notifier.notifyItemRangeInserted(this.position, size - this.position);
                    }
                }
                // This cleanup runs for every status, so a failed load still stops the spinner and
                // clears loading, letting another load start; 8 passed to setVisibility is
                // View.GONE.
                activity.refreshLayout.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading).setVisibility(8);
                // The empty-state view shows only when the list holds no rows at all.
                if (items.isEmpty()) {
                    activity.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 1:
                PageListActivity activity2 = (PageListActivity) this.target;
                ArrayList items2 = activity2.items;
                if (this.status == -1) {
                    activity2.loaded = true;
                } else if (this.status == 0) {
                    MultiTypeAdapter adapter = activity2.adapter;
                    if (adapter != null) {
                        int size2 = items2.size();
                        // Unlike kind 0, the count passed here is the whole list size rather than
                        // size minus position: position 20 with 30 items passes a count of 30.
                        adapter.notifyItemRangeInserted(this.position, size2);
                    } else {
                        // Each MultiTypeAdapter screen passes its own integer as the first
                        // argument: 2 here, and 0, 1 and 3 in kinds 7, 8 and 9.
                        MultiTypeAdapter newAdapter2 = activity2.adapter = new MultiTypeAdapter(2, activity2, items2);
                        activity2.recyclerView.setAdapter(newAdapter2);
                    }
                }
                activity2.refreshLayout.setRefreshing(false);
                activity2.loading = false;
                activity2.findViewById(R.id.loading).setVisibility(8);
                if (items2.isEmpty()) {
                    activity2.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity2.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 2:
                AppSearchActivity activity3 = (AppSearchActivity) this.target;
                if (this.status == -1) {
                    activity3.getClass();
                }
                // This branch has no null check and no test for status 0, so searchAdapter must
                // already exist before any result arrives, and the notify also runs when status is
                // -1.
                AppListAdapter adapter2 = activity3.searchAdapter;
                ArrayList items3 = activity3.items;
                int size3 = items3.size();
                adapter2.notifyItemRangeInserted(this.position, size3);
                activity3.refreshLayout.setRefreshing(false);
                activity3.loading = false;
                activity3.findViewById(R.id.loading).setVisibility(8);
                // The empty-state view shows when the list holds at most one entry, so a list with
                // exactly one item is treated as empty here.
                if (items3.size() <= 1) {
                    activity3.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity3.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 3:
                ReplyInfoActivity activity4 = (ReplyInfoActivity) this.target;
                if (this.status == -1) {
                    activity4.loading = true;
                }
                CommentAdapter adapter3 = activity4.adapter;
                ArrayList items4 = activity4.replies;
                if (adapter3 != null) {
                    int size4 = items4.size();
                    adapter3.notifyItemRangeInserted(this.position, size4);
                } else {
                    // Besides the replies list, the comment adapter gets fatherId and the same
                    // info TextView that this branch toggles below.
                    CommentAdapter newAdapter3 = activity4.adapter = new CommentAdapter(activity4, items4, activity4.fatherId, -1, (TextView) activity4.findViewById(R.id.info));
                    activity4.recyclerView.setAdapter(newAdapter3);
                }
                activity4.refreshLayout.setRefreshing(false);
                activity4.findViewById(R.id.loading).setVisibility(8);
                if (items4.size() <= 1) {
                    activity4.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity4.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 4:
                // Kinds 4, 5 and 6 follow kind 1's pattern with an AppListAdapter over items; only
                // the activity type differs between them.
                AppFavouriteListActivity activity5 = (AppFavouriteListActivity) this.target;
                ArrayList items5 = activity5.items;
                if (this.status == -1) {
                    activity5.loading = true;
                } else if (this.status == 0) {
                    AppListAdapter adapter4 = activity5.adapter;
                    if (adapter4 != null) {
                        int size5 = items5.size();
                        adapter4.notifyItemRangeInserted(this.position, size5);
                    } else {
                        AppListAdapter newAdapter4 = activity5.adapter = new AppListAdapter((Context) activity5, (List) items5);
                        activity5.recyclerView.setAdapter(newAdapter4);
                    }
                }
                activity5.refreshLayout.setRefreshing(false);
                activity5.loading = false;
                activity5.findViewById(R.id.loading).setVisibility(8);
                if (items5.isEmpty()) {
                    activity5.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity5.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 5:
                AppHistoryListActivity activity6 = (AppHistoryListActivity) this.target;
                ArrayList items6 = activity6.items;
                if (this.status == -1) {
                    activity6.loading = true;
                } else if (this.status == 0) {
                    AppListAdapter adapter5 = activity6.adapter;
                    if (adapter5 != null) {
                        int size6 = items6.size();
                        adapter5.notifyItemRangeInserted(this.position, size6);
                    } else {
                        AppListAdapter newAdapter5 = activity6.adapter = new AppListAdapter((Context) activity6, (List) items6);
                        activity6.recyclerView.setAdapter(newAdapter5);
                    }
                }
                activity6.refreshLayout.setRefreshing(false);
                activity6.loading = false;
                activity6.findViewById(R.id.loading).setVisibility(8);
                if (items6.isEmpty()) {
                    activity6.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity6.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 6:
                AppUploadListActivity activity7 = (AppUploadListActivity) this.target;
                ArrayList items7 = activity7.items;
                if (this.status == -1) {
                    activity7.loading = true;
                } else if (this.status == 0) {
                    AppListAdapter adapter6 = activity7.adapter;
                    if (adapter6 != null) {
                        int size7 = items7.size();
                        adapter6.notifyItemRangeInserted(this.position, size7);
                    } else {
                        AppListAdapter newAdapter6 = activity7.adapter = new AppListAdapter((Context) activity7, (List) items7);
                        activity7.recyclerView.setAdapter(newAdapter6);
                    }
                }
                activity7.refreshLayout.setRefreshing(false);
                activity7.loading = false;
                activity7.findViewById(R.id.loading).setVisibility(8);
                if (items7.isEmpty()) {
                    activity7.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity7.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 7:
                LoginHistoryActivity activity8 = (LoginHistoryActivity) this.target;
                if (this.status == -1) {
                    activity8.loading = true;
                } else if (this.status == 0) {
                    MultiTypeAdapter adapter7 = activity8.adapter;
                    ArrayList items8 = activity8.items;
                    if (adapter7 != null) {
                        int size8 = items8.size();
                        adapter7.notifyItemRangeInserted(this.position, size8);
                    } else {
                        MultiTypeAdapter newAdapter7 = activity8.adapter = new MultiTypeAdapter(0, activity8, items8);
                        activity8.recyclerView.setAdapter(newAdapter7);
                    }
                }
                activity8.refreshLayout.setRefreshing(false);
                // Kinds 7 and 8 end after stopping the spinner, so the loading flag, the loading
                // view and the empty-state view keep whatever state they had before.
                return;
            case 8:
                NoticeActivity activity9 = (NoticeActivity) this.target;
                if (this.status == -1) {
                    activity9.loading = true;
                } else if (this.status == 0) {
                    MultiTypeAdapter adapter8 = activity9.adapter;
                    ArrayList items9 = activity9.items;
                    if (adapter8 != null) {
                        int size9 = items9.size();
                        adapter8.notifyItemRangeInserted(this.position, size9);
                    } else {
                        MultiTypeAdapter newAdapter8 = activity9.adapter = new MultiTypeAdapter(1, activity9, items9);
                        activity9.recyclerView.setAdapter(newAdapter8);
                    }
                }
                activity9.refreshLayout.setRefreshing(false);
                return;
            case 9:
                // This branch matches kinds 4 to 6 except that it builds a MultiTypeAdapter.
                ReportListActivity activity10 = (ReportListActivity) this.target;
                ArrayList items10 = activity10.items;
                if (this.status == -1) {
                    activity10.loading = true;
                } else if (this.status == 0) {
                    MultiTypeAdapter adapter9 = activity10.adapter;
                    if (adapter9 != null) {
                        int size10 = items10.size();
                        adapter9.notifyItemRangeInserted(this.position, size10);
                    } else {
                        MultiTypeAdapter newAdapter9 = activity10.adapter = new MultiTypeAdapter(3, activity10, items10);
                        activity10.recyclerView.setAdapter(newAdapter9);
                    }
                }
                activity10.refreshLayout.setRefreshing(false);
                activity10.loading = false;
                activity10.findViewById(R.id.loading).setVisibility(8);
                if (items10.isEmpty()) {
                    activity10.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity10.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 10:
                UserSearchActivity activity11 = (UserSearchActivity) this.target;
                if (this.status == -1) {
                    activity11.getClass();
                }
                // The adapter is created lazily as in the other branches but attached to
                // resultList, and the empty-state view later shows when there is at most one
                // result.
                MediaCommentAdapter adapter10 = activity11.adapter;
                ArrayList results = activity11.results;
                if (adapter10 != null) {
                    int size11 = results.size();
                    adapter10.notifyItemRangeInserted(this.position, size11);
                } else {
                    MediaCommentAdapter newAdapter10 = activity11.adapter = new MediaCommentAdapter(activity11, results, true);
                    activity11.resultList.setAdapter(newAdapter10);
                }
                activity11.refreshLayout.setRefreshing(false);
                activity11.loading = false;
                activity11.findViewById(R.id.loading).setVisibility(8);
                if (results.size() <= 1) {
                    activity11.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity11.findViewById(R.id.info).setVisibility(View.GONE);
                    return;
                }
            case 11:
                // requireContext throws IllegalStateException if the fragment is not attached.
                // This branch has no refresh layout to stop and only hides loadingView.
                VersionListFragment fragment = (VersionListFragment) this.target;
                if (this.status == -1) {
                    fragment.loaded = true;
                }
                AppListAdapter adapter11 = fragment.adapter;
                ArrayList items11 = fragment.items;
                if (adapter11 != null) {
                    int size12 = items11.size();
                    adapter11.notifyItemRangeInserted(this.position, size12);
                } else {
                    AppListAdapter newAdapter11 = fragment.adapter = new AppListAdapter(fragment.requireContext(), items11);
                    fragment.recyclerView.setAdapter(newAdapter11);
                }
                fragment.loading = false;
                fragment.loadingView.setVisibility(8);
                return;
            case 12:
                BaseAppListFragment fragment2 = (BaseAppListFragment) this.target;
                // When hasMore is false or m() returns false, the page is dropped without touching
                // any view, and the spinner is left running.
                if (fragment2.hasMore && fragment2.m()) {
                    if (this.status == -1) {
                        fragment2.loading = true;
                    }
                    CommentAdapter loader = fragment2.loader;
                    if (loader != null) {
                        loader.notifyItemRangeInserted(this.position, fragment2.items.size());
                    } else {
                        Context context = fragment2.getContext();
                        // getContext returns null once the fragment is detached, and this early
                        // return leaves the spinner and the empty views unchanged.
                        if (context == null) {
                            return;
                        }
                        CommentAdapter newAdapter12 = fragment2.loader = new CommentAdapter(context, fragment2.items, -1, fragment2.category, fragment2.emptyText);
                        fragment2.recyclerView.setAdapter(newAdapter12);
                    }
                    fragment2.refreshLayout.setRefreshing(false);
                    fragment2.emptyView.setVisibility(8);
                    // The empty text shows when there are zero or one items (0 is View.VISIBLE)
                    // and is hidden from two items up.
                    fragment2.emptyText.setVisibility(fragment2.items.size() > 1 ? 8 : 0);
                    return;
                }
                return;
            case 13:
                AppSearchFragment fragment3 = (AppSearchFragment) this.target;
                if (fragment3.m()) {
                    if (this.status == -1) {
                        fragment3.loading = true;
                    }
                    AppListAdapter loader2 = fragment3.loader;
                    ArrayList list = fragment3.items;
                    if (loader2 != null) {
                        int size13 = list.size();
                        // As in kind 0, the count is size minus position: position 10 with 25
                        // items reports 15 new rows at indexes 10 to 24.
                        loader2.notifyItemRangeInserted(this.position, size13 - this.position);
                    } else {
                        AppListAdapter newAdapter13 = fragment3.loader = new AppListAdapter(fragment3.E(), (List) list);
                        fragment3.recyclerView.setAdapter(newAdapter13);
                    }
                    fragment3.refreshLayout.setRefreshing(false);
                    fragment3.emptyView.setVisibility(8);
                    // Here the empty text shows only when the list has no rows.
                    fragment3.emptyText.setVisibility(!list.isEmpty() ? 8 : 0);
                    return;
                }
                return;
            default:
                // Handles every kind outside 0 to 13; the adapter is kept in the field uploadTask
                // and built over uploads.
                UserUploadFragment fragment4 = (UserUploadFragment) this.target;
                if (fragment4.m()) {
                    if (this.status == -1) {
                        fragment4.loading = true;
                    }
                    AppListAdapter loader3 = fragment4.uploadTask;
                    ArrayList list2 = fragment4.uploads;
                    if (loader3 != null) {
                        int size14 = list2.size();
                        loader3.notifyItemRangeInserted(this.position, size14);
                    } else {
                        AppListAdapter newAdapter14 = fragment4.uploadTask = new AppListAdapter(fragment4.E(), (List) list2);
                        fragment4.uploadList.setAdapter(newAdapter14);
                    }
                    fragment4.refreshLayout.setRefreshing(false);
                    fragment4.loadingView.setVisibility(8);
                    // In this branch emptyView is the empty-state toggle, while loadingView is
                    // always hidden.
                    fragment4.emptyView.setVisibility(!list2.isEmpty() ? 8 : 0);
                    return;
                }
                return;
        }
    }
}
