package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for androidx.fragment.app.Fragment under its shortened name: the short members the
 * app's fragments override and call are handed on to the real Fragment ones. The lifecycle hooks
 * make the real super call themselves; E_3 is only the flag the overrides set.
 */
public abstract class o_2 extends Fragment {
    public View G;
    public boolean E_3;

    @Override
    public void onAttach(Context context) {
        o((AppCompatActivity) context);
    }

    public void o(AppCompatActivity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        G = q(inflater, container);
        return G;
    }

    public View q(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        A(view, savedInstanceState);
    }

    public void A(View view, Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        I(isVisibleToUser);
    }

    public void I(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        w();
    }

    public void w() {
    }

    @Override
    public void onPause() {
        super.onPause();
        v();
    }

    public void v() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        s();
        G = null;
    }

    public void s() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r();
    }

    public void r() {
    }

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
