/*
 * Click handler for the registration screen. taskId 0 closes it, 1 opens the login screen, 2 shows
 * the privacy agreement, and any other value shows the user agreement, both in DialogActivity with
 * markdown content.
 */
package user.actions;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
    public final int taskId;
    public final RegisterActivity activity;


    public RegisterClickListener(RegisterActivity activity, int clickTaskId) {
        this.taskId = clickTaskId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity;
        int i = this.taskId;
        switch (i) {
            case 0: {
                int mode = RegisterActivity.DEFAULT_MODE;

                activity.finish();
                return;
            }
            case 1: {
                int mode = RegisterActivity.DEFAULT_MODE;
                registerActivity = this.activity;
                registerActivity.getClass();
                registerActivity.startActivity(new Intent(registerActivity, LoginActivity.class));
                return;
            }
            case 2: {
                int mode = RegisterActivity.DEFAULT_MODE;
                registerActivity = this.activity;
                registerActivity.getClass();
                // Uses the same extras and string resources as LoginClickListener's privacy
                // branch, so both screens show the same privacy text.
                Intent intent = new Intent(registerActivity, DialogActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("subtitle", registerActivity.getResources().getString(2131755168));
                intent.putExtra("content", registerActivity.getResources().getString(2131755167));
                intent.putExtra("markdown", true);
                registerActivity.startActivity(intent);
                return;
            }
            default: {
                int mode = RegisterActivity.DEFAULT_MODE;

                registerActivity = this.activity;
                registerActivity.getClass();
                // Reached for 3 and any other id. It opens the user agreement with the same
                // resources as the login screen's default branch.
                Intent intent2 = new Intent(registerActivity, DialogActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("subtitle", registerActivity.getResources().getString(2131755036));
                intent2.putExtra("content", registerActivity.getResources().getString(2131755035));
                intent2.putExtra("markdown", true);
                registerActivity.startActivity(intent2);
                return;
            }
        }
    }
}
