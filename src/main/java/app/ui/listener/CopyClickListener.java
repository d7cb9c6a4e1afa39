/*
 * Serves two buttons of a CopyActivity. Mode 0 closes the activity, and any other mode copies the
 * activity's full content to the clipboard as plain text and confirms with a toast.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import toast.ToastUtil;
import moye.sine.market.newui.activity.CopyActivity;

public final class CopyClickListener implements View.OnClickListener {
   public final int mode;
   public final CopyActivity activity;

   public CopyClickListener(CopyActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      CopyActivity thisActivity = this.activity;
      switch(this.mode) {
         case 0:
            thisActivity.finish();
            break;
         default:
            // 复制文本内容
            String text = thisActivity.content;
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
            ClipboardManager cm = (ClipboardManager)thisActivity.getSystemService("clipboard");
            ClipData mClipData = ClipData.newPlainText("label", text);
            cm.setPrimaryClip(mClipData);
            ToastUtil.show(thisActivity, "已复制");
      }

   }
}
