package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseDialogFragment;

import helper.ErrorFormatter;

import moye.sine.market.R;

/**
 * Message dialog. Both title and content must be set before onViewCreated runs.
 */
public class MessageFragment extends BaseDialogFragment {
    public String title;
    public String content;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // Action 1 on the backdrop and action 0 on confirm both lead to the same dismiss() call.
        view.findViewById(R.id.dialog).setOnClickListener(new DismissListener(this, 1));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(content);

        // nextView gets confirm as both arguments, and the returned view dismisses the dialog.
        ErrorFormatter.nextView(view.findViewById(R.id.confirm), view, R.id.confirm)
                .setOnClickListener(new DismissListener(this, 0));
    }
}
