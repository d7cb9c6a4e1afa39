package app.market.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.market.task.ActionRunnable;
import java.util.ArrayList;

import app.comment.AppListAdapter;
import app.ui.listener.LoadMoreListener;
import app.util.TaskDispatcher;
import callback.Callback;
import recycler.SpacingDecoration;
import moye.sine.market.view.MyLinearLayoutManager;

/**
 * First page of the app detail: the apps found under this app's name, in pages. Pages are
 * fetched by ActionRunnable mode 15 and shown by ListUpdateTask 13; LoadMoreListener 14 asks for the next
 * one, and loading set by a -1 status ends the list.
 */
public class AppSearchFragment extends androidx.fragment.app.o_2 {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public TextView emptyText;
    public final ArrayList items = new ArrayList();
    public AppListAdapter loader = null;
    public int page = 1;
    public boolean loading = false;
    public final int appId;

    public AppSearchFragment() {
        this.appId = -1;
    }

    public AppSearchFragment(int appId) {
        this.appId = appId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493010, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (m()) {
            this.recyclerView = view.findViewById(2131296804);
            this.recyclerView.setLayoutManager(new MyLinearLayoutManager());
            this.recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(2131165342), true, true));
            this.recyclerView.addOnScrollListener(new LoadMoreListener(14, this));
            this.refreshLayout = view.findViewById(2131296918);
            this.refreshLayout.setOnRefreshListener(new Callback(20, this));
            this.emptyView = view.findViewById(2131296790);
            this.emptyText = view.findViewById(2131296532);
            loadNextPage();
        }
    }

    public final void loadNextPage() {
        if (this.loading || !m()) {
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new ActionRunnable(this, null, null, 15));
    }
}
