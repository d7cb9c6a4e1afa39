/*
 * Dispatches clicks on UserCenterFragment's menu by a kind fixed at construction. Kinds 0 to 16
 * open account, app-list, settings and info screens or dialogs, and any other kind finishes the
 * host activity. Each action builds an Intent from the fragment's context via E() and starts it
 * through the host. User details are read from the static SineMarket.user, which kinds 12 and 13
 * dereference, so it must be set before they are clicked.
 */
package app.ui2;


import android.content.Intent;
import android.os.Build;
import android.view.View;


import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.util.PreferenceWriter;
import app.ui.ConfirmDialogFragment;
import androidx.activity.result.contract.ActivityResultContract;
import callback.Callback;
import app.ui3.UserCenterFragment;
import app.transition.TransitionHelper;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DeviceActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

// 17개
public final class UserMenuListener implements View.OnClickListener
{

    public final int kind;
    public final UserCenterFragment host;

    public UserMenuListener(UserCenterFragment host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        UserCenterFragment host;
        switch (kind) {
            case 0: {
                host = this.host;
                Intent intent = new Intent(host.E(), LoginActivity.class);
                // Kind 0 starts login for a result, so the outcome comes back to the host under
                // request code 0.
                host.startActivityForResult(intent, 0);
                return;
            }
            case 1: {
                host = this.host;
                // The upload tutorial is a DialogActivity filled through title, subtitle and
                // content extras; kind 13 uses the same extras for its ban notice.
                Intent intent = new Intent(host.E(), DialogActivity.class);
                intent.putExtra("title", "教程");
                intent.putExtra("subtitle", "上传应用");
                intent.putExtra("content", "请通过浏览器访问 portal.example ，并登录已经验证成功的账号来上传应用。");
                host.startActivity(intent, null);
                return;
            }
            case 2:
                host = this.host;
                host.startActivity(new Intent(host.E(), AppHistoryListActivity.class), null);
                return;
            case 3:
                host = this.host;
                host.startActivity(new Intent(host.E(), AppUploadListActivity.class), null);
                return;
            case 4:
                host = this.host;
                host.startActivity(new Intent(host.E(), AppFavouriteListActivity.class), null);
                return;
            case 5:
                host = this.host;
                host.startActivity(new Intent(host.E(), ReportListActivity.class), null);
                return;
            case 6:
                host = this.host;
                host.startActivity(new Intent(host.E(), AppUpdateListActivity.class), null);
                return;
            case 7:
                host = this.host;
                host.startActivity(new Intent(host.E(), EditActivity.class), null);
                return;
            case 8:
                host = this.host;
                host.startActivity(new Intent(host.E(), SafeActivity.class), null);
                return;
            case 9:
                host = this.host;
                host.startActivity(new Intent(host.E(), AboutActivity.class), null);
                return;
            case 10:
                host = this.host;
                host.startActivity(new Intent(host.E(), LocalFilesActivity.class), null);
                return;
            case 11:
                host = this.host;
                host.startActivity(new Intent(host.E(), SettingActivity.class), null);
                return;
            case 12: {
                host = this.host;
                Intent intent = new Intent(host.E(), UserInfoActivity.class);
                // The current user's id and avatar URL go along as extras.
                intent.putExtra("userid", SineMarket.user.id);
                intent.putExtra("user_avatar", SineMarket.user.avatarUrl);
                // The shared-element transition from the tapped view is used only when the
                // "pref_transition_user" setting is on and the device runs API 21 or newer;
                // otherwise the screen opens plainly.
                if (PreferenceWriter.preferences.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
                    host.startActivity(intent, TransitionHelper.makeSceneTransition(host.getActivity(), view).toBundle());
                } else {
                    host.startActivity(intent, null);
                }
                return;
            }
            case 13: {
                host = this.host;
                // banTime is treated as epoch milliseconds, because SimpleDateFormat.format
                // accepts a Number as a millisecond time. For example, 86400000 prints as one day
                // after the epoch in the device's time zone, shown to the minute.
                Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Intent intent = new Intent(host.E(), DialogActivity.class);
                intent.putExtra("title", "提醒");
                intent.putExtra("subtitle", "账号被封禁");
                intent.putExtra("content", "解封时间：" + format.format(Long.valueOf(SineMarket.user.banTime)) + "\n如有异议，请加入QQ群联系管理员。");
                host.startActivity(intent, null);
                return;
            }
            case 14:
                host = this.host;
                // A plain start: unlike kind 0, no result comes back to the host.
                host.startActivity(new Intent(host.E(), LoginActivity.class), null);
                return;
            case 15:
                host = this.host;
                // This listener does not log out itself; it only shows a confirmation dialog that
                // carries Callback(15, host).
                ConfirmDialogFragment.newInstance("退出登录", "确定要退出登录吗？", new Callback(15, host), "退出", true)
                        .show(host.requireActivity().getSupportFragmentManager(), "dialog");
                return;
            case 16:
                host = this.host;
                host.startActivity(new Intent(host.E(), DeviceActivity.class), null);
                return;
            default:
                // Any kind outside 0 to 16 closes the whole host activity, not just the fragment.
                this.host.requireActivity().finish();
                return;
        }
    }
}
