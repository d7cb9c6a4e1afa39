/*
 * A vertical LinearLayoutManager whose layout pass prints the trace of an
 * IndexOutOfBoundsException and goes on.
 */
package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
	public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	// Layout pass that logs index errors instead of crashing
	@Override
	public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	public MyLinearLayoutManager() {
		// Context is null and orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
		super(null, 1, false);
	}
}
