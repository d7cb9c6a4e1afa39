package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import i0.P_2;
import i0.W_2;

public class MyLinearLayoutManager extends LinearLayoutManager {
	public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	// Layout pass that logs index errors instead of crashing
	@Override
	public final void a0(P_2 recycler, W_2 state) {
		try {
			super.a0(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	public MyLinearLayoutManager() {
		// Orientation 1 is LinearLayoutManager.VERTICAL.
		super(1);
	}
}
