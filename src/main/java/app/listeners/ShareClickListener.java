/*
 * Click handler for PanShareActivity that acts on a string fixed at construction. Mode 1 sends it
 * through a share chooser as plain text. Mode 0 copies it to the clipboard and shows a toast. Any
 * other mode, OPEN_IN_BROWSER included, opens it with an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import toast.ToastUtil;

import moye.sine.market.newui.activity.app.PanShareActivity;

public final 
class ShareClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View p1)
	{
		Context ctx=ref;
		String url=text;
		int i= PanShareActivity.DEFAULT_VALUE;
		switch(mode)
		{
			case SHARE_AS_TEXT:
				Intent sharer=new Intent();
				sharer.setAction(Intent.ACTION_SEND);
				sharer.putExtra(Intent.EXTRA_TEXT, url);
				sharer.setType("text/plain");
				ctx.startActivity(Intent.createChooser(sharer, "分享给"));
				break;
			// Placed before COPY_TO_CLIPBOARD, but each case ends with break, so only the mode
			// value decides. When no app can handle the parsed URI, a toast is shown instead of
			// crashing.
			default:
				try
				{
					ctx.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(url)));
				}
				catch(ActivityNotFoundException ex)
				{
					ex.printStackTrace();
					ToastUtil.show(ctx, "没有可用应用");
				}
				break;
			case COPY_TO_CLIPBOARD:
				// The text is stored as a plain-text clip labelled url.
				ClipboardManager manager=(ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
				manager.setPrimaryClip(ClipData.newPlainText("url", url));
				ToastUtil.show(ctx, "已复制");
				break;
		}
	}

	public ShareClickListener(PanShareActivity ctx,String url,int mode)
	{
		this.mode=mode;
		this.ref=ctx;
		this.text=url;
	}
	public final String text;
	public final int mode;
	public final PanShareActivity ref;
	public final static int 
	COPY_TO_CLIPBOARD=0,
	SHARE_AS_TEXT=1,
	OPEN_IN_BROWSER=2;
}
