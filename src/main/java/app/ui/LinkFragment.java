/*
 * Dialog that offers to open or copy url. The backdrop is wired in onCreateView, and browser
 * (action 1) and copy (action 2) are wired in onViewCreated. CopyLinkListener reads url at tap
 * time, so url only has to be set before a button is pressed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseDialogFragment;

import helper.ErrorFormatter;

import moye.sine.market.R;

import touch.DelayTouchListener;

public class LinkFragment extends BaseDialogFragment {
    public String url;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_link, container, false);
        // The backdrop uses action 0, which only calls dismiss().
        view.findViewById(R.id.dialog).setOnClickListener(new CopyLinkListener(this, 0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.browser).setOnClickListener(new CopyLinkListener(this, 1));
        view.findViewById(R.id.copy).setOnClickListener(new CopyLinkListener(this, 2));
        // The view returned by ErrorFormatter.nextView, starting from the browser button, gets a
        // DelayTouchListener with argument 1.
        ErrorFormatter.nextView(view.findViewById(R.id.browser), view, R.id.copy).setOnTouchListener(new DelayTouchListener(1));
    }
}
