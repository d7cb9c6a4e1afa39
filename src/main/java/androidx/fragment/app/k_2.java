package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import host.ActivityHost;

/**
 * Stand-in for androidx.fragment.app.DialogFragment under its shortened name: the short members
 * the app's dialogs override and call are handed on to the real DialogFragment ones.
 */
public abstract class k_2 extends DialogFragment {
    @Override
    public void onAttach(Context context) {
        o((ActivityHost) context);
    }

    public void o(ActivityHost activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        p(savedInstanceState);
    }

    public void p(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return L(savedInstanceState);
    }

    public Dialog L(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return q(inflater, container);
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

    /** Called from onCreate: the dialog shows without a title bar. */
    public final void M() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public final void K(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void O() {
        dismiss();
    }

    public final void N(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final ActivityHost D() {
        return (ActivityHost) requireActivity();
    }

    public final Context E() {
        return requireContext();
    }

    public final Context i() {
        return getContext();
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
