/*
 * Fragment listing one user's uploads, with pull-to-refresh and loading on scroll. onViewCreated
 * sets up the list, refresh layout, scroll listener and buttons, then requests the first page.
 * loadNextPage dispatches LoadPageTask, which appends into the shared uploads list and advances
 * page. refreshList clears the list and starts again from page 1.
 */
package app.ui3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comment.AppListAdapter;
import app.ui.listener.LoadMoreListener;
import app.util.TaskDispatcher;

import recycler.SpacingDecoration;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import callback.Callback;

import touch.DelayTouchListener;

import helper.ErrorFormatter;

public class UserUploadFragment extends o_2 {
    public RecyclerView uploadList;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingView;
    public TextView emptyView;
    /**
     * Shared with LoadPageTask, which appends fetched rows to it; final, so every reference points
     * to the same list object.
     */
    public final ArrayList uploads = new ArrayList<>();
    public AppListAdapter uploadTask = null;
    /**
     * The 1-based page to request next; LoadPageTask post-increments it and rolls it back on
     * failure.
     */
    public int page = 1;
    /**
     * While true, loadNextPage does nothing; within this class it is only ever cleared, in
     * refreshList.
     */
    public boolean loading = false;
    /**
     * Number of items requested per page; only the int constructor sets it, so with the
     * no-argument constructor it stays 0.
     */
    public int pageSize;

    public UserUploadFragment() {}

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (m()) {
            ((TextView) view.findViewById(R.id.name_header_title)).setText("Ta\u7684\u4e0a\u4f20");
            this.uploadList = view.findViewById(R.id.app_list);
            this.uploadList.setHasFixedSize(true);
            RecyclerView recyclerView = this.uploadList;
            E();
            recyclerView.setLayoutManager(new MyLinearLayoutManager());
            this.uploadList.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(2131165342), true, true));
            this.refreshLayout = view.findViewById(R.id.app_list_swipe_refresh);
            this.refreshLayout.setEnabled(true);
            this.refreshLayout.setOnRefreshListener(new Callback(21, this));
            this.uploadList.addOnScrollListener(new LoadMoreListener(15, this));
            this.loadingView = view.findViewById(R.id.app_list_loading);
            this.emptyView = view.findViewById(R.id.app_list_load_fail);

            // Page 1 is requested only after the views that loadNextPage uses, loadingView in
            // particular, are bound.
            loadNextPage();

            view.findViewById(R.id.button_refresh).setOnClickListener(new ActionClickListener(this, 0));

            view.findViewById(R.id.button_search).setOnClickListener(new ActionClickListener(this, 1));

            ErrorFormatter.nextView(view.findViewById(R.id.button_refresh), view, R.id.button_search).setOnTouchListener(new DelayTouchListener(1));
        }
    }

    public final void loadNextPage() {
        if (this.loading || !m()) {
            return;
        }
        this.loadingView.setVisibility(0);
        TaskDispatcher.dispatchMain(new LoadPageTask(this, 0));
    }

    public final void refreshList() {
        if (!m()) {
            return;
        }
        if (this.uploadTask != null) {
            // The adapter is told about the removed rows before the list is cleared, while their
            // count is still known; for example, 25 rows notify the removal of positions 0 through
            // 24.
            this.uploadTask.notifyItemRangeRemoved(0, this.uploads.size());
        }
        this.uploads.clear();
        // Clearing loading lets the reload go ahead even if an earlier load was still marked in
        // progress.
        this.loading = false;
        this.page = 1;
        loadNextPage();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(2131493012, container, false);
    }

    public UserUploadFragment(int pageSize) {
        this.pageSize = pageSize;
    }
}
