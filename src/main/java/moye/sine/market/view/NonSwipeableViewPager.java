/*
 * A ViewPager that ignores touch paging until setSwipeable(true) is called.
 */
package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {
	public boolean swipeable = false;
	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While swipeable is false the && skips the super call, so the pager neither intercepts
		// nor consumes touches and they stay with child views.
		return swipeable && super.onInterceptTouchEvent(event);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return swipeable && super.onTouchEvent(event);
	}
	
	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}
}
