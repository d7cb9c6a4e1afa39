/*
 * Runnable whose mode and target are fixed at construction; when run in mode 0 it makes the stored
 * scroll view carry out its pending scroll. It can be posted to a handler or view to defer that
 * scroll.
 */
package scroll;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;


/**
 * Mode 0 casts target to AppNestedScrollView; other modes do nothing.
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
        }
    }
}
