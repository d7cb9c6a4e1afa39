/*
 * Handles taps on the about screen, where one listener class serves several views and the action
 * code given at construction picks what a tap does. Codes 0 and 1 hand off to the activity to
 * close it or to check for updates. Codes 2 and 3 open DialogActivity with a title, a subtitle and
 * a body taken from string resources. Any other code counts taps in the activity's clicks field.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import toast.ToastUtil;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DialogActivity;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes, so each view that needs a different effect
     * gets its own listener instance.
     */
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultValue = AboutActivity.defaultValue;
                this.activity.finish();
                return;
            case 1:
                int defaultValue2 = AboutActivity.defaultValue;
                this.activity.checkUpdate();
                return;
            case 2:
                int defaultValue3 = AboutActivity.defaultValue;
                this.activity.getClass();
                Intent intent = new Intent(this.activity, DialogActivity.class);
                // These four extras are all the input DialogActivity receives; cases 2 and 3
                // differ only in the title literal and the two string resources they read.
                intent.putExtra("title", "隐私协议");
                intent.putExtra("subtitle", this.activity.getResources().getString(R.string.privacy_time));
                intent.putExtra("content", this.activity.getResources().getString(R.string.privacy_agreement_content));
                intent.putExtra("markdown", true);
                this.activity.startActivity(intent);
                return;
            case 3:
                int defaultValue4 = AboutActivity.defaultValue;
                this.activity.getClass();
                Intent intent2 = new Intent(this.activity, DialogActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("subtitle", this.activity.getResources().getString(R.string.user_time));
                intent2.putExtra("content", this.activity.getResources().getString(R.string.user_agreement_content));
                intent2.putExtra("markdown", true);
                this.activity.startActivity(intent2);
                return;
            default:
                AboutActivity aboutActivity = this.activity;
                // The counter lives on the activity, not on this listener, so taps are added up
                // across every default-code listener sharing that activity. Example: clicks at 4
                // becomes 5, the toast shows and the counter goes back to 0; clicks at 2 only
                // becomes 3.
                int i = aboutActivity.clicks + 1;
                aboutActivity.clicks = i;
                if (i >= 5) {
                    aboutActivity.clicks = 0;
                    ToastUtil.show(aboutActivity, "Ciallo～(∠・ω< )⌒★");
                    return;
                }
                return;
        }
    }
}
