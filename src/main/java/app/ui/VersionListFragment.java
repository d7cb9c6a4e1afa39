/*
 * Dialog that lists an app's versions page by page in a drag-to-close RecyclerView. onViewCreated
 * builds the title from versionCount, sets up the list with a LoadMoreListener and spacing, and
 * then starts the first load. loadVersions shows the loading view, sets loading, and posts a
 * DispatchRunnable with code 20 holding this fragment. The page, loading and loaded fields are
 * shared with the code that handles that runnable and the scroll listener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseDialogFragment;

import callback.DragCloseCallback;

import app.comment.AppListAdapter;

import recycler.SpacingDecoration;

import app.ui.listener.ClickListener;
import app.ui.listener.LoadMoreListener;

import app.util.TaskDispatcher;

import app.tasks.DispatchRunnable;

import moye.sine.market.R;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

import java.util.ArrayList;

/**
 * Dialog that lists an app's versions. The title shows versionCount, so it must be set before
 * onViewCreated runs.
 */
public class VersionListFragment extends BaseDialogFragment {
    public final ArrayList items = new ArrayList<>();
    public AppRecyclerView recyclerView;
    public LinearLayout loadingView;
    public AppListAdapter adapter = null;
    public String appName;
    public int versionCount;
    /**
     * Set to true by loadVersions. Nothing in this class clears it.
     */
    public boolean loading = false;
    /**
     * Once true, every later loadVersions call returns at once. Nothing in this class sets it.
     */
    public boolean loaded = false;
    /**
     * Starts at 1. Nothing in this class changes it.
     */
    public int page = 1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_version_list, container, false);
        view.findViewById(R.id.dialog).setOnClickListener(new ClickListener(9, this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title))
                .setText("该应用有 " + versionCount + " 个版本");
        // This must be assigned before loadVersions at the end of this method, because
        // loadVersions calls setVisibility on it.
        loadingView = view.findViewById(R.id.loading);

        recyclerView = (AppRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setOnDragCloseListener(new DragCloseCallback(6, this));
        recyclerView.setHasFixedSize(true);
        // The result is discarded. The call throws IllegalStateException if the fragment is not
        // attached to a context.
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Code 12 tells the shared LoadMoreListener it is serving this fragment type. It holds
        // this fragment for later scroll events.
        recyclerView.addOnScrollListener(new LoadMoreListener(12, this));
        // The spacing comes from the spacing_small dimension, converted to whole pixels.
        recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_small), false, true));

        // This runs last, after loadingView and the list are in place.
        loadVersions();
    }

    public final void loadVersions() {
        // Returns without changes once loaded is true or when isAdded() is false.
        if (loaded || !isAdded())
            return;
        loadingView.setVisibility(View.VISIBLE);
        loading = true;
        // The runnable runs later on the main thread, after the loading view is already visible.
        TaskDispatcher.dispatchMain(new DispatchRunnable(20, this));
    }
}
