/*
 * A Runnable that carries an int, a mode and a target. run switches on mode, and only mode 4 acts,
 * casting target to DetailFragment and overwriting its progress field.
 */
package task;

import page.DetailFragment;

/**
 * Hands a number to a fragment on the UI thread; mode 4 stores it in DetailFragment.progress.
 */
public final class ProgressRunnable implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public ProgressRunnable(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 4:
                ((DetailFragment) this.target).progress = this.value;
                return;
            // Other modes ignore both value and target.
            default:
                return;
        }
    }
}
