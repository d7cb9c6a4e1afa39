/*
 * Forces every scroll to last 1500 ms: both startScroll overloads ignore any duration passed in,
 * so a page change asked for in 250 ms still takes 1.5 s.
 */
package app.ui2;

import android.content.Context;
import android.widget.Scroller;

public final class SlowScroller extends Scroller {

    public SlowScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, 1500);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 1500);
    }
}
