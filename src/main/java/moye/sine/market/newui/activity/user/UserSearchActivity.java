/*
 * Lists users matching a keyword in a RecyclerView with pull-to-refresh and load-more listeners.
 * startNewSearch empties the results, puts back the leading AppLink entry, resets page to 1 and
 * calls fetchUsers. fetchUsers sets the loading flag, shows the progress view and hands the
 * keyword to a TaskRunnable on the main dispatcher. While loading stays true, further fetches are
 * dropped.
 */
package moye.sine.market.newui.activity.user;

import callback.Callback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import model.AppLink;

import app.base.BaseActivity;
import app.comment.MediaCommentAdapter;
import app.market.task.TaskRunnable;
import app.ui.listener.LoadMoreListener;
import app.util.TaskDispatcher;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import recycler.RecyclerHelper;
import recycler.SpacingDecoration;

public class UserSearchActivity extends BaseActivity {
	public final ArrayList results = new ArrayList();
	public RecyclerView resultList;
	public SwipeRefreshLayout refreshLayout;
	public MediaCommentAdapter adapter = null;
	public String keyword = null;
	public boolean loading = false;
	public int page = 1;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresults);
		setToolbarTitle("搜索用户");
		setupHeaderButtons();
		
		final TextView textView = findViewById(R.id.info);
		textView.setText("没有搜索结果");
		
		// The list always starts with one AppLink entry, both here and after each new search.
		AppLink container = new AppLink();
		results.add(container);
		
		resultList = findViewById(R.id.resultlist);
		resultList.setHasFixedSize(true);
		resultList.setLayoutManager(new MyLinearLayoutManager());
        RecyclerHelper.configure(resultList);
        resultList.setItemViewCacheSize(20);
        resultList.setDrawingCacheEnabled(true);
        resultList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		
		refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout.setEnabled(true);
		refreshLayout.setOnRefreshListener(new Callback(13, this));
		
		resultList.addOnScrollListener(new LoadMoreListener(11, this));
		
		final int spacing = getResources().getDimensionPixelSize(R.dimen.ui_spacing);
		resultList.addItemDecoration(new SpacingDecoration(spacing, true, true));
		
		adapter = new MediaCommentAdapter(this, results, true);
        resultList.setAdapter(adapter);
	}
	public final void startNewSearch(String keyword) {
		if (keyword == null) return;
		// Removal is announced with the size taken before clear; after clear the size would be 0
		// and no rows would be reported removed.
		if (adapter != null) adapter.notifyItemRangeRemoved(0, results.size());
		results.clear();
		results.add(new AppLink());
		page = 1;
		fetchUsers(keyword);
	}
	public final void fetchUsers(String nick) {
		// Only this method sets loading. Until it goes back to false, a new search still clears
		// the list and resets page, but fetches nothing.
		if (loading) return;
		loading = true;
		// The keyword is stored before dispatch so that later loads can reuse it.
		keyword = nick;
        View authorProgress = findViewById(R.id.loading);
        authorProgress.setVisibility(View.VISIBLE);
		TaskDispatcher.dispatchMain(new TaskRunnable(this, nick, 15));
	}
}
