/*
 * Click handler for the login screen; each control has its own instance, and taskId picks the
 * action. 0 closes the screen, 1 opens registration, 2 opens password recovery, 3 shows the
 * privacy agreement, and any other value shows the user agreement. Both agreements open in
 * DialogActivity with a fixed title, a subtitle and body from string resources, and markdown set
 * to true.
 */
package user.actions;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int taskId;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int clickTaskId) {
        this.taskId = clickTaskId;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.taskId;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0: {
                int mode = LoginActivity.DEFAULT_MODE;

                loginActivity.finish();
                return;
            }
            case 1: {
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.getClass();
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                return;
            }
            case 2: {
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.getClass();
                loginActivity.startActivity(new Intent(loginActivity, ForgetActivity.class));
                return;
            }
            case 3: {
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.getClass();
                Intent intent = new Intent(loginActivity, DialogActivity.class);
                // The extras carry the fixed title, a subtitle and content from two string
                // resources, and a markdown flag marking the content as markdown.
                // RegisterClickListener uses the same resources, so both screens show the same
                // text.
                intent.putExtra("title", "隐私协议");
                intent.putExtra("subtitle", loginActivity.getResources().getString(2131755168));
                intent.putExtra("content", loginActivity.getResources().getString(2131755167));
                intent.putExtra("markdown", true);
                loginActivity.startActivity(intent);
                return;
            }
            default: {
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.getClass();
                // Reached for 4 and every other id, so an unexpected taskId opens the user
                // agreement rather than doing nothing.
                Intent intent2 = new Intent(loginActivity, DialogActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("subtitle", loginActivity.getResources().getString(2131755036));
                intent2.putExtra("content", loginActivity.getResources().getString(2131755035));
                intent2.putExtra("markdown", true);
                loginActivity.startActivity(intent2);
                return;
            }
        }
    }
}
