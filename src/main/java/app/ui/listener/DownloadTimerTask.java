/*
 * Runs on the Timer thread and, on each firing, posts a DispatchRunnable built with code 8 and
 * this task to the activity's UI thread, so view work stays on that thread.
 */
package app.ui.listener;

import java.util.TimerTask;

import app.tasks.DispatchRunnable;

import moye.sine.market.newui.activity.DownloadActivity;

// 这个类用于定时在UI线程上更新下载页面的状态
public final class DownloadTimerTask extends TimerTask {
	public final DownloadActivity activity;

    public DownloadTimerTask(final DownloadActivity activity) {
        this.activity=activity;}

	@Override
	public final void run() {
		DispatchRunnable _dr_3=new DispatchRunnable(8,this);
		activity.runOnUiThread(_dr_3);
	}


}
