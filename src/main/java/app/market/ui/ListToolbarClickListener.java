/*
 * Handles the two toolbar buttons of AppRecommendFragment: action 0 reloads through loadData(),
 * and any other value opens AppSearchActivity.
 */
package app.market.ui;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.app.AppSearchActivity;

public final class ListToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final AppRecommendFragment host;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
        case 0:
            this.host.loadData();
            break;
        default:
            this.host.startActivity(new Intent(this.host.E(), AppSearchActivity.class), null);
            break;
        }

    }

    public ListToolbarClickListener(AppRecommendFragment host, int action) {
        this.action = action;
        this.host = host;
    }
}
