/*
 * Re-enables the given view. Task 0 and every other id both call setEnabled(true); they differ
 * only in which activity's DEFAULT_MODE they read into a local.
 */
package user.actions;

import android.view.View;

import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;

public final class EnableViewTask implements Runnable {
    public final int taskId;
    public final View view;

    public EnableViewTask(View view, int taskId) {
        this.taskId = taskId;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {

                int mode = ForgetActivity.DEFAULT_MODE;
                view.setEnabled(true);
                return;
            }
            default: {

                int mode = SafeVerifyActivity.DEFAULT_MODE;
                view.setEnabled(true);
            }
        }
    }
}
