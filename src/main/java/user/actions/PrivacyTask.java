/*
 * Shows and uploads the public-favourites privacy setting, held in a JSONObject shared with
 * PublicCheckedListener. Task 0 sets the switch from pub_favourite and then attaches a listener on
 * that same object. Each toggle writes the new value into the object and dispatches task 1 (or any
 * other id). That task sends the value to the chosen API as a query parameter and shows a toast if
 * the change fails.
 */
package user.actions;

import com.google.android.material.switchmaterial.SwitchMaterial;

import moye.sine.market.newui.activity.user.PrivacySettingActivity;

import org.json.JSONObject;

import app.util.AppUtils;
import app.util.HttpRequests;

import toast.ToastUtil;

public final class PrivacyTask implements Runnable {
    public final int taskId;
    public final PrivacySettingActivity activity;
    public final JSONObject settings;

    public PrivacyTask(PrivacySettingActivity activity, JSONObject enableJson, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
        this.settings = enableJson;
    }

    @Override
    public final void run() {
        PrivacySettingActivity activity = this.activity;
        JSONObject enableJson = this.settings;

        switch (this.taskId) {
            case 0: {

                int mode = PrivacySettingActivity.DEFAULT_MODE;
                try {
                    SwitchMaterial publicSwitch = (SwitchMaterial) activity.findViewById(2131296794);
                    boolean z = true;
                    // Only the value 1 counts as checked, and any other number leaves the switch
                    // off. A missing or non-numeric key throws and ends in the fetch-failure
                    // toast.
                    if (enableJson.getInt("pub_favourite") != 1) {
                        z = false;
                    }
                    publicSwitch.setChecked(z);
                    ((SwitchMaterial) activity.findViewById(2131296794)).setOnCheckedChangeListener(new PublicCheckedListener(activity, enableJson));
                    return;
                } catch (Exception e) {

                    e.printStackTrace();
                    ToastUtil.show(activity, "拉取失败");
                    return;
                }
            }
            default: {

                int mode = PrivacySettingActivity.DEFAULT_MODE;
                JSONObject status;
                activity.getClass();
                try {

                    status = HttpRequests.getJson(AppUtils.getChosenApi() + "user/put_privacy?pub_favourite=" + enableJson.getInt("pub_favourite"));
                    // A reply without a true data field shows the change-failed toast. Success
                    // shows nothing.
                    if (!status.optBoolean("data", false))
                        ToastUtil.show(activity, "修改失败");
                } catch (Exception ex) {

                    ex.printStackTrace();
                    ToastUtil.show(activity, "拉取失败");
                    return;
                }
            }
        }
    }
}
