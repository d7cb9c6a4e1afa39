package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for androidx.fragment.app.Fragment under its shortened name: the app's fragments
 * override the real lifecycle methods, and the short members they call are handed on to the real
 * Fragment ones.
 */
public abstract class o_2 extends Fragment {

    public final AppCompatActivity D() {
        return (AppCompatActivity) requireActivity();
    }

    public final Context E() {
        return requireContext();
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final Context i() {
        return getContext();
    }

    public final FragmentManager k() {
        return getParentFragmentManager();
    }

    public final Resources l() {
        return getResources();
    }

    public final boolean m() {
        return isAdded();
    }

    public final void J(Intent intent, Bundle options) {
        startActivity(intent, options);
    }
}
