/*
 * Handles an app action button: action 0 asks the system to uninstall the app by its package name,
 * and any other action hands the app to the fragment's checkAndDownload.
 */
package app.market.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import model.AppInfo;

public final class AppActionClickListener implements View.OnClickListener {
	public final int actionType;
	public final AppInfoFragment fragment;
	public final AppInfo appInfo;

	public AppActionClickListener(AppInfoFragment fragment, AppInfo appInfo, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View view) {
		switch (actionType) {
			case 0: {
				androidx.fragment.app.o_2 fragment = this.fragment;
				// The DELETE action takes a package URI, e.g. package name com.example.app gives
				// package:com.example.app.
				Intent intent = new Intent("android.intent.action.DELETE", Uri.parse("package:" + appInfo.packageName));
				fragment.startActivity(intent, null);
				break;
			}
			case 1:
			default:
				fragment.checkAndDownload(appInfo);
				break;
		}
	}
}
