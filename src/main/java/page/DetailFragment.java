/*
 * Adds one public int, progress, to the fragment base class and has no logic of its own.
 */
package page;

import app.util.AppApi;

/**
 * Fragment of DispatchRunnable case 24: it is handed the number AppApi.countUpdates(context) returns, through
 * ProgressRunnable mode 4.
 */
public class DetailFragment extends androidx.fragment.app.o_2 {
    public int progress;
}
