/*
 * Handles long presses on the about screen, with the constructor's action code choosing the
 * effect: code 0 replaces the text of the view with id add, and any other code opens CopyActivity
 * carrying the text built by AppUtils.getAboutText.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.CopyActivity;

public final class AboutLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutLongClickListener(AboutActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                int defaultValue = AboutActivity.defaultValue;
                ((TextView) this.activity.findViewById(R.id.add)).setText("或者——哥哥");
                // Returning true marks the long press as consumed by this listener.
                return true;
            default:
                int defaultValue2 = AboutActivity.defaultValue;
                this.activity.getClass();
                Intent intent = new Intent(this.activity, CopyActivity.class);
                intent.putExtra("content", AppUtils.getAboutText(this.activity));
                this.activity.startActivity(intent);
                // Returning false leaves the long press unconsumed, so the view may still handle
                // it after CopyActivity has been started.
                return false;
        }
    }
}
