/*
 * Passes one app field to the fragment's copyText on long press: actions 0 to 3 pick the package
 * name, version name, author or review reason, and any other value picks the fragment's app name.
 */
package app.market.ui;

import android.view.View;

public final class AppLongClickListener implements View.OnLongClickListener {
	public final int actionType;
	public final AppInfoFragment fragment;

	public AppLongClickListener(AppInfoFragment fragment, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View view) {
		switch (actionType) {
			case 0:
				fragment.copyText(fragment.appInfo.packageName);
				// Every branch returns false, so the long press is left unconsumed.
				return false;
			case 1:
				fragment.copyText(fragment.appInfo.versionName);
				return false;
			case 2:
				fragment.copyText(fragment.appInfo.author);
				return false;
			case 3:
				fragment.copyText(fragment.appInfo.reviewReason);
				return false;
			default:
				fragment.copyText(fragment.appName);
				return false;
		}
	}
}
