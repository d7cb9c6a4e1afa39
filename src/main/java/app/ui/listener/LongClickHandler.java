/*
 * Handles long presses and chooses the action by mode: 0 copies a device-screen row to the
 * clipboard, 1 passes text to the app-info fragment's copyText, and any other mode opens
 * CopyActivity with the text. host and data are cast to the types the mode expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import toast.ToastUtil;
import app.market.ui.AppInfoFragment;
import app.ui3.UserInfoFragment;
import app.util.AppUtils;

import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.DeviceActivity;

// 这个类用于处理长按事件，根据mode的值来执行不同的操作
public final class LongClickHandler implements View.OnLongClickListener {
	public final int mode;
    public final Object host;
    public final Object data;

    public LongClickHandler(Object host,Object data,int mode) {
		this.mode = mode;
        this.host=host;
        this.data=data;
	}

    @Override
    public final boolean onLongClick(View p1)
    {
        switch (mode)
        {
            case 1:
                ((AppInfoFragment)host).copyText((String)data);
                // Returning false leaves the press unconsumed so other long-click handling can
                // still run; the default branch returns true and consumes it.
                return false;
            default:
				final UserInfoFragment _this=(UserInfoFragment) host;
				if (_this.m())
				{_this.startActivity(new Intent(_this.E(),CopyActivity.class).putExtra("content",(String)data), null);}
				return true;
            case 0:
                int current_0 = DeviceActivity.defaultValue;
                final DeviceActivity _this_1=(DeviceActivity)host;
				LinearLayout _txt=(LinearLayout)data;
				// The row is read as its first two TextView children; for the texts Model and X
				// the copied text is Model - X.
				String label=((TextView) _txt.getChildAt(0)).getText().toString() + " - " + ((TextView) _txt.getChildAt(1)).getText().toString();
                //存到剪贴板
                int current = AppUtils.grayColor;
                ClipboardManager cm = (ClipboardManager)_this_1.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("label", label);
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(_this_1, "已复制");
                return false;
		}
    }
}
