/*
 * Fetches an app's share code by id and returns it to a PanShareActivity on its UI thread. As in
 * the other tasks, mode chooses the action and target is cast only inside that branch. Any other
 * mode does nothing.
 */
package task;

import moye.sine.market.newui.activity.app.PanShareActivity;

import org.json.JSONObject;

import app.market.task.TaskRunnable;
import app.util.AppUtils;
import app.util.HttpRequests;
import toast.ToastUtil;

/**
 * Mode 2 fetches the share code of an app (GET app/pan?id=) off the main thread and hands it to
 * TaskRunnable kind 6; a server refusal shows its msg.
 */
public final class ShareTask implements Runnable {
    public final int appId;
    public final int mode;
    public final Object target;

    public ShareTask(int appId, int mode, Object target) {
        this.appId = appId;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 2: {
                PanShareActivity activity = (PanShareActivity) this.target;
                try {
                    // The id is appended as decimal text to the base that AppUtils.getChosenApi
                    // returns.
                    JSONObject json = HttpRequests.getJson(AppUtils.getChosenApi() + "app/pan?id=" + this.appId);
                    // A refusal is a nonzero code or a missing or null data field. optInt treats a
                    // missing code as 0.
                    if (json.optInt("code") != 0 || json.isNull("data")) {
                        // The server's own msg is shown, and nothing is posted to the activity, so
                        // it keeps its previous content.
                        ToastUtil.show(activity, json.optString("msg"));
                        return;
                    }
                    // The result drives UI, so it is posted with runOnUiThread as TaskRunnable
                    // kind 6.
                    activity.runOnUiThread(new TaskRunnable(activity, json.getString("data"), 6));
                } catch (Exception e) {
                    // Network and parse failures end here: the user sees a generic load-error
                    // toast and the activity receives nothing.
                    e.printStackTrace();
                    ToastUtil.show(activity, "加载时出错");
                }
                return;
            }
            default:
                return;
        }
    }
}
