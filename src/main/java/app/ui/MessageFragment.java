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
 * Message dialog. Both title and content must be set before A runs.
 */
public class MessageFragment extends BaseDialogFragment {
    public String title;
    public String content;

    @Override
    public final View q(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // Action 1 on the backdrop and action 0 on confirm both lead to the same O() call.
        view.findViewById(R.id.dialog).setOnClickListener(new DismissListener(this, 1));
        return view;
    }

    @Override
    public final void A(View view, Bundle savedInstanceState) {
        super.A(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(content);

        // nextView gets confirm as both arguments, and the returned view dismisses the dialog.
        ErrorFormatter.nextView(view.findViewById(R.id.confirm), view, R.id.confirm)
                .setOnClickListener(new DismissListener(this, 0));
    }
}
