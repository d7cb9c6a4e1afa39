/*
 * One click handler for three list-header actions, chosen by action. Action 0 opens login, 1 calls
 * reload(), and any other value opens the current user's profile.
 */
package app.market.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;
import ui.shape.EmojiDeleteHelper;
import app.util.PreferenceWriter;

public final class ListHeaderClickListener implements View.OnClickListener {
    public final int action;
    public final BaseAppListFragment host;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.host.startActivity(new Intent(this.host.E(), LoginActivity.class), null);
                return;
            case 1:
                this.host.reload();
                return;
            default:
                // Every value other than 0 and 1 ends up here. It reads the static user's id and
                // avatar, so that user must be non-null. With the transition preference on API
                // 21+, the options bundle comes from EmojiDeleteHelper.createTransitionHelper for
                // the clicked view.
                Intent userIntent = new Intent(this.host.E(), UserInfoActivity.class);
                userIntent.putExtra("userid", SineMarket.user.id);
                userIntent.putExtra("user_avatar", SineMarket.user.avatarUrl);
                if (PreferenceWriter.prefs.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
                    this.host.startActivity(userIntent, EmojiDeleteHelper.createTransitionHelper(this.host.getActivity(), v).getExtras());
                } else {
                    this.host.startActivity(userIntent, null);
                }
                return;
        }
    }

    public ListHeaderClickListener(final BaseAppListFragment host, int action) {
        this.action = action;
        this.host = host;
    }
}
