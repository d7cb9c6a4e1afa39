/*
 * Lists topic pages in a swipe-to-refresh RecyclerView. onCreate configures the list, attaches a
 * refresh callback and a load-more scroll listener, then triggers the first loadData. loadData
 * guards itself with the loaded and loading flags, so overlapping triggers start at most one
 * dispatch.
 */
package moye.sine.market.newui.activity;

import callback.Callback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listener.LoadMoreListener;

import app.base.BaseActivity;

import app.comment.MultiTypeAdapter;

import app.tasks.DispatchRunnable;

import app.util.TaskDispatcher;

import recycler.RecyclerHelper;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

public class PageListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public final ArrayList items = new ArrayList();
    public int page = 1;
    public MultiTypeAdapter adapter = null;
    public SwipeRefreshLayout refreshLayout;
    public boolean loaded = false;
    public boolean loading = false;

@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_page_list);
    setToolbarTitle("专题列表");
    setupHeaderButtons();
    recyclerView = (RecyclerView) findViewById(R.id.page_list);
    recyclerView.setHasFixedSize(true);
    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager();
    recyclerView.setLayoutManager(linearLayoutManager);
    RecyclerHelper.configure(recyclerView);
    // Keeps up to 20 off-screen item views and enables a high-quality drawing cache, which reduces
    // rebinding while the user scrolls back and forth.
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    refreshLayout.setEnabled(true);

    refreshLayout.setOnRefreshListener(new Callback(3, this));
    recyclerView.addOnScrollListener(new LoadMoreListener(1, this));
    loadData();
}
 // 加载数据，未加载完成或未开始加载时执行，开始加载后loading变为true
    public final void loadData(){
        if(loaded || loading){
            return;
        }
        // The flag is set before the dispatch and is not cleared in this method, so every later
        // call returns early until loading is set back to false. Setting loaded to true stops all
        // further loads.
        loading = true;
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new DispatchRunnable(11,this));
    }
  }
