package scroll;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

import delay.ScrollDelayer;

/**
 * Mode 0 casts target to AppNestedScrollView; any other mode casts it to ScrollDelayer.
 */
public final class ScrollRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ScrollRunnable(int i, Object obj) {
        mode = i;
        target = obj;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            {
                int i = AppNestedScrollView.DEFAULT_STATE;
                ((AppNestedScrollView) target).runPendingScroll();
                return;
            }
            default:
            {
                ScrollDelayer scrollDelayer = (ScrollDelayer) target;
                // Throws NullPointerException here if target is null.
                scrollDelayer.getClass();
                while (true) {
                    long delayNanos = scrollDelayer.nextDelay(System.nanoTime());
                    // -1 ends the loop; 0 loops again at once without waiting.
                    if (delayNanos == -1) {
                        return;
                    }
                    if (delayNanos > 0) {
                        // Splits nanoseconds for wait(millis, nanos): 2,500,000 ns gives 2 ms plus
                        // 500,000 ns.
                        long millis = delayNanos / 1000000;
                        delayNanos -= 1000000 * millis;
                        synchronized (scrollDelayer) {
                            try {
                                // Interrupts are swallowed; the loop recomputes the delay and
                                // carries on.
                                scrollDelayer.wait(millis, (int) delayNanos);
                            } catch (InterruptedException unused) {
                            }
                        }
                    }
                }
            }
        }
    }
}
