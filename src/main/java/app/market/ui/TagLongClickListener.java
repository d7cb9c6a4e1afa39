package app.market.ui;

import android.view.View;

import model.AppInfo;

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
		// Action 0 copies the update note and every other value copies the extra note. Returning false
		// leaves the long press unconsumed.
		switch (actionType) {
			case 0:
				fragment.copyText(appInfo.updateNote);
				break;
			default:
				fragment.copyText(appInfo.extraNote);
				break;
		}
		return false;
	}
}
