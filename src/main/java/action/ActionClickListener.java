package action;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Timer;

import app.tutorial.FragmentHolder;
import app.ui.listener.MultiTaskRunnable;
import app.util.TaskDispatcher;
import moye.sine.market.newui.activity.user.RegisterActivity;
import toast.ToastUtil;

/**
 * Action 0 and 1: the tutorials' next button (0 the app detail tutorial, 1 the main one) turns to
 * the next page, waiting out the countdown, and closes the tutorial after the last page. Action
 * 2: the register button, which sends account, password and QQ number through
 * MultiTaskRunnable mode 3.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int action;

    public ActionClickListener(Activity owner, Object first, Object second, Object third, int action) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 2: {
                RegisterActivity activity = (RegisterActivity) this.owner;
                if (activity.busy) {
                    ToastUtil.show(activity, "正在注册中");
                    return;
                }
                String account = ((EditText) this.first).getText().toString();
                String password = ((EditText) this.second).getText().toString();
                if (account.isEmpty() || password.isEmpty() || ((EditText) this.third).getText().toString().isEmpty()) {
                    ToastUtil.show(activity, "请输入完整信息");
                    return;
                }
                if (account.contains("&") || password.contains("&")) {
                    ToastUtil.show(activity, "包含非法字符");
                    return;
                }
                activity.busy = true;
                TaskDispatcher.dispatchMain(new MultiTaskRunnable(activity, this.first, this.second, this.third, 3));
                return;
            }
            default: {
                ViewPager pager = (ViewPager) this.first;
                int current = pager.getCurrentItem();
                if (current >= ((List) this.second).size() - 1) {
                    this.owner.finish();
                    return;
                }
                pager.setCurrentItem(current + 1);
                Timer timer = new Timer();
                timer.schedule(new FragmentHolder(this.owner, (TextView) this.third, view, timer, this.action == 0 ? 1 : 2), 0, 1000);
                return;
            }
        }
    }
}
