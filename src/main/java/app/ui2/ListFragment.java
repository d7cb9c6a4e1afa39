/*
 * Shows a given list of apps in a RecyclerView with spacing between items. The list is supplied at
 * construction and bound once in onViewCreated; this fragment loads nothing on its own.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;
import app.comment.AppListAdapter;
import recycler.SpacingDecoration;

public class ListFragment extends androidx.fragment.app.o_2 {

    public RecyclerView recyclerView;
    /**
     * The one-argument constructor stores the caller's list object itself, not a copy, and that
     * same object is handed to the adapter.
     */
    public final ArrayList items;

    /**
     * With no argument the screen starts with an empty list.
     */
    public ListFragment() {
        items = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_app_list, container, false);
        return inflate;
    }

    public ListFragment(ArrayList items2) {
        new ArrayList<>();
        this.items = items2;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Unless m() returns true no views are set up, and recyclerView stays null.
        if (m ()) {
            this.recyclerView = view.findViewById(R.id.RecyclerView);

            recyclerView.setHasFixedSize(true);
            E();
            recyclerView.setLayoutManager(new MyLinearLayoutManager());

            // 添加自定义Item间隔Decoration
            recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing),true, true));

            LinearLayout type_container = view.findViewById(R.id.type_container);
            TextView emptyText = view.findViewById(R.id.emptyText);

            AppListAdapter appListAdapter = new AppListAdapter(E(), items);
            recyclerView.setAdapter(appListAdapter);
        }
    }
}
