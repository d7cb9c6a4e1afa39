package androidx.fragment.app;

import android.content.Context;

/**
 * Stand-in for androidx.fragment.app.Fragment under its shortened name: the app's fragments
 * override the real lifecycle methods and call two short members, handed on to the real ones:
 * E is requireContext() and m isAdded().
 */
public abstract class o_2 extends Fragment {

    public final Context E() {
        return requireContext();
    }

    public final boolean m() {
        return isAdded();
    }
}
