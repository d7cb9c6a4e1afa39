package app.market.ui;

import android.view.View;

import app.market.model.AppInfo;

public final class TagLongClickListener implements View.OnLongClickListener {
	public final int actionType;
	public final AppInfoFragment fragment;
	public final AppInfo appInfo;

	public TagLongClickListener(AppInfoFragment fragment, AppInfo appInfo, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
		this.appInfo = appInfo;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Action 0 copies the summary and every other value copies the changelog. Returning false
		// leaves the long press unconsumed.
		switch (actionType) {
			case 0:
				fragment.copyText(appInfo.summary);
				break;
			default:
				fragment.copyText(appInfo.changelog);
				break;
		}
		return false;
	}
}
