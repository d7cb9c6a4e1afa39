/*
 * Shows the account's login records in a pull-to-refresh list with load-more on scroll. onCreate
 * sets up the RecyclerView with a plain linear layout manager and the refresh layout, then calls
 * loadData. loadData checks the loading flag and hands the work to a DispatchRunnable built with
 * this activity.
 */
package moye.sine.market.newui.activity.user;

import app.tasks.DispatchRunnable;

import callback.Callback;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listener.LoadMoreListener;

import app.base.BaseActivity;

import java.util.ArrayList;

import app.comment.MultiTypeAdapter;

import app.util.TaskDispatcher;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

public class LoginHistoryActivity extends BaseActivity {
    /**
     * Final, so this list object stays the same; refresh code must clear it in place.
     */
    public final ArrayList items = new ArrayList();
    public int page = 1;
    public RecyclerView recyclerView;
    /**
     * This screen uses MultiTypeAdapter rather than AppListAdapter. It is null until assigned
     * outside onCreate.
     */
    public MultiTypeAdapter adapter = null;
    public SwipeRefreshLayout refreshLayout;
    public boolean loading = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setupHeaderButtons();
        setToolbarTitle("登录记录");
        recyclerView = this.findViewById(R.id.comment_list);
        recyclerView.setHasFixedSize(true);
        MyLinearLayoutManager manager = new MyLinearLayoutManager();
        recyclerView.setLayoutManager(manager);

        refreshLayout = this.findViewById(R.id.refresh);
        refreshLayout.setEnabled(true);
        // Indices 10, 8 and 15 identify this screen to the shared Callback, LoadMoreListener and
        // DispatchRunnable classes.
        refreshLayout.setOnRefreshListener(new Callback(10, this));
        recyclerView.addOnScrollListener(new LoadMoreListener(8, this));

        loadData();
    }
    public final void loadData() {
        // Only loading is checked. There is no finished flag here, and this method neither sets
        // loading nor shows a spinner before dispatching.
        if (loading) return;
        TaskDispatcher.dispatchMain(new DispatchRunnable(15, this));
    }
}
