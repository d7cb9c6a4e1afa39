/*
 * Handles clicks on the download screen's buttons: mode 0 closes the activity, and any other mode
 * asks the activity to delete its package file, reports the outcome in a toast and, on success,
 * dims the clicked view and detaches its listener.
 */
package app.ui.listener;

import android.view.View;

import toast.ToastUtil;

import moye.sine.market.newui.activity.DownloadActivity;

// 这个类用于处理下载页面的点击事件，根据mode的值来执行不同的操作
public final class DownloadClickListener implements View.OnClickListener {
	public final int mode;
    public final DownloadActivity activity;

    public DownloadClickListener(final DownloadActivity activity,final int mode) {
        this.activity=activity;
        this.mode=mode;
        }

    @Override
    public final void onClick( View v) {
        switch (mode)
        {
            case 0:
                int current = DownloadActivity.defaultValue;
                activity.finish();
                break;
			case 1:
				int current_1 = DownloadActivity.defaultValue;
				// Mode 1 and the default branch run the same steps, so every mode other than 0
				// deletes the file.
				if (activity.deleteFile())
				{
					ToastUtil.show(activity, "安装包已删除");
					// Half alpha and a null listener make the button look and act spent, so a
					// second click cannot repeat a delete that already succeeded.
					v.setAlpha(0.5f);
					v.setOnClickListener(null);
				}
				else
				{ToastUtil.show(activity, "安装包删除失败");}
				break;
			default:
				int current_2 = DownloadActivity.defaultValue;
				if (activity.deleteFile())
				{
					ToastUtil.show(activity, "安装包已删除");
					v.setAlpha(0.5f);
					v.setOnClickListener(null);
				}
				else
				{ToastUtil.show(activity, "安装包删除失败");}
				break;
		}
    }
}
