/*
 * Opens the screenshot viewer from a screenshot item, starting at that item's page.
 */
package app.market.ui;

import android.view.View;

import model.AppInfo;
import app.util.AppUtils;
import moye.sine.market.R;

public final class ItemClickListener implements View.OnClickListener {
	public final AppInfoFragment fragment;
	public final View view;
	public final AppInfo appInfo;
	public final int pageId;

	public ItemClickListener(AppInfoFragment fragment, View view, AppInfo appInfo, int pageId) {
		this.fragment = fragment;
		this.view = view;
		this.appInfo = appInfo;
		this.pageId = pageId;
	}

	@Override
	public final void onClick(View v) {
		androidx.fragment.app.o_2 fragment = this.fragment;
		// The image is looked up in the stored item view rather than the clicked view v, then
		// passed with the full screenshot list and pageId to the viewer.
		View imageView = this.view.findViewById(R.id.image_view);
		AppUtils.openImageViewer(imageView, this.appInfo.screenshots, this.pageId, fragment.requireActivity());
	}
}
