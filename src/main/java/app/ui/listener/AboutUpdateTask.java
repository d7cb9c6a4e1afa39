/*
 * Runs the update-check follow-up for the about screen as a Runnable whose action code picks a
 * step. Step 0 dispatches a ResultAction through TaskDispatcher.dispatchMain and then posts step 1
 * with runOnUiThread. Step 1 rewrites the event label as the profile_version string followed by
 * one of two status suffixes, chosen by comparing SineMarket.latestVersionCode with a fixed build
 * code.
 */
package app.ui.listener;

import android.widget.TextView;

import app.util.TaskDispatcher;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;

public final class AboutUpdateTask implements Runnable {
    public final int action;
    public final AboutActivity activity;

    public AboutUpdateTask(AboutActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int defaultValue = AboutActivity.defaultValue;
                this.activity.getClass();
                TaskDispatcher.dispatchMain(new task.ResultAction(this.activity, true));
                // Step 1 writes to a view, so it is posted through runOnUiThread rather than run
                // inline from whatever thread step 0 is on; it is queued only after the
                // ResultAction dispatch.
                this.activity.runOnUiThread(new AboutUpdateTask(this.activity, 1));
                return;
            default:
                int defaultValue2 = AboutActivity.defaultValue;
                this.activity.getClass();
                // Compares the known latest version code against this build's
                if (SineMarket.latestVersionCode > 2025051001) {
                    ((TextView) this.activity.findViewById(R.id.event)).setText(this.activity.getResources().getString(R.string.profile_version) + "  |  发现新版本");
                    return;
                } else {
                    ((TextView) this.activity.findViewById(R.id.event)).setText(this.activity.getResources().getString(R.string.profile_version) + "  |  已是最新版本");
                    return;
                }
        }
    }
}
