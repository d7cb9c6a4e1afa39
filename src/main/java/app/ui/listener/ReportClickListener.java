/*
 * Click handler for the report screen: mode 0 closes it, and any other mode checks that the
 * content field is not empty and then queues a TaskRunnable with code 4 on the main dispatcher to
 * submit it.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

import toast.ToastUtil;
import app.market.task.TaskRunnable;
import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.ReportActivity;

// 这个类用于处理报告页面的点击事件，根据mode的值来执行不同的操作
public final class ReportClickListener implements View.OnClickListener {
	public final int mode;

	public final ReportActivity activity;
	public ReportClickListener(ReportActivity activity, int mode) {
		this.mode = mode;
        this.activity=activity;
	}

	@Override
	public final void onClick(View p1)
	{
		switch (mode)
		{
			case 0:
				int current_2 = ReportActivity.defaultValue;
				activity.finish();
				break;
			default:
				int current = ReportActivity.defaultValue;
				EditText contentView = (EditText) activity.findViewById(2131296802);
				// Only a completely empty field is rejected; text made only of spaces passes.
				if (contentView.getText().toString().isEmpty())
				{
					ToastUtil.show(activity, "请输入内容");
				}
				else
				{
					TaskDispatcher.dispatchMain(new TaskRunnable(activity, contentView, 4));
				}
				break;
		}
	}
}
