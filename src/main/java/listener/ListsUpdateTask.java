/*
 * Carries a target, three list values and a mode to the thread it is posted to. When run, it
 * builds a fresh MultiTaskRunnable from them in the same order and runs it at once on the current
 * thread, with no further dispatch.
 */
package listener;

import app.ui.listener.MultiTaskRunnable;

/**
 * Posted to the UI thread with the three leaderboard lists; mode 0 hands them to
 * MultiTaskRunnable mode 0, which builds the pages.
 */
public final class ListsUpdateTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public ListsUpdateTask(Object target, Object first, Object second, Object third, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public final void run() {
        new MultiTaskRunnable(this.target, this.first, this.second, this.third, this.mode).run();
    }
}
