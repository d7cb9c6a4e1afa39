/*
 * Click handler for the verification screen. Id 0 disables the send control and dispatches
 * TaskRunnable 12. Any other id submits the entered code through TaskRunnable 13, once a code has
 * been sent and the field is not empty.
 */
package user.actions;

import android.view.View;
import android.widget.EditText;

import app.market.task.TaskRunnable;

import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.user.SafeVerifyActivity;

import toast.ToastUtil;

public final class SafeVerifyClickListener implements View.OnClickListener {
    public final int taskId;
    public final SafeVerifyActivity activity;

    public SafeVerifyClickListener(SafeVerifyActivity activity, int clickTaskId) {
        this.taskId = clickTaskId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.taskId) {
            case 0:

                int mode = SafeVerifyActivity.DEFAULT_MODE;
                view.setEnabled(false);
                TaskDispatcher.dispatchMain(new TaskRunnable(this.activity, view, 12));
                return;
            default:

                // A verifyStep of -1 stops the submission with a prompt to send the code first.
                if (this.activity.verifyStep == -1) {
                    ToastUtil.show(this.activity, "请先发送验证码");
                    return;
                }
                final EditText editText = (EditText) this.activity.findViewById(2131296447);
                // An empty code field stops here with a prompt. Any non-empty text, spaces
                // included, is passed on.
                if (editText.getText().toString().isEmpty()) {
                    ToastUtil.show(this.activity, "请输入验证码");
                    return;
                } else {
                    TaskDispatcher.dispatchMain(new TaskRunnable(this.activity, editText, 13));
                    return;
                }
        }
    }
}
