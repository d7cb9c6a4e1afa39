/*
 * Shows a list of users in a RecyclerView that reuses the app-list layout, with a fixed size, a
 * linear layout manager and spacing around the items. The users come in through the constructor
 * and are handed to a MediaCommentAdapter once the view exists. The empty text is shown only when
 * that list has no entries at that moment.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.comment.MediaCommentAdapter;
import recycler.SpacingDecoration;
import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

/**
 * Leaderboard page of users (avatar, name and "上传数:N"), like ListFragment for apps.
 */
public class ListTab extends Fragment {
    public RecyclerView recyclerView;
    public final ArrayList users;

    /**
     * The fragment manager uses the no-argument form when it recreates a fragment, so a recreated
     * tab starts with an empty list and shows only the empty text.
     */
    public ListTab() {
        this.users = new ArrayList();
    }

    public ListTab(ArrayList users) {
        // The caller's list is kept, not copied, so the adapter later sees the same entries the
        // caller holds.
        this.users = users;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.RecyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager());
        this.recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing), true, true));
        // Checked once, when the view is created. Entries added to users afterwards do not hide
        // the text again.
        view.findViewById(R.id.emptyText).setVisibility(this.users.isEmpty() ? View.VISIBLE : View.GONE);
        this.recyclerView.setAdapter(new MediaCommentAdapter(requireContext(), this.users, false));
    }
}
