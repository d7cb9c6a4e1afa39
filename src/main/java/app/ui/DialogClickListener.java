/*
 * Click handler for ConfirmDialogFragment. Mode 0 and mode 1 both report false, and any other mode
 * reports true. Every branch skips the callback when the listener is null and then dismisses the
 * dialog.
 */
package app.ui;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final ConfirmDialogFragment fragment;

    public DialogClickListener(ConfirmDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ConfirmDialogFragment dialog = fragment;
                // The null check lets a dialog be shown without a listener and still close on a
                // tap.
                if (dialog.listener != null) {
                    dialog.listener.onResult(false);
                }
                dialog.dismiss();
                return;
            case 1:
                dialog = fragment;
                if (dialog.listener != null) {
                    dialog.listener.onResult(false);
                }
                dialog.dismiss();
                return;
            default:
                dialog = fragment;
                if (dialog.listener != null) {
                    dialog.listener.onResult(true);
                }
                dialog.dismiss();
                return;
        }
    }
}
