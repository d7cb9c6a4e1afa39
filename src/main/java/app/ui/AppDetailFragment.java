/*
 * Dialog that shows an app's details in a drag-to-close RecyclerView. onViewCreated sets up the
 * list, asks for storage permissions, and then posts a DispatchRunnable with code 21 holding this
 * fragment to the main thread. The items list starts empty, and this class never adds to it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseDialogFragment;

import callback.DragCloseCallback;

import app.ui.listener.ClickListener;

import app.util.AppUtils;

import app.util.TaskDispatcher;

import app.tasks.DispatchRunnable;

import model.AppInfo;

import moye.sine.market.R;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

import java.util.ArrayList;

public class AppDetailFragment extends BaseDialogFragment {
    public final ArrayList items = new ArrayList<>();
    public AppInfo app;
    public AppRecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_detail, container, false);
        view.findViewById(R.id.dialog).setOnClickListener(new ClickListener(10, this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (AppRecyclerView) view.findViewById(R.id.recyclerView);
        // Code 7 tells the shared DragCloseCallback which fragment type it is closing.
        recyclerView.setOnDragCloseListener(new DragCloseCallback(7, this));
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        // The result is discarded. The call throws IllegalStateException if the fragment is not
        // attached to a context.
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Storage permissions are requested before the detail task is dispatched, so the request
        // happens on every onViewCreated call.
        AppUtils.requestStoragePermissions(requireActivity());

        // The task runs after this method returns, so the view and recyclerView are already set up
        // when it executes.
        TaskDispatcher.dispatchMain(new DispatchRunnable(21, this));

    }
}
