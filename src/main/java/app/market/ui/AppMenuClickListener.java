/*
 * Dispatches the app detail screen's menu buttons by action number: 0 shows a fixed message
 * dialog, 1 opens a share screen with a deep-link text, 2 opens the report screen, 3 and 4 call
 * openUser, and any other value runs the host activity's back action.
 */
package app.market.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import model.AppLink;
import app.ui.MessageFragment;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.ShareActivity;

public final class AppMenuClickListener implements View.OnClickListener {
	public final int actionType;
	public final AppInfoFragment fragment;

	public AppMenuClickListener(AppInfoFragment fragment, int actionType) {
		this.actionType = actionType;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (actionType) {
			case 0: {
				androidx.fragment.app.o_2 fragment = this.fragment;
				MessageFragment messageFragment = new MessageFragment();
				messageFragment.title = "入驻";
				messageFragment.content = "该应用的开发者已入驻 弦-应用商店 ，点击可跳转至用户详情页。";
				messageFragment.show(fragment.getParentFragmentManager(), "dialog");
				break;
			}
			case 1: {
				String name = fragment.appInfo.name;
				String appId = "app/" + fragment.appInfo.id;
				Context context = fragment.activityRef.get();
				// With no live activity context the click does nothing.
				if (context == null) {
					return;
				}
				String shareUrl = "sinemarket://" + appId;
				String shareText = "给你推荐应用：" + name + "\n复制这段文本，打开「弦-应用商店」手表客户端（2.0.5及以上）即可一键跳转：" + shareUrl;
				Intent shareIntent = new Intent(context, ShareActivity.class);
				shareIntent.putExtra("content", shareText);
				fragment.startActivity(shareIntent, null);
				break;
			}
			case 2: {
				int appIdNum = fragment.appInfo.id;
				Context reportCtx = fragment.activityRef.get();
				if (reportCtx == null) {
					return;
				}
				Intent reportIntent = new Intent(reportCtx, ReportActivity.class);
				reportIntent.putExtra("appid", appIdNum);
				fragment.startActivity(reportIntent, null);
				break;
			}
			case 3: {
				// Action 3 reads the category link and action 4 the topic link; each passes that
				// link's id and avatarUrl, plus the clicked view, to openUser.
				AppLink supportUser = fragment.appInfo.category;
				fragment.openUser(supportUser.id, supportUser.avatarUrl, view);
				break;
			}
			case 4: {
				AppLink supportGroup = fragment.appInfo.topic;
				fragment.openUser(supportGroup.id, supportGroup.avatarUrl, view);
				break;
			}
			default:
				// Casts the host to BaseActivity, so this action only works inside such an
				// activity; with no attached activity nothing happens.
				if (fragment.getActivity() != null) {
					((BaseActivity) fragment.getActivity()).superBackPressed();
					break;
				}
				break;
		}
	}
}
