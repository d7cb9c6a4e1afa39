package app.ui;

import android.view.View;

/**
 * Both actions call dialog.dismiss(), so the action value does not change the behaviour.
 */
public final class DismissListener implements View.OnClickListener {

    public final int action;
    public final MessageFragment dialog;

    public DismissListener(MessageFragment fragment, int action) {
        this.action = action;
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
