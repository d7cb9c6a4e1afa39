/*
 * Click handler on the share screen that acts on one text: mode 0 copies it to the clipboard as a
 * plain-text clip labelled url and confirms with a toast, and any other mode sends it through the
 * system share sheet.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import toast.ToastUtil;

import moye.sine.market.newui.activity.ShareActivity;

// 这个类用于处理分享页面的点击事件，根据mode的值来执行不同的操作
public final class ShareClickListener implements View.OnClickListener {
	public final int mode;
    public final ShareActivity activity;
    public final String text;

	public ShareClickListener(final ShareActivity activity, final String text,final int mode) {
		this.mode = mode;
        this.activity=activity;
        this.text=text;
	}

	@Override
	public final void onClick(View p1)
	{
		switch (mode)
		{
			case 0:
				//复制到剪贴板
				int current_2 = ShareActivity.defaultValue;
				final ShareActivity _this_2=(ShareActivity)activity;
				ClipboardManager cm = (ClipboardManager) _this_2.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("url", text);
				cm.setPrimaryClip(mClipData);
				ToastUtil.show(_this_2, "已复制");
				break;
			default:
				int current_1 = ShareActivity.defaultValue;
				final ShareActivity _this = (ShareActivity)activity;
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT,text);
				shareIntent.setType("text/plain");
				// createChooser shows the app picker every time instead of a remembered default
				// app, and the text/plain type limits the targets to apps that accept plain text.
				_this.startActivity(Intent.createChooser(shareIntent, "分享给"));
				break;
		}
	}
}
