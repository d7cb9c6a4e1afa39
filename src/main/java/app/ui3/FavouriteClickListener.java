/*
 * Routes clicks on the user centre's header buttons to one of three actions, chosen by the kind
 * given at construction.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.LeaderboardActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;

/**
 * kind 0 finishes the host activity and kind 2 opens the leaderboard. Other kinds open the
 * favourites list for the owner's user.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final int kind;
    public final UserCenterFragment owner;

    public FavouriteClickListener(UserCenterFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                this.owner.requireActivity().finish();
                return;
            case 2:
                this.owner.startActivity(new Intent(this.owner.E(), LeaderboardActivity.class), null);
                return;
            default:
                UserCenterFragment fragment = this.owner;
                // The favourites list opens only when m() returns true; otherwise the click does
                // nothing.
                if (fragment.m()) {
                    Intent intent = new Intent(fragment.E(), (Class<?>) AppFavouriteListActivity.class);
                    // Passes the owner's current userId under "userid". For a centre that follows
                    // the signed-in user, this is the id set at the last resume, or 0 when signed
                    // out.
                    intent.putExtra("userid", fragment.userId);
                    fragment.startActivity(intent, null);
                    return;
                }
                return;
        }
    }
}
