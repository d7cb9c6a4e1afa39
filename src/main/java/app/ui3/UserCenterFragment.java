/*
 * Fragment for a user's centre page. onCreateView inflates and keeps the root view. onViewCreated
 * wires the header buttons and every menu entry to listeners. onResume filters the menu by sign-in
 * state, then either dispatches a stats load or clears two text fields. The no-argument
 * constructor makes the fragment follow whoever is signed in, while the int constructor fixes it
 * to one user id. onDestroyView drops the root view and the loaded flag.
 */
package app.ui3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import app.tasks.DispatchRunnable;
import app.ui2.UserMenuListener;

import app.util.TaskDispatcher;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import helper.ErrorFormatter;

public class UserCenterFragment extends o_2 {
    public View rootView;
    /**
     * Set true once the listeners are wired in onViewCreated and reset in onDestroyView; volatile
     * so that other threads read the latest value.
     */
    public volatile boolean loaded = false;
    public int userId;

    /** The main screen's centre: its stats are those of whoever is signed in at each resume. */
    public boolean followsUser;

    public UserCenterFragment() { followsUser = true; }

    public UserCenterFragment(int userId) {
        this.userId = userId;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (m()) {
            View backButton = view.findViewById(R.id.name_header_back_button);
            backButton.setOnClickListener(new FavouriteClickListener(this, 0));
            View favouriteButton = ErrorFormatter.nextView(backButton, view, 2131296631);
            favouriteButton.setOnClickListener(new FavouriteClickListener(this, 2));
            ErrorFormatter.nextView(favouriteButton, view, R.id.favourite_button).setOnClickListener(new FavouriteClickListener(this, 1));
            ViewGroup menu = view.findViewById(R.id.user_menu);
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                // Each menu child gets its own listener carrying its index, so the order of the
                // menu's children decides what each entry does.
                item.setOnClickListener(new UserMenuListener(this, i));
            }
            loaded = true;
        }
    }

    /** Each time the centre comes back: the menu and the stats follow the signed-in user. */
    @Override
    public final void onResume() {
        super.onResume();
        // Relies on rootView, which is set in onCreateView and cleared in onDestroyView.
        ViewGroup menu = rootView.findViewById(R.id.user_menu);
        // banned is true only when someone is signed in and their banTime, in milliseconds, is
        // later than now.
        boolean in = SineMarket.user != null, banned = in && SineMarket.user.banTime > System.currentTimeMillis();
        for (int i = 0; i < menu.getChildCount(); i++) {
            Object need = menu.getChildAt(i).getTag();
            // A child's tag decides when it shows: no tag means always, "in" only when signed in,
            // "out" only when signed out, and "ban" only when banned. For example, a signed-in
            // banned user sees the untagged, "in" and "ban" entries.
            menu.getChildAt(i).setVisibility(need == null || need.equals(in ? "in" : "out") || need.equals("ban") && banned ? View.VISIBLE : View.GONE);
        }
        // For a following centre, signing out sets userId to 0, which takes the clearing branch
        // below.
        if (followsUser) userId = in ? SineMarket.user.id : 0;
        if (userId != 0) {
            TaskDispatcher.dispatchMain(new DispatchRunnable(28, this));
        } else {
            ((TextView) rootView.findViewById(2131296631)).setText("");
            ((TextView) rootView.findViewById(2131296556)).setText("");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(2131493025, container, false);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.loaded = false;
        this.rootView = null;
    }
}
