/*
 * Click handler for SearchFragment. Action 0 dismisses, action 1 starts AppSearchActivity, and any
 * other value starts UserSearchActivity. Both search branches leave the menu open underneath the
 * new activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final int action;
    public final SearchFragment fragment;

    public SearchClickListener(SearchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                SearchFragment fragment = this.fragment;
                // The null second argument means no activity launch options.
                fragment.startActivity(new Intent(fragment.requireContext(), AppSearchActivity.class), null);
                return;
            default:
                fragment = this.fragment;
                fragment.startActivity(new Intent(fragment.requireContext(), UserSearchActivity.class), null);
                return;
        }
    }
}
