package app.market.task;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppApi;
import app.util.MarketApi;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.comment.CommentAdapter;
import app.comment.InputViewHolder;
import app.comment.MultiTypeAdapter;
import app.comment.PostSuccessTask;
import app.market.ui.AppSearchFragment;
import app.ui.listener.ListUpdateTask;
import app.ui2.BannerTimerTask;
import app.ui2.HomeFragment;
import app.ui2.TagFragment;
import model.AppInfo;
import model.CommentData;
import moye.sine.market.R;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;
import moye.sine.market.view.CustomViewpager;
import toast.ToastUtil;
import user.actions.EnableViewTask;

/**
 * The app's action runnable. mode picks the job and the
 * types of target, first and second; the network modes run off the main thread and post their
 * result to the UI thread.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public ActionRunnable(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                // UI half of mode 8: first is null on success, else the server message.
                LoginActivity activity = (LoginActivity) this.target;
                activity.loggingIn = false;
                if (this.first == null) {
                    ToastUtil.show(activity, "登录成功");
                    activity.finish();
                } else {
                    ToastUtil.show(activity, (String) this.first);
                }
                return;
            }
            case 2: {
                // Shows the reported comment above the report form.
                CommentData comment = (CommentData) this.second;
                TextView text = new TextView((ReportActivity) this.target);
                text.setText("举报评论：" + (comment.author != null ? comment.author.name + "：" : "") + comment.content);
                ((LinearLayout) this.first).addView(text);
                return;
            }
            case 3: {
                AppInfo app = (AppInfo) this.second;
                TextView text = new TextView((ReportActivity) this.target);
                text.setText("举报应用：" + app.name + "\n" + app.packageName);
                ((LinearLayout) this.first).addView(text);
                return;
            }
            case 4: {
                EditActivity activity = (EditActivity) this.target;
                try {
                    String msg = MarketApi.editProfile(((EditText) this.first).getText().toString(), ((EditText) this.second).getText().toString());
                    activity.runOnUiThread(new TaskRunnable(activity, msg, 9));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "修改时发生错误");
                }
                return;
            }
            case 5: {
                ForgetActivity activity = (ForgetActivity) this.target;
                try {
                    int code = Integer.parseInt(((EditText) this.first).getText().toString());
                    String msg = MarketApi.resetPassword(activity.codeState, code, ((EditText) this.second).getText().toString());
                    activity.runOnUiThread(new TaskRunnable(activity, msg, 10));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "重置密码时发生错误");
                }
                return;
            }
            case 6: {
                // Sends the reset code to the account (username or QQ, as chosen on the screen).
                ForgetActivity activity = (ForgetActivity) this.target;
                View view = (View) this.second;
                try {
                    JSONObject result = MarketApi.sendForgetCode(((EditText) this.first).getText().toString(), activity.usernameMode);
                    activity.runOnUiThread(new ActionRunnable(activity, result, view, 7));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "发送验证码失败");
                }
                activity.runOnUiThread(new EnableViewTask(view, 0));
                return;
            }
            case 7: {
                // UI half of mode 6: "id" is kept for the reset, "msg" is shown.
                ForgetActivity activity = (ForgetActivity) this.target;
                JSONObject result = (JSONObject) this.first;
                if (result.has("id")) {
                    activity.codeState = result.optInt("id");
                    ((TextView) activity.findViewById(2131296961)).setText("验证码已发送");
                    activity.findViewById(2131296773).setVisibility(0);
                    activity.findViewById(2131296916).setVisibility(0);
                } else {
                    ((TextView) activity.findViewById(2131296961)).setText(result.optString("msg"));
                }
                return;
            }
            case 8: {
                LoginActivity activity = (LoginActivity) this.target;
                String msg;
                try {
                    msg = MarketApi.login(((EditText) this.first).getText().toString(), ((EditText) this.second).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "登录时发生错误";
                }
                activity.runOnUiThread(new ActionRunnable(activity, msg, null, 1));
                return;
            }
            case 9: {
                SafeActivity activity = (SafeActivity) this.target;
                try {
                    String msg = MarketApi.changePassword(((EditText) this.first).getText().toString(), ((EditText) this.second).getText().toString());
                    activity.runOnUiThread(new TaskRunnable(activity, msg, 11));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "修改时发生错误");
                }
                return;
            }
            case 10: {
                // UI side of the verification mail: "id" is the step the code is checked against.
                SafeVerifyActivity activity = (SafeVerifyActivity) this.target;
                JSONObject result = (JSONObject) this.first;
                if (result.has("id")) {
                    activity.verifyStep = result.optInt("id");
                    ToastUtil.show(activity, "验证码已发送");
                } else {
                    ((TextView) activity.findViewById(2131296961)).setText(result.optString("msg"));
                }
                ((View) this.second).setEnabled(true);
                return;
            }
            case 11: {
                CommentAdapter adapter = (CommentAdapter) this.target;
                String content = (String) this.first;
                try {
                    // The adapter's mode is the app id and parentId the thread (-1 at top level).
                    int code = MarketApi.postComment(adapter.mode, adapter.parentId, content);
                    ((Activity) adapter.context).runOnUiThread(new PostSuccessTask(adapter, code, content, (InputViewHolder) this.second));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(adapter.context, "发表时发生错误");
                }
                return;
            }
            case 12: {
                // Binds the banners and starts the timer that turns them.
                HomeFragment fragment = (HomeFragment) this.target;
                if (!fragment.m()) {
                    return;
                }
                CustomViewpager pager = ((View) this.first).findViewById(R.id.banner_pager);
                pager.setBanners((JSONArray) this.second);
                if (fragment.timer != null) {
                    fragment.timer.cancel();
                }
                fragment.timer = new Timer();
                fragment.timer.schedule(new BannerTimerTask(fragment, pager), 5000, 5000);
                return;
            }
            case 13: {
                // Loads the tag list for TagFragment, then binds it on the UI thread.
                TagFragment fragment = (TagFragment) this.target;
                try {
                    ArrayList tags = MarketApi.getTags();
                    if (fragment.m()) {
                        fragment.requireActivity().runOnUiThread(new ActionRunnable(fragment, this.first, tags, 14));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(fragment.E(), "加载时出错");
                }
                return;
            }
            case 14: {
                TagFragment fragment = (TagFragment) this.target;
                if (!fragment.m()) {
                    return;
                }
                ArrayList tags = (ArrayList) this.second;
                View view = (View) this.first;
                RecyclerView recyclerView = view.findViewById(R.id.RecyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(fragment.E(), 2));
                recyclerView.setAdapter(new MultiTypeAdapter(4, fragment.E(), tags));
                view.findViewById(R.id.emptyText).setVisibility(tags.isEmpty() ? 0 : 8);
                return;
            }
            case 15: {
                // Next page of AppSearchFragment: the apps found under the detail page's app name.
                AppSearchFragment fragment = (AppSearchFragment) this.target;
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                String name = ((AppInfoActivity) activity).appName;
                try {
                    int size = fragment.items.size();
                    int status = AppApi.searchApps(fragment.page++, name == null ? "" : name, fragment.items);
                    activity.runOnUiThread(new ListUpdateTask(fragment, status, size, 13));
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.page--;
                    ToastUtil.show(activity, "加载时出错");
                }
                return;
            }
            default:
                return;
        }
    }
}
