/*
 * Inflates the shared list layout. Once the view exists, it posts an ActionRunnable with mode 13
 * to the main thread, passing this fragment and the new view.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.market.task.ActionRunnable;
import app.util.TaskDispatcher;
import moye.sine.market.R;

/**
 * MainActivity's middle page: the grid of app tags (GET tag/list, ActionRunnable modes 13 and 14); a tag
 * opens its app list.
 */
public class TagFragment extends androidx.fragment.app.o_2 {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Nothing is posted when m() returns false, and the inflated layout is left as it is.
        if (m()) {
            TaskDispatcher.dispatchMain(new ActionRunnable(this, view, null, 13));
        }
    }
}
