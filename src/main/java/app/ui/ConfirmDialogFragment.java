/*
 * Confirmation dialog with a title, a message, a positive button and an optional negative button.
 * newInstance copies its arguments into public fields, and onViewCreated reads them into the
 * views. Taps go through DialogClickListener, which calls ConfirmListener.onResult with false for
 * the backdrop (mode 0) or the negative view (mode 1), and with true for positive (mode 2).
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseDialogFragment;

import helper.ErrorFormatter;

import moye.sine.market.R;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public String title;
    public String message;
    public String buttonText;
    public ConfirmListener listener;
    public boolean showButton;

    /**
     * The content argument is stored as message. The listener may be null, and DialogClickListener
     * then only dismisses.
     */
    public static ConfirmDialogFragment newInstance(String title, String content, ConfirmListener listener,
            String buttonText, boolean showButton) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.title = title;
        dialogFragment.message = content;
        dialogFragment.listener = listener;
        dialogFragment.buttonText = buttonText;
        dialogFragment.showButton = showButton;
        return dialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        view.findViewById(R.id.dialog).setOnClickListener(new DialogClickListener(this, 0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);

        ((TextView) view.findViewById(R.id.positive_text)).setText(buttonText);
        // Only the negative view is hidden when showButton is false. The positive button always
        // shows buttonText.
        if (!showButton) {
            view.findViewById(R.id.negative).setVisibility(View.GONE);
        }

        // Mode 1 goes on the view reached by two nested ErrorFormatter.nextView calls that start
        // from the negative view.
        ErrorFormatter.nextView(ErrorFormatter.nextView(view.findViewById(R.id.negative), view, R.id.positive),
                view, R.id.negative).setOnClickListener(new DialogClickListener(this, 1));
        view.findViewById(R.id.positive).setOnClickListener(new DialogClickListener(this, 2));
    }
}
