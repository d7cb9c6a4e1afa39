package app.tutorial;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.listener.MultiTaskRunnable;

/**
 * The tutorial's countdown tick: each second it posts MultiTaskRunnable (mode 1 for the app
 * detail tutorial, 2 for the main one) to the owner's UI thread, which counts the owner's
 * countdown down on the next button and enables it at the end.
 */
public final class FragmentHolder extends TimerTask {
    public final Activity owner;
    public final TextView text;
    public final View button;
    public final Timer timer;
    public final int mode;

    public FragmentHolder(Activity owner, TextView text, View button, Timer timer, int mode) {
        this.owner = owner;
        this.text = text;
        this.button = button;
        this.timer = timer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.owner.runOnUiThread(new MultiTaskRunnable(this, this.text, this.button, this.timer, this.mode));
    }
}
