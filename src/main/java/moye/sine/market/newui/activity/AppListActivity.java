/*
 * Shows a paged list chosen by the intent's type and keyword extras, and finishes at once if
 * either is missing. onCreate sets up the RecyclerView with spacing, a MyLinearLayoutManager, a
 * larger view cache and drawing cache, then attaches a LoadMoreListener for scrolling and a
 * Callback for pull-to-refresh, both given this activity, and loads the first page. loadData is
 * the gate for every fetch: the noMoreData and loading flags block it, and the fetch itself runs
 * as DispatchRunnable 6 on the IO dispatcher.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import callback.Callback;
import app.comment.AppListAdapter;
import app.tasks.DispatchRunnable;
import app.ui.listener.LoadMoreListener;
import recycler.RecyclerHelper;
import recycler.SpacingDecoration;
import app.util.TaskDispatcher;

import java.util.ArrayList;

import moye.sine.market.view.MyLinearLayoutManager;

public class AppListActivity extends BaseActivity {

    public final ArrayList items = new ArrayList();
    public AppListAdapter adapter;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public int page = 1;
    /**
     * -1 marks a missing type extra; onCreate finishes while it stays -1.
     */
    public int type = -1;
    public String keyword;

    /**
     * loadData returns early while either flag is true. loading is set before dispatch and nothing
     * in this class clears it, so later loads run only if the dispatched work resets it.
     */
    public boolean noMoreData = false;
    public boolean loading = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492978);

        Intent deta = getIntent();

        type = deta.getIntExtra("type", -1);
        keyword = deta.getStringExtra("keyword");

        String subtitle = deta.getStringExtra("title");
        // A missing title becomes an empty string instead of null.
        setToolbarTitle(subtitle == null ? "" : subtitle);

        // Header buttons are set up before the extras check, so they exist even on a screen that
        // is about to finish.
        setupHeaderButtons();
        if(type == -1 || keyword == null) {
            finish();
            return;
        }

        ((TextView) findViewById(2131296532)).setText("\u5217\u8868\u4e3a\u7a7a");

        recyclerView = findViewById(2131296804);
        refreshLayout = findViewById(2131296918);

        int spacing = getResources().getDimensionPixelSize(2131165342);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        RecyclerHelper.configure(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.addOnScrollListener(new LoadMoreListener(0, this));

        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new Callback(1, this));

        loadData();
    }

    public final void loadData() {

        if(noMoreData || loading) return;
        loading = true;

        // The loading view is shown before the background work is queued.
        findViewById(2131296790).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchIo(new DispatchRunnable(6, this));
    }
}
