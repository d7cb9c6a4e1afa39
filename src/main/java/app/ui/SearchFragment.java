/*
 * Search menu, built on BaseMenuFragment, that lets the user search apps or users. The backdrop
 * gets SearchClickListener action 0, the app button 1 and the user button 2. SearchClickListener
 * decides what each action does.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseMenuFragment;

import helper.ErrorFormatter;

import moye.sine.market.R;

import touch.DelayTouchListener;

public class SearchFragment extends BaseMenuFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        // The backdrop uses action 0, which only calls dismiss().
        view.findViewById(R.id.dialog).setOnClickListener(new SearchClickListener(this, 0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.app).setOnClickListener(new SearchClickListener(this, 1));
        view.findViewById(R.id.user).setOnClickListener(new SearchClickListener(this, 2));
        // The view returned by ErrorFormatter.nextView, starting from the app button, gets a
        // DelayTouchListener with argument 1.
        ErrorFormatter.nextView(view.findViewById(R.id.app), view, R.id.user)
                .setOnTouchListener(new DelayTouchListener(1));
    }
}
