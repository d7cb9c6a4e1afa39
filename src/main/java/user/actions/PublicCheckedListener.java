/*
 * On each toggle, writes 1 for checked or 0 for unchecked into pub_favourite of the settings
 * object shared with PrivacyTask. It then dispatches PrivacyTask 1 to upload that value. Any
 * exception shows a failure toast and prints the stack trace.
 */
package user.actions;

import android.widget.CompoundButton;

import moye.sine.market.newui.activity.user.PrivacySettingActivity;

import org.json.JSONObject;

import app.util.TaskDispatcher;

import toast.ToastUtil;

public final class PublicCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingActivity activity;
    public final JSONObject settings;

    public PublicCheckedListener(PrivacySettingActivity activity, JSONObject enableJson) {
        this.activity = activity;
        this.settings = enableJson;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {

        JSONObject enableJson = this.settings;
        int i = PrivacySettingActivity.DEFAULT_MODE;

        try {
            enableJson.put("pub_favourite", z ? 1 : 0);
            TaskDispatcher.dispatchMain(new PrivacyTask(this.activity, enableJson, 1));
        } catch (Exception ex) {
            ToastUtil.show(this.activity, "拉取失败");
            ex.printStackTrace();
        }
    }
}
