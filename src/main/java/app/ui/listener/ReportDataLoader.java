/*
 * Fetches the item being reported off the UI thread and hands it to an ActionRunnable on the UI
 * thread, which fills the given layout. Mode 0 loads a reply by the activity's replyId and uses
 * code 2; any other mode loads an app by appId and uses code 3.
 */
package app.ui.listener;

import android.widget.LinearLayout;

import app.market.task.ActionRunnable;
import app.util.AppApi;
import app.util.MarketApi;
import toast.ToastUtil;
import model.AppInfo;
import model.CommentData;

import moye.sine.market.newui.activity.ReportActivity;

// 这个类用于加载报告数据，根据mode的值来执行不同的操作
public final class ReportDataLoader implements Runnable {
	public final int mode;

	public final ReportActivity activity;
    public final LinearLayout view;

	public ReportDataLoader(ReportActivity activity, LinearLayout view, int mode) {
		this.mode = mode;
        this.activity=activity;
        this.view=view;
	}

    @Override
    public final void run() {
        switch (mode)
        {
            default:
                int current = ReportActivity.defaultValue;
                try
                {
					AppInfo infoApp=AppApi.getAppInfo(activity.appId);
					// A null result closes the screen, while an exception leaves it open and shows
					// a toast.
					if(infoApp != null) {
						activity.runOnUiThread(new ActionRunnable(activity, view, infoApp, 3));
					} else {
						activity.finish();
					}
				} catch (Exception e) {
					ToastUtil.show(activity, "数据拉取失败");
					e.printStackTrace();
				}
                break;
            case 0:
                int current_2 = ReportActivity.defaultValue;
                final ReportActivity _this=activity;
                try {
					CommentData commentInfo=MarketApi.getReply(_this.replyId);
					if(commentInfo != null) {
						_this.runOnUiThread(new ActionRunnable(_this, view, commentInfo, 2));
					} else {
						_this.finish();
					}
				} catch (Exception e) {
					ToastUtil.show(_this, "数据拉取失败");
					e.printStackTrace();
				}
                break;
		}
    }
    }
