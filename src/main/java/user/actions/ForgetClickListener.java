/*
 * Click handler for the password-recovery screen. Mode 0 switches the single input between
 * username entry and numeric entry, and resets its text, the message line and two views. Any other
 * mode checks the input and hands it to an ActionRunnable.
 */
package user.actions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.market.task.ActionRunnable;

import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.user.ForgetActivity;

public final class ForgetClickListener implements View.OnClickListener {
    public final int mode;
    public final ForgetActivity activity;
    public final EditText input;

    public ForgetClickListener(ForgetActivity forgetActivity, EditText editText, int clickMode) {
        this.mode = clickMode;
        this.activity = forgetActivity;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditText editText = this.input;
                ForgetActivity forgetActivity = this.activity;
                // usernameMode still holds the old mode here and is flipped only at the end. So
                // true switches the field to numeric input (type 2) with the matching hint, and
                // false switches it back to plain text (type 1).
                if (forgetActivity.usernameMode) {
                    editText.setText("");
                    editText.setHint("QQ号");
                    editText.setInputType(2);
                    ((TextView) view).setText("只记得用户名？");
                } else {
                    editText.setText("");
                    editText.setHint("用户名");
                    editText.setInputType(1);
                    ((TextView) view).setText("只记得QQ号？");
                }
                ((TextView) forgetActivity.findViewById(2131296961)).setText("");
                // Visibility 8 is View.GONE, so both views are hidden whenever the mode changes.
                forgetActivity.findViewById(2131296773).setVisibility(8);
                forgetActivity.findViewById(2131296916).setVisibility(8);
                forgetActivity.usernameMode = !forgetActivity.usernameMode;
                return;
            default:
                int i = ForgetActivity.DEFAULT_MODE;

                // Fewer than two characters shows a prompt and stops. Otherwise the clicked view
                // is disabled before task 6 is dispatched, so a second click cannot send it again.
                if (this.input.getText().length() < 2) {
                    ((TextView) this.activity.findViewById(2131296961)).setText("请输入用户名或QQ号");
                    return;
                } else {
                    view.setEnabled(false);
                    TaskDispatcher.dispatchMain(new ActionRunnable(this.activity, this.input, view, 6));
                }
        }
    }
}
