/*
 * Runs a paged app list with a user header. onViewCreated() shows the avatar or a login click,
 * sets up the list with a LoadMoreListener and pull-to-refresh, and requests the first page.
 * loadNextPage() dispatches DispatchRunnable 27 only when no load is running and more pages
 * remain. reload() empties the list and resets paging before asking again. items, page, loading
 * and hasMore are the state shared with the loading code.
 */
package app.market.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.comment.CommentAdapter;
import app.ui.listener.LoadMoreListener;
import app.tasks.DispatchRunnable;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import touch.DelayTouchListener;
import helper.ErrorFormatter;
import callback.Callback;
import recycler.SpacingDecoration;

import moye.sine.market.SineMarket;
import moye.sine.market.view.MyLinearLayoutManager;

public class BaseAppListFragment extends androidx.fragment.app.o_2 {
	public RecyclerView recyclerView;
	public LinearLayout emptyView;
	public TextView emptyText;
	public int category;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Final, so reload() clears it in place rather than replacing it.
	 */
	public final ArrayList items = new ArrayList();
	/**
	 * reload() notifies it of the removed rows only when it is non-null.
	 */
	public CommentAdapter loader = null;
	/**
	 * Starts at 1 and is reset to 1 by reload().
	 */
	public int page = 1;
	/**
	 * While true, loadNextPage() dispatches nothing. reload() forces it back to false.
	 */
	public boolean loading = false;
	/**
	 * Volatile, so a write from any thread is seen by loadNextPage(). onDestroyView() sets it to
	 * false for good.
	 */
	public volatile boolean hasMore = true;

	public BaseAppListFragment() {
	}

	public BaseAppListFragment(int category) {
		this.category = category;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		if (!this.m()) {
			return;
		}
		// With a user present, the avatar loads circle-cropped with a placeholder and disk
		// caching. Otherwise the header gets the login click (action 0).
		if (SineMarket.user != null) {
			Context context = this.E();
			((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).as(Drawable.class).load(SineMarket.user.avatarUrl).placeholder(2131230853)).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((ImageView) view.findViewById(2131296970));
		} else {
			view.findViewById(2131296383).setOnClickListener(new ListHeaderClickListener(this, 0));
		}

		this.recyclerView = view.findViewById(2131296804);
		this.recyclerView.setHasFixedSize(true);
		this.E();
		this.recyclerView.setLayoutManager(new MyLinearLayoutManager());
		int spacing = this.getResources().getDimensionPixelSize(2131165342);
		this.recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));
		this.refreshLayout = view.findViewById(2131296918);
		this.refreshLayout.setEnabled(true);
		this.refreshLayout.setOnRefreshListener(new Callback(19, this));
		// Scroll-driven paging goes through LoadMoreListener action 13.
		this.recyclerView.addOnScrollListener(new LoadMoreListener(13, this));
		this.emptyView = view.findViewById(2131296790);
		this.emptyText = view.findViewById(2131296532);
		// The first page is requested before the header click handlers are attached.
		this.loadNextPage();
		view.findViewById(2131296805).setOnClickListener(new ListHeaderClickListener(this, 1));
		// A stored token replaces the login click set above with the profile click, once the user
		// is loaded.
		if (SineMarket.user != null && !PreferenceWriter.prefs.getString("token", "").isEmpty()) {
			view.findViewById(2131296383).setOnClickListener(new ListHeaderClickListener(this, 2));
		}

		ErrorFormatter.nextView(view.findViewById(2131296805), view, 2131296383).setOnTouchListener(new DelayTouchListener(1));
	}

	public final void loadNextPage() {
		// Example: a load in progress, or hasMore already false, returns without touching any
		// view.
		if (!this.loading && this.hasMore) {
			if (!this.m()) {
				return;
			}
			this.emptyView.setVisibility(View.VISIBLE);
			TaskDispatcher.dispatchMain(new DispatchRunnable(27, this));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2131493011, container, false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.hasMore = false;
	}

	public final void reload() {
		if (!this.m()) {
			return;
		}
		if (this.loader != null) {
			// The count is taken before clear(), so 20 rows report removal of range 0 to 19.
			this.loader.notifyItemRangeRemoved(0, this.items.size());
		}

		this.items.clear();
		// loading and page are reset, but hasMore is not. After onDestroyView(), reload dispatches nothing.
		this.loading = false;
		this.page = 1;
		this.loadNextPage();
	}
}
