/*
 * Click handler for the account-security screen. Ids 0, 1 and 2 open the login history, privacy
 * settings and verification screens. Any other id is the password change: it checks that the old
 * and new password fields are filled, and only then hands both EditText views to ActionRunnable 9.
 */
package user.actions;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.market.task.ActionRunnable;

import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.PrivacySettingActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;

import toast.ToastUtil;

public final class SafeClickListener implements View.OnClickListener {
    public final int taskId;
    public final SafeActivity activity;

    public SafeClickListener(SafeActivity safeActivity, int clickTaskId) {
        this.taskId = clickTaskId;
        this.activity = safeActivity;
    }

    @Override
    public final void onClick(View view) {
        SafeActivity safeActivity;
        int i = this.taskId;
        switch (i) {
            case 0: {
                int mode = SafeActivity.DEFAULT_MODE;
                safeActivity = this.activity;
                safeActivity.getClass();
                safeActivity.startActivity(new Intent(safeActivity, LoginHistoryActivity.class));
                return;
            }
            case 1: {
                int mode = SafeActivity.DEFAULT_MODE;

                safeActivity = this.activity;
                safeActivity.getClass();
                safeActivity.startActivity(new Intent(safeActivity, PrivacySettingActivity.class));
                return;
            }
            case 2: {
                int mode = SafeActivity.DEFAULT_MODE;

                safeActivity = this.activity;
                safeActivity.getClass();
                safeActivity.startActivity(new Intent(safeActivity, SafeVerifyActivity.class));
                return;
            }
            default: {
                int mode = SafeActivity.DEFAULT_MODE;

                final SafeActivity target = this.activity;
                final EditText oldPassword = (EditText) target.findViewById(2131296744);
                final EditText newPassword = (EditText) target.findViewById(2131296731);
                // The old password is checked first, so when both fields are empty only the
                // old-password prompt appears. The text is not trimmed, so spaces alone count as
                // input.
                if (oldPassword.getText().toString().isEmpty()) {
                    ToastUtil.show(target, "请输入旧密码");
                    return;
                } else if (newPassword.getText().toString().isEmpty()) {
                    ToastUtil.show(target, "请输入新密码");
                    return;
                } else {
                    // The two EditText views themselves are passed, not copies of their text.
                    TaskDispatcher.dispatchMain(new ActionRunnable(target, oldPassword, newPassword, 9));
                    return;
                }
            }
        }
    }
}
