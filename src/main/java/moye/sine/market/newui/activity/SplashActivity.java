package moye.sine.market.newui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ui.listener.ResultCallback;
import app.ui.listener.SplashPermissionCallback;
import app.ui.listener.SplashInitRunnable;

import app.base.BaseActivity;

import app.ui.ConfirmDialogFragment;

import app.util.PreferenceWriter;

import app.util.TaskDispatcher;

import toast.ToastUtil;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;

public class SplashActivity extends BaseActivity {

    // 判断主界面是否已经启动
    public boolean mainLaunched = false;

    public static final int defaultValue = 0;

    /**
     * Five public wrappers, each forwarding to one method of this class with no logic of its own.
     * Two open the confirm screens, two fall back to openMain, and onAgreed hands its string to
     * handleDeepLink.
     */
    public final void showPrivacyDialog() { showPrivacyConfirm(); }

    public final void showAgreementDialog() { showUserAgreementConfirm(); }

    public final void navigateFallback() { openMain(); }

    public final void onAgreed(String data) { handleDeepLink(data); }

    public final void onDeclined() { openMain(); }

    /**
     * Launches ConfirmActivity with the privacy text and the preference key
     * "data_privacy_version", and the result arrives under request code 3.
     */
    public final void showPrivacyConfirm() {
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra("title", "隐私协议");
        intent.putExtra("subtitle", getResources().getString(R.string.privacy_content));
        intent.putExtra("content", getResources().getString(R.string.privacy));
        intent.putExtra("version_key", "data_privacy_version");
        intent.putExtra("new_version", R.integer.data_privacy_version);
        startActivityForResult(intent, 3);
    }

    /**
     * Reads the first clipboard item's text, trimmed. Each link of the chain (service, primary
     * clip, item count, item text) is checked, so an empty or non-text clipboard leaves
     * clipboardText null and falls through to openMain.
     */
    public final void startMain() {
        // 获取系统剪切板单例
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String clipboardText = null;

        // 读取剪切板文本
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0
                && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim();
        }

        if (!TextUtils.isEmpty(clipboardText)) {
            String targetUri = null;

            // 验证是否为有效的sinemarket协议链接
            if (!TextUtils.isEmpty(clipboardText)) {
                if (clipboardText.startsWith("sinemarket://")) {
                    // 情况1：已经是标准协议格式，直接处理
                    String path = clipboardText.substring("sinemarket://".length());
                    targetUri = path.replaceAll("^/+", ""); // 清理多余斜杠
                } else {
                    // 情况2：非标准格式，尝试提取协议部分
                    int uriIndex = clipboardText.indexOf("sinemarket://");
                    if (uriIndex != -1) {
                        String path = clipboardText.substring(uriIndex + "sinemarket://".length());
                        targetUri = path.replaceAll("^/+", "");
                    }
                }
            }

            // 验证是否成功提取链接
            if (targetUri != null) {
                // 显示读取成功提示
                ToastUtil.show(this, "已读取剪贴板链接");

                // 创建确认对话框
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("跳转确认", "检测到剪贴板中的链接，是否要跳转？", new ResultCallback(this, targetUri, 0), "跳转", true);
                // The extracted route goes to ResultCallback together with this activity.
                // startMain returns without finishing or calling openMain, so the splash stays
                // behind the dialog.
                dialog.show(getSupportFragmentManager(), "clipboard_dialog");
                return; // 等待用户确认后再继续
            }
        }

        // 无有效链接时直接打开主界面
        openMain();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 崩溃后自动重启时显示崩溃原因
        if (getIntent().getBooleanExtra("catch", false)) {
            // The crash message comes from the "catch_message" extra. On this path
            // SplashInitRunnable is not dispatched, and the next step after the dialog is left to
            // SplashPermissionCallback.
            ConfirmDialogFragment alert = ConfirmDialogFragment.newInstance("商店发生了崩溃", "崩溃原因：" + getIntent().getStringExtra("catch_message") + "\n已自动重新启动", new SplashPermissionCallback(this, 0), "知道了", false);
            alert.show(getSupportFragmentManager(), "dialog");
        } else {
            TaskDispatcher.dispatchMain(new SplashInitRunnable(this, 0));
        }
    }

    /**
     * Counterpart of showPrivacyConfirm for the user agreement, stored under
     * "data_agreement_version" and answered with request code 2.
     */
    public final void showUserAgreementConfirm() {
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("subtitle", getResources().getString(R.string.data_agreement_summary));
        intent.putExtra("content", getResources().getString(R.string.data_agreement));
        intent.putExtra("version_key", "data_agreement_version");
        intent.putExtra("new_version", R.integer.data_agreement_version);
        startActivityForResult(intent, 2);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK, such as the user backing out of ConfirmActivity, is
        // ignored and leaves the splash open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // After the user agreement (code 2) is accepted, the stored privacy version
                    // decides the next step. For example, a stored 0 against a resource value of 1
                    // shows the privacy screen, while a stored 1 or higher goes straight to
                    // MainActivity. Declining closes the splash.
                    boolean confirm = intent.getBooleanExtra("confirm", false);
                    if (!confirm) {
                        finish();
                        return;
                    }

                    // 检查已同意的隐私协议版本
                    SharedPreferences prefs = PreferenceWriter.prefs;
                    int currentVersion = prefs.getInt("data_privacy_version", 0);
                    int newVersion = getResources().getInteger(R.integer.data_privacy_version);

                    if (currentVersion >= newVersion) {
                        // These direct starts bypass openMain and leave mainLaunched unchanged.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        return;
                    }

                    // 显示数据隐私协议
                    showPrivacyConfirm();
                    break;

                case 3:
                    // Code 3 mirrors code 2 with the roles swapped: an accepted privacy screen
                    // checks the stored agreement version and then either opens MainActivity or
                    // shows the agreement screen.
                    confirm = intent.getBooleanExtra("confirm", false);
                    if (!confirm) {
                        finish();
                        return;
                    }

                    // 检查已同意的用户协议版本
                    prefs = PreferenceWriter.prefs;
                    currentVersion = prefs.getInt("data_agreement_version", 0);
                    newVersion = getResources().getInteger(R.integer.data_agreement_version);

                    if (currentVersion >= newVersion) {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        return;
                    }

                    // 显示用户协议
                    showUserAgreementConfirm();
                    break;
            }
        }
    }

    public final void openMain() {
        // The guard makes repeated calls start MainActivity at most once per instance, while
        // finish runs every time.
        if (!mainLaunched) {
            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);

            mainLaunched = true;
        }

        this.finish();
    }

    public final void handleDeepLink(String data) {
        // 如果 data 为 null，直接打开主界面
        if (data == null) {
            openMain();
            return;
        }

        // 解析路径和参数
        String[] parts = data.split("/", 2);
        String path = parts.length > 0 ? parts[0] : "";
        String param = parts.length > 1 ? parts[1] : "";

        // 初始化路由信息
        Intent addressInfo = new Intent();
        // paramInt stays -1 whenever the parameter is not a valid int, so "app/x" still opens
        // AppInfoActivity, with appid -1.
        int paramInt = -1;
        int pathInt;
        // 根据路由信息获取路由id
        switch (path) {
            case "app":
                pathInt = 0;
                break;
            case "reply":
                pathInt = 1;
                break;
            case "page":
                pathInt = 2;
                break;
            case "login_history":
                pathInt = 3;
                break;
            case "login":
                pathInt = 4;
                break;
            case "tag":
                pathInt = 5;
                break;
            // "start" gets id 6, which has no case in the second switch, so it takes the default
            // branch like an unknown path.
            case "start":
                pathInt = 6;
                break;
            default:
                pathInt = -1;
                break;
        }
        switch (pathInt) {
            case 0:
                addressInfo.setClass(this, AppInfoActivity.class);
                try {
                    paramInt = Integer.parseInt(param);
                } catch (NumberFormatException e) {
                    Log.e("Navigation", "参数转换失败", e);
                }
                addressInfo.putExtra("appid", paramInt);
                break;
            case 1:
                addressInfo.setClass(this, ReplyInfoActivity.class);
                try {
                    paramInt = Integer.parseInt(param);
                } catch (NumberFormatException e) {
                    Log.e("Navigation", "参数转换失败", e);
                }
                addressInfo.putExtra("fatherid", paramInt);
                break;
            case 2:
                addressInfo.setClass(this, PageActivity.class);
                try {
                    paramInt = Integer.parseInt(param);
                } catch (NumberFormatException e) {
                    Log.e("Navigation", "参数转换失败", e);
                }
                addressInfo.putExtra("pageid", paramInt);
                break;
            case 3:
                addressInfo.setClass(this, LoginHistoryActivity.class);
                break;
            case 4:
                addressInfo.setClass(this, LoginActivity.class);
                break;
            case 5:
                addressInfo.setClass(this, AppListActivity.class);
                // The tag route uses the raw parameter, slashes included, as the keyword.
                addressInfo.putExtra("type", 0);
                addressInfo.putExtra("keyword", param);
                break;
            // If MainActivity was already launched, the intent is left without a target.
            // resolveActivity then returns null and openMain only finishes the splash.
            default:
                if (!mainLaunched) {
                    addressInfo.setClass(this, MainActivity.class);
                }
                break;
        }
        // resolveActivity checks that some installed activity can handle the intent before it is
        // started; otherwise the fallback opens the main screen.
        if (addressInfo.resolveActivity(getPackageManager()) != null) {
            // 确定根据路径进行跳转
            startActivity(addressInfo);
            this.finish();
        } else {
            openMain();
        }
    }
}
