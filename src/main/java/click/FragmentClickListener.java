/*
 * Click listener that holds the detail fragment, the app, a context and the root view. For action
 * 3 it builds a MultiTaskRunnable in mode 5 from them and hands it to TaskDispatcher.dispatchMain.
 * Any other action makes the click do nothing.
 */
package click;

import android.content.Context;
import android.view.View;

import app.market.ui.AppInfoFragment;
import app.ui.listener.MultiTaskRunnable;
import app.util.TaskDispatcher;

/**
 * Action 3: the favourite button of the app detail; MultiTaskRunnable's default mode adds or
 * removes the favourite off the main thread.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final Object app;
    public final Context context;
    public final View root;
    /**
     * Picks the onClick branch; only 3 is handled.
     */
    public final int action;

    public FragmentClickListener(AppInfoFragment fragment, Object app, Context context, View root, int action) {
        this.fragment = fragment;
        this.app = app;
        this.context = context;
        this.root = root;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                // The four captured fields become the runnable's first arguments in the same
                // order, followed by mode 5.
                TaskDispatcher.dispatchMain(new MultiTaskRunnable(this.fragment, this.app, this.context, this.root, 5));
                return;
            default:
                return;
        }
    }
}
