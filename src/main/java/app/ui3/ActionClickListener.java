/*
 * One click listener shared by the upload list's two buttons. Action 0 reloads the list from the
 * first page, and any other action opens the app search screen.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.o_2;

import moye.sine.market.newui.activity.app.AppSearchActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final UserUploadFragment owner;

    public ActionClickListener(UserUploadFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.refreshList();
                return;
            default:
                o_2 fragment = this.owner;
                // getClass() only dereferences the fragment, so a null owner throws here before
                // startActivity is reached.
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.E(), (Class<?>) AppSearchActivity.class), null);
                return;
        }
    }
}
