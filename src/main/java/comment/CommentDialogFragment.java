/*
 * Builds the update-row dialog from dialog_update and wires its buttons. Update and ignore go
 * through this fragment's onClick, detail gets its own ActionClickListener, and all three get the
 * press effect. app and adapter must be set before the view is created: onViewCreated reads
 * app.name, and the ignore path casts adapter.context to AppUpdateListActivity. Ignoring appends a
 * name, package and version-code record to the JSON array kept in preferences, then reloads both
 * lists of that activity before the dialog closes.
 */
package comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.comment.MultiTypeAdapter;
import app.tasks.DispatchRunnable;
import app.ui.listener.ActionClickListener;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;
import base.BaseDialogFragment;
import model.App;
import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import toast.ToastUtil;
import touch.DelayTouchListener;

/**
 * The dialog of one row of the update list: update (DispatchRunnable 23 fetches the detail and
 * opens the download routes), open the app's detail (ActionClickListener 16), or ignore this
 * version (kept in data_appupdate_ignore, shown in the ignored list).
 */
public class CommentDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Must be set before onViewCreated; its name, package name and version code feed the title and
     * the ignore record.
     */
    public App app;
    /**
     * Its context must be the AppUpdateListActivity that shows the lists, because the ignore path
     * casts it.
     */
    public MultiTypeAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // The outer dialog view is also routed to onClick, where any id other than update or
        // ignore only dismisses, so a tap outside the buttons closes the dialog.
        view.findViewById(R.id.dialog).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title)).setText(app.name);
        view.findViewById(R.id.update).setOnClickListener(this);
        view.findViewById(R.id.detail).setOnClickListener(new ActionClickListener(this, view, 16));
        view.findViewById(R.id.ignore).setOnClickListener(this);
        view.findViewById(R.id.update).setOnTouchListener(new DelayTouchListener(1));
        view.findViewById(R.id.detail).setOnTouchListener(new DelayTouchListener(1));
        view.findViewById(R.id.ignore).setOnTouchListener(new DelayTouchListener(1));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.update) {
            // Stays open: the routes dialog is shown from this one when the detail arrives.
            TaskDispatcher.dispatchMain(new DispatchRunnable(23, this));
            return;
        } else if (view.getId() == R.id.ignore) {
            try {
                // Starts from an empty array when the key is absent; a malformed stored value
                // throws and ends in the failure toast.
                JSONArray ignored = new JSONArray(PreferenceWriter.prefs.getString("data_appupdate_ignore", "[]"));
                JSONObject entry = new JSONObject();
                entry.put("app_name", app.name);
                entry.put("package_name", app.packageName);
                entry.put("version_code", app.versionCode);
                // Appends without looking for an equal entry, so ignoring the same version twice
                // stores two equal records.
                ignored.put(entry);
                PreferenceWriter.putString2("data_appupdate_ignore", ignored.toString());
                // The cast throws, and the failure toast shows, if the adapter's context is not an
                // AppUpdateListActivity; the reloads run only after the write call has returned.
                AppUpdateListActivity activity = (AppUpdateListActivity) adapter.context;
                activity.loadIgnoredList();
                activity.loadUpdateList();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading, building, storing or reloading lands here, and the
                // dialog still closes below.
                ToastUtil.show(requireContext(), "失败");
            }
            // Dismisses after both success and failure.
            dismiss();
            return;
        }
        // Any other view, including the outer dialog view, just closes the dialog.
        dismiss();
    }
}
