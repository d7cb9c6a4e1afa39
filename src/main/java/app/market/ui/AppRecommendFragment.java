/*
 * Shows related apps for one category. onViewCreated() sets up the list, pull-to-refresh and two
 * toolbar buttons, then calls loadData(). loadData() shows the empty view and dispatches
 * ListLoadTask in mode 0. That task fetches the list and posts mode 1 back to the UI thread to
 * bind it. View fields are nulled in onDestroyView().
 */
package app.market.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.view.MyLinearLayoutManager;
import app.util.TaskDispatcher;
import callback.Callback;
import recycler.SpacingDecoration;
import touch.DelayTouchListener;
import helper.ErrorFormatter;

public class AppRecommendFragment extends androidx.fragment.app.o_2 {
	public RecyclerView recyclerView;
	public LinearLayout emptyView;
	/**
	 * Stays 0 when the no-argument constructor is used. It is passed unchanged to
	 * AppApi.getRelatedApps.
	 */
	public int category;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Replaced as a whole by ListLoadTask rather than appended to.
	 */
	public ArrayList items = new ArrayList();

	public AppRecommendFragment() {
	}

	public AppRecommendFragment(int category) {
		this.category = category;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		if (!m()) {
			return;
		}
		this.recyclerView = view.findViewById(2131296804);
		this.recyclerView.setHasFixedSize(true);
		this.E();
		this.recyclerView.setLayoutManager(new MyLinearLayoutManager());
		int spacing = this.getResources().getDimensionPixelSize(2131165342);
		this.recyclerView.addItemDecoration(new SpacingDecoration(spacing, true, true));

		this.emptyView = view.findViewById(2131296790);
		TextView emptyText = view.findViewById(2131296532);
		this.refreshLayout = view.findViewById(2131296918);
		this.refreshLayout.setEnabled(true);
		// Pull-to-refresh is routed through Callback action 18.
		this.refreshLayout.setOnRefreshListener(new Callback(18, this));
		view.findViewById(2131296805).setOnClickListener(new ListToolbarClickListener(this, 0));
		view.findViewById(2131296844).setOnClickListener(new ListToolbarClickListener(this, 1));
		// The DelayTouchListener goes on whatever view ErrorFormatter.nextView returns.
		ErrorFormatter.nextView(view.findViewById(2131296805), view, 2131296844).setOnTouchListener(new DelayTouchListener(1));
		this.loadData();
	}

	public final void loadData() {
		if (!this.m()) {
			return;
		}
		// The empty view stays up and the list stays hidden until ListLoadTask mode 1 swaps them.
		this.emptyView.setVisibility(View.VISIBLE);
		this.recyclerView.setVisibility(View.GONE);
		TaskDispatcher.dispatchMain(new ListLoadTask(this, 0));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2131493010, container, false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// ListLoadTask checks m() before it touches these fields again.
		this.recyclerView = null;
		this.refreshLayout = null;
		this.emptyView = null;
	}

}
