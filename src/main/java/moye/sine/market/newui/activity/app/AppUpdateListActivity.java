/*
 * Shows two lists for app updates. Ignored updates come from a JSON array stored under
 * "data_appupdate_ignore" and are inflated as rows into a plain LinearLayout; available updates go
 * into a RecyclerView loaded by a queued AppUpdateRunnable. onCreate builds both once, while
 * pull-to-refresh reloads only the update list. loadIgnoredList clears and rebuilds its layout on
 * each call, so it can be rerun after the stored array changes.
 */
package moye.sine.market.newui.activity.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listener.ActionClickListener;

import app.base.BaseActivity;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.PreferenceWriter;
import app.util.TaskDispatcher;

import app.listeners.AppUpdateRunnable;

import recycler.RecyclerHelper;

import touch.DelayTouchListener;

public class AppUpdateListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public ArrayList updates = new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_app_update);

        setToolbarTitle("更新列表");
        setupHeaderButtons();

        recyclerView = findViewById(R.id.list_app);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        RecyclerHelper.configure(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        refreshLayout = findViewById(R.id.list_refresh);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(()->{
            refreshLayout.setRefreshing(true);
            loadUpdateList();
        });

        loadIgnoredList();
        loadUpdateList();
    }

    public final void loadIgnoredList(){
        try {
            // Clearing first means a repeated call rebuilds the rows instead of appending
            // duplicates.
            ViewGroup ignoredLayout = (LinearLayout) findViewById(R.id.update_list_ignore);
            ignoredLayout.removeAllViews();

            // The "[]" default makes a missing preference parse as an empty array, which only
            // shows the empty label.
            String json = PreferenceWriter.prefs.getString("data_appupdate_ignore", "[]");
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject app = jsonArray.getJSONObject(i);

	        // Inflated against the parent for its layout params but not attached, because the row
	        // is added explicitly at the end of the loop.
	        final View sub = LayoutInflater.from(this)
                        .inflate(R.layout.item_ignored, ignoredLayout, false);
                sub.findViewById(R.id.ignored_app_label).setVisibility(View.GONE);

                TextView appName = sub.findViewById(R.id.ignored_app_name);
                // getString and getInt throw when a key is missing; the catch below then ends the
                // loop, so earlier rows stay and the empty-label step is skipped.
                appName.setText(app.getString("app_name"));

                TextView remove = sub.findViewById(R.id.ignored_app_remove);
                // The version code is shown before the remove hint, e.g. 120 becomes "120
                // (点击移除)".
                remove.setText(app.getInt("version_code") + "  (点击移除)");

                sub.findViewById(R.id.ignore_touch).setOnTouchListener(new DelayTouchListener(1));
                // Each row's listener gets that row's own JSON object, so it can act on exactly
                // that entry.
                sub.findViewById(R.id.ignore_touch).setOnClickListener(
                        new ActionClickListener(this, app, 4));

                ignoredLayout.addView(sub);
            }


            // The label is shown only when the array has no entries and hidden otherwise.
            if (jsonArray.length() < 1){
                findViewById(R.id.label_ignore).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.label_ignore).setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void loadUpdateList(){
        // Progress goes visible and the list hidden before the work is queued; nothing in this
        // class reverses either.
        findViewById(R.id.home_progress).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        TaskDispatcher.dispatchMain(new AppUpdateRunnable(this, 0));
    }
}
