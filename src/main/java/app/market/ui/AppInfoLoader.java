/*
 * Loads an app's details off the UI thread and hands the result back to it; one class acts as both
 * the background loader (action 0) and the UI-thread failure toast (any other action), which it
 * posts to itself on error.
 */
package app.market.ui;

import android.content.Context;

import app.util.AppApi;
import toast.ToastUtil;
import model.AppInfo;
import app.market.task.TaskRunnable;

public final class AppInfoLoader implements Runnable {
	public final int actionType;
	public final AppInfoFragment fragment;

	public AppInfoLoader(AppInfoFragment fragment, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
	}

	// Action 0 loads the app details; any other value reports that loading failed
	@Override
	public final void run() {
		switch (actionType) {
			case 0:
				AppInfoFragment fragment = this.fragment;
				try {
					// requireNonNull turns a null reply into an exception, so a missing record
					// takes the same catch path as any thrown error.
					AppInfo loadedAppInfo = java.util.Objects.requireNonNull(AppApi.getAppInfo(fragment.appId));
					fragment.requireActivity().runOnUiThread(new TaskRunnable(fragment, loadedAppInfo, 23));
				} catch (Exception e) {
					if (fragment.m()) {
						fragment.requireActivity().runOnUiThread(new AppInfoLoader(fragment, 1));
					}
				}
				break;
			default:
				ToastUtil.showToast((Context) this.fragment.activityRef.get(), "获取应用信息失败");
				break;
		}
	}
}
