/*
 * Shows a dialog of actions for one file: its name as the title, an install button and a delete
 * button. Each view gets a FileActionListener whose action number picks the behaviour: 0 on the
 * backdrop, 1 install, 2 delete. The install button is hidden for names that do not end in .apk.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseDialogFragment;

import app.comment.AppListAdapter;

import helper.ErrorFormatter;

import moye.sine.market.R;

import touch.DelayTouchListener;

import java.io.File;

/**
 * Action dialog for one file. Both file and adapter must be set before onViewCreated runs; a null
 * file throws there.
 */
public class ApkFileFragment extends BaseDialogFragment {
    public AppListAdapter adapter;
    public File file;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_apk_file, container, false);
        view.findViewById(R.id.dialog).setOnClickListener(new FileActionListener(this, 0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lower-casing first makes the test case-insensitive, so "Game.APK" keeps the install
        // button; any other name hides it.
        if (!file.getName().toLowerCase().endsWith(".apk")) {
            view.findViewById(R.id.install).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(file.getName());
        // The listener is still attached when the button is hidden, but a GONE view receives no
        // taps.
        view.findViewById(R.id.install).setOnClickListener(new FileActionListener(this, 1));
        view.findViewById(R.id.delete).setOnClickListener(new FileActionListener(this, 2));
        // The view returned by ErrorFormatter.nextView, starting from the install button, gets a
        // DelayTouchListener with argument 1.
        ErrorFormatter.nextView(view.findViewById(R.id.install), view, R.id.delete)
                .setOnTouchListener(new DelayTouchListener(1));
    }
}
