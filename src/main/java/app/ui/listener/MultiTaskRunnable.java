/*
 * Bundles unrelated jobs behind one Runnable, with mode choosing the job and host plus three
 * untyped slots carrying its inputs: tutorial countdown ticks (1, 2), account registration (3),
 * kicking a device session (4), building leaderboard pages (0) and toggling an app's favourite
 * state (default). Each branch casts the slots to the types it reads, so callers must pass them in
 * that order.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppApi;
import app.util.MarketApi;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import app.comment.DetailViewHolder;
import app.comment.MultiTypeAdapter;
import toast.ToastUtil;
import app.market.task.TaskRunnable;
import app.market.ui.AppInfoFragment;
import model.AppInfo;
import model.DeviceInfo;
import app.ui.pager.PagerAdapter;
import app.tutorial.FragmentHolder;
import app.ui.ConfirmDialogFragment;
import app.ui2.ListFragment;
import app.ui2.ListTab;
import app.util.AppUtils;
import app.util.HttpRequests;
import app.util.TaskDispatcher;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.LeaderboardActivity;
import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;

import org.json.JSONObject;

// 这个类用于执行多任务，根据mode的值来执行不同的操作
public final class MultiTaskRunnable implements Runnable {
	public final int mode;
    public final Object host;
    public final Object i1;
    public final Object i2;
    public final Object i3;

    public MultiTaskRunnable(final Object host,final Object i1,final Object i2,final Object i3,final int mode) {
		this.mode=mode;
        this.host=host;
        this.i1=i1;
        this.i2=i2;
        this.i3=i3;
	}

	@Override
	public final void run() {
		switch (mode)
		{
			case 1:
				final AppInfoTutorialActivity _this_1=(AppInfoTutorialActivity)((FragmentHolder)host).owner;
				// Each run shows the remaining seconds, keeps the button disabled and decrements
				// the counter; starting from 3 the label reads (3s), (2s), (1s), and the fourth
				// run enables the button, relabels it and cancels the timer.
				if(_this_1.countdown > 0) {
					((TextView)i1).setText(String.format(Locale.getDefault(), "(%ds)", _this_1.countdown));
					((View)i2).setEnabled(false);
					_this_1.countdown--;
				} else {
					((TextView)i1).setText("下一步");
					((View)i2).setEnabled(true);
					((Timer)i3).cancel();
				}
				break;
			case 2:
				// Same countdown as mode 1, with the counter read from the main tutorial owner.
				final MainTutorialActivity _this_2=(MainTutorialActivity)((FragmentHolder)host).owner;
				if(_this_2.countdown > 0) {
					((TextView)i1).setText(String.format(Locale.getDefault(), "(%ds)", _this_2.countdown));
					((View)i2).setEnabled(false);
					_this_2.countdown--;
				} else {
					((TextView)i1).setText("下一步");
					((View)i2).setEnabled(true);
					((Timer)i3).cancel();
				}
				break;
			case 3:
				final EditText nameText=(EditText)i1;
				final EditText pwdText=(EditText)i2;
				final EditText qqText=(EditText)i3;
				int current = RegisterActivity.defaultValue;
				RegisterActivity activity=(RegisterActivity)host;
				try{
					String info=nameText.getText().toString();
					String info_1=pwdText.getText().toString();
					// The third field must hold only digits; other input throws
					// NumberFormatException, which the catch reports as a registration error.
					long name=Long.parseLong(qqText.getText().toString());
					String result=MarketApi.register(name, info, info_1);
					// A null result from register means success; any other string is shown as the
					// failure message.
					if(result == null) {
						ToastUtil.show(activity, "注册成功");
						activity.finish();
					} else {
						ToastUtil.show(activity, result);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastUtil.show(activity, "注册时发生错误");
				}
				// busy is cleared on every path, including after an exception, so the form can be
				// submitted again.
				activity.busy = false;
				break;
            case 4:
				Context ctx = ((MultiTypeAdapter)host).context;
				int id = ((DeviceInfo)i1).id;
				boolean kicked = false;
				try {
					String api = "user/kick?id=";
					api = api + id;
					JSONObject object = HttpRequests.getJson(AppUtils.getChosenApi() + api);
					// A non-zero code shows the server message, but success is decided only by
					// data being exactly 1, so one response can show both that message and the
					// failure toast.
					if (object.optInt("code") != 0) {
						String msg = object.getString("msg");
						ToastUtil.show(SineMarket.appContext, msg);
					}
					kicked = !object.isNull("data") && object.getInt("data") == 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (kicked) {
					ToastUtil.show(ctx, "已踢出登录");
					DetailViewHolder holder = (DetailViewHolder)i2;
					View v = (View)i3;
					// On success the row refresh goes to the IO dispatcher as a TaskRunnable with
					// code 16, and the return skips the failure toast.
					TaskDispatcher.dispatchIo(new TaskRunnable(holder, v, 16));
					return;
				}
				ToastUtil.show(ctx, "踢出失败");
				break;
				case 0:
					LeaderboardActivity _this_0 = (LeaderboardActivity)host;
					ArrayList commentList = (ArrayList) i1;
					ArrayList downloadList = (ArrayList) i2;
					ArrayList appList = (ArrayList) i3;
					_this_0.loadingView.setVisibility(View.GONE);
					// Three pages are built in fixed order from the three lists, and the offscreen
					// limit equals the page count so all three stay alive while swiping.
					_this_0.pageItems = new ArrayList(3);
					_this_0.pageItems.add(new ListFragment(commentList));
					_this_0.pageItems.add(new ListFragment(downloadList));
					_this_0.pageItems.add(new ListTab(appList));
					_this_0.pager.setOffscreenPageLimit(_this_0.pageItems.size());
					PagerAdapter mPagerAdapter = new PagerAdapter(_this_0.getSupportFragmentManager(), _this_0.pageItems);
					_this_0.pager.setAdapter(mPagerAdapter);
					break;
				default:
				final AppInfo infoApp=(AppInfo)i1;
				Context ctx1=(Context)i2;
				View v1=(View)i3;
				final AppInfoFragment _this1=(AppInfoFragment)host;
				try {
					// A starred value of 1 means favourited; the local count changes only after
					// the server call returns true.
					if(infoApp.starred == 1) {
						if(AppApi.unfavourite(infoApp.id)){
							infoApp.starred = 0;
							infoApp.starCount--;
						}
						else {
							ToastUtil.show(ctx1, "取消收藏失败");
						}
					} else {
						if(AppApi.favourite(infoApp.id)){
							infoApp.starred = 1;
							infoApp.starCount++;
							ConfirmDialogFragment.newInstance("收藏成功", "如果有人上传了此包名的新版本，将会在商店内通知你。", null, "已阅", false).show(_this1.getParentFragmentManager(), "dialog");
						}
						else {
							ToastUtil.show(ctx1, "收藏失败");
						}
					}
					// The view refresh with code 22 is posted to the activity's UI thread only
					// when m() returns true, and it runs after either outcome.
					if (_this1.m())
					{
						_this1.requireActivity().runOnUiThread(new TaskRunnable(_this1, v1, 22));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(ctx1, "操作时发生错误");
				}
				break;
		}


	}
}
