/*
 * Makes one tag in the app's tag text clickable, opening an app list filtered by that tag.
 */
package app.market.ui;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import model.AppInfo;
import model.AppTag;
import moye.sine.market.newui.activity.AppListActivity;

public final class AppListSpan extends ClickableSpan {
	public final AppInfoFragment fragment;
	public final AppInfo appInfo;
	public final int index;

	public AppListSpan(AppInfoFragment fragment, AppInfo appInfo, int index) {
		super();
		this.fragment = fragment;
		this.appInfo = appInfo;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// index must point into appInfo.tags; the tag's id and name are read before the context
		// check, so an out-of-range index throws even when the click would be ignored.
		int tagId = ((AppTag) appInfo.tags.get(index)).id;
		String tagName = ((AppTag) appInfo.tags.get(index)).name;
		AppInfoFragment fragment = this.fragment;
		Context context = fragment.activityRef.get();
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, AppListActivity.class);
		intent.putExtra("type", 0);
		// The id goes in as text, e.g. tag id 12 becomes keyword "12", sent with type 0.
		intent.putExtra("keyword", String.valueOf(tagId));
		intent.putExtra("title", tagName);
		fragment.startActivity(intent, null);
	}
}
