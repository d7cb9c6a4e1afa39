/*
 * Lists the replies under one parent comment, identified by the "fatherid" extra. refresh() clears
 * the list, resets page and loading, and queues a ReplyLoadTask with mode 1, while loadReplies()
 * queues one with mode 0 only when no load is marked as running. Both tasks receive this activity,
 * so they share the replies list, page, loading flag and adapter with it.
 */
package moye.sine.market.newui.activity.reply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listener.LoadMoreListener;

import app.base.BaseActivity;

import reply.task.ReplyLoadTask;

import java.util.ArrayList;

import app.comment.CommentAdapter;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import app.util.TaskDispatcher;

import recycler.SpacingDecoration;

public class ReplyInfoActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public final ArrayList replies = new ArrayList<>();

    public int fatherId;
    /**
     * Starts null and is never assigned in this class, so the first refresh() skips the adapter
     * notification.
     */
    public CommentAdapter adapter = null;

    public boolean loading = false;

    public int page = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);

        fatherId = getIntent().getIntExtra("fatherid", -1);
        if (fatherId == -1){
            finish();
            return;
        }

        setToolbarTitle("评论详情");
        setupHeaderButtons();

        TextView tvNothing = findViewById(R.id.info);
        tvNothing.setText("没有回复");

        recyclerView = findViewById(R.id.list_app);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        int spacing = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);

        recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));

        refreshLayout = findViewById(R.id.list_refresh);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(()->{
            refreshLayout.setRefreshing(true);
            refresh();
        });

        recyclerView.addOnScrollListener(new LoadMoreListener(3, this));

        // The first load goes through refresh(), the same path as pull-to-refresh.
        refresh();
    }

    public final void loadReplies(){
        // Only reads the flag; unlike search in the app search screen, this method never sets it.
        if (loading){
            return;
        }

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        TaskDispatcher.dispatchMain(new ReplyLoadTask(this, 0));
    }

    public final void refresh(){
        if (adapter != null){
            // Notified with the old size before clear(), so the removed range matches what the
            // adapter last showed.
            adapter.notifyItemRangeRemoved(0, replies.size());
        }
        replies.clear();
        // Forcing loading to false means a refresh is never blocked by an unfinished page load; it
        // also queues its task directly, without the guard.
        loading = false;

        page = 1;
        TaskDispatcher.dispatchMain(new ReplyLoadTask(this, 1));
    }
}
