/*
 * Shows app search results in a list with pull-to-refresh and scroll-driven paging. search()
 * stores the keyword, shows the loading view and queues a TaskRunnable that receives this
 * activity, so it works on the same items, page and loading fields. refresh() empties the list
 * back to one placeholder App, resets the page to 1 and calls search() again. Once loading is set,
 * every later search returns early until something sets it back to false.
 */
package moye.sine.market.newui.activity.app;

import app.market.task.TaskRunnable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import model.App;

import app.ui.listener.LoadMoreListener;

import app.base.BaseActivity;

import java.util.ArrayList;

import app.comment.AppListAdapter;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import app.util.TaskDispatcher;

import recycler.RecyclerHelper;
import recycler.SpacingDecoration;

public class AppSearchActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Shared by reference with the adapter created in onCreate, so every change must be followed
     * by the matching adapter notification.
     */
    public final ArrayList items = new ArrayList<>();
    public int page = 1;
    public AppListAdapter searchAdapter = null;
    public String keyword;
    public boolean loading = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        setToolbarTitle("搜索");
        setupHeaderButtons();

        TextView tvNothing = findViewById(R.id.info);
        tvNothing.setText("没有搜索结果");

        // One placeholder App is in the list before any results arrive, and refresh() puts it
        // back, so the list never starts empty.
        items.add(new App());

        recyclerView = findViewById(R.id.list_app);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        RecyclerHelper.configure(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        int spacing = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, false));

        refreshLayout = findViewById(R.id.list_refresh);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(() -> {
            // The spinner is switched on explicitly, because refresh() itself never touches it.
            refreshLayout.setRefreshing(true);
            refresh(keyword);
        });

        recyclerView.addOnScrollListener(new LoadMoreListener(2, this));

        searchAdapter = new AppListAdapter(this, items, this);
        recyclerView.setAdapter(searchAdapter);
    }

    public final void search(String keyword){
        // Drops overlapping requests; a second call while one is running is ignored rather than
        // queued.
        if (loading){
            return;
        }
        loading = true;

        // Kept so a pull-to-refresh can repeat the last search; before the first search it is
        // null, and a refresh passes that null on.
        this.keyword = keyword;

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new TaskRunnable(this, keyword, 5));
    }

    public final void refresh(String keyword) {
        if (searchAdapter != null) {
            // Must run before clear() so the removed range uses the old size, e.g. the placeholder
            // plus 20 results removes 21 rows from 0.
            searchAdapter.notifyItemRangeRemoved(0, items.size());
        }
        items.clear();

        items.add(new App());

        page = 1;
        // If loading is still true this returns early, leaving the list reset but no request
        // queued.
        search(keyword);
    }
}
