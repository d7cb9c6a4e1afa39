/*
 * Checks the server for a newer build and reacts on the given activity. A call on the main thread
 * only hands the task to TaskDispatcher.dispatchMain and returns, so the request runs only when
 * run is entered on another thread. That call writes the shared static
 * SineMarket.latestVersionCode, starts the offer screen or shows a toast, and finally asks an
 * About screen to refresh.
 */
package task;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;

import app.util.AppUtils;
import app.util.HttpRequests;
import app.util.TaskDispatcher;
import app.ui.listener.AboutUpdateTask;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.NewVersionActivity;
import toast.ToastUtil;

/**
 * The update check (GET app/update). It stores the newest version code in
 * SineMarket.latestVersionCode and, when that is above this build (2025051001), opens
 * NewVersionActivity with the offer. manual is true when the user asked (About screen), which
 * also reports an up-to-date build and a failed check. Started on the main thread it hands itself to
 * a background thread; on the About screen it shows the result in the status line when done.
 */
public final class ResultAction implements Runnable {
    public final Activity activity;
    public final boolean manual;

    public ResultAction(Activity activity, boolean manual) {
        this.activity = activity;
        this.manual = manual;
    }

    @Override
    public final void run() {
        // Comparing loopers detects the main thread. Without this return, the blocking HTTP call
        // below would run on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskDispatcher.dispatchMain(this);
            return;
        }
        try {
            JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "app/update");
            // A nonzero code or a missing or null data field counts as a refusal. optInt gives 0
            // for a missing code, so a reply without code but with data still passes.
            if (json.optInt("code") != 0 || json.isNull("data")) {
                if (this.manual) {
                    // Only a manual check shows the server's msg; an automatic check stays silent.
                    ToastUtil.show(this.activity, json.optString("msg"));
                }
                // The finally block still runs after this return, so the About screen is refreshed
                // even on a refusal.
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // getInt throws if version_code is missing or not numeric, which lands in the catch.
            // The static is written before the comparison, so it holds the newest code even when
            // no offer follows.
            SineMarket.latestVersionCode = data.getInt("version_code");
            // The comparison is strict: a server code equal to this build, 2025051001, counts as
            // up to date.
            if (SineMarket.latestVersionCode > 2025051001) {
                // Each getString or getLong throws if its key is missing, so an incomplete offer
                // opens nothing and ends in the catch.
                Intent intent = new Intent(this.activity, NewVersionActivity.class);
                intent.putExtra("version_name", data.getString("version_name"));
                intent.putExtra("update_time", data.getLong("update_time"));
                intent.putExtra("update_log", data.getString("update_log"));
                intent.putExtra("url", data.getString("url"));
                intent.putExtra("filename", data.getString("filename"));
                // startActivity is called directly from this worker thread, not posted to the UI
                // thread.
                this.activity.startActivity(intent);
            } else if (this.manual) {
                ToastUtil.show(this.activity, "已是最新版本");
            }
        } catch (Exception e) {
            // Network and JSON failures both end here, and only a manual check tells the user.
            e.printStackTrace();
            if (this.manual) {
                ToastUtil.show(this.activity, "检查更新失败");
            }
        } finally {
            // This runs on every path: success, refusal or failure. AboutUpdateTask kind 1 is
            // posted with runOnUiThread because this code runs off the main thread.
            if (this.activity instanceof AboutActivity) {
                this.activity.runOnUiThread(new AboutUpdateTask((AboutActivity) this.activity, 1));
            }
        }
    }
}
