/*
 * Shows a user's favourite apps as a pull-to-refresh, scroll-to-load list. onCreate sets up the
 * RecyclerView and SwipeRefreshLayout, then calls loadData once. loadData uses the loading and
 * finished flags so only one load is in flight and none starts after the end. The load itself is
 * handed to a DispatchRunnable that receives this activity and so can reach its public fields.
 */
package moye.sine.market.newui.activity.user;

import callback.Callback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import app.comment.AppListAdapter;

import app.tasks.DispatchRunnable;

import app.ui.listener.LoadMoreListener;

import app.util.TaskDispatcher;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import recycler.RecyclerHelper;

import recycler.SpacingDecoration;

import java.util.ArrayList;

public class AppFavouriteListActivity extends BaseActivity {
    /**
     * Declared final, so the list object is never replaced; a refresh has to clear it in place.
     */
    public final ArrayList items = new ArrayList();
    public int page = 1;
    public RecyclerView recyclerView;
    /**
     * onCreate never sets this; it stays null until another class assigns it.
     */
    public AppListAdapter adapter = null;
    public SwipeRefreshLayout refreshLayout;
    public boolean finished = false;
    public boolean loading = false;
    /**
     * Holds the "userid" intent extra; -1 means the extra was absent.
     */
    public int userId = -1;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setToolbarTitle("收藏列表");
        setupHeaderButtons();
        userId = getIntent().getIntExtra("userid", -1);
        TextView text =  findViewById(R.id.info);
        text.setText("还没收藏过应用");

        recyclerView = this.findViewById(R.id.comment_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        RecyclerHelper.configure(recyclerView);
        // Keeps up to 20 off-screen item views before they go to the shared recycled pool.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        // 1048576 is View.DRAWING_CACHE_QUALITY_HIGH.
        recyclerView.setDrawingCacheQuality(1048576);
        int spacing = this.getResources().getDimensionPixelSize(R.dimen.app_list_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));

        refreshLayout = this.findViewById(R.id.refresh);
        refreshLayout.setEnabled(true);
        // Each list screen passes its own number to Callback, LoadMoreListener and
        // DispatchRunnable; here 7, 5 and 12.
        refreshLayout.setOnRefreshListener(new Callback(7, this));
        recyclerView.addOnScrollListener(new LoadMoreListener(5, this));

        loadData();
    }
    public final void loadData() {
        // Returns at once after the last page or while a load runs. Until loading is set back to
        // false, every further call does nothing.
        if (finished || loading) return;
        loading = true;
        // The spinner is shown before dispatch so it is visible while the runnable works.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new DispatchRunnable(12, this));
    }
}
