/*
 * Long press resets counterView to "0". Returning false leaves the event unconsumed, so a normal
 * click can still follow.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

public final class ZeroLongClickListener implements View.OnLongClickListener {
   public final int mode;
   public final EditText counterView;

   public ZeroLongClickListener(EditText counterView, int mode) {
      this.mode = mode;
      this.counterView = counterView;
   }

   @Override
   public final boolean onLongClick(View view) {
      EditText thisTemp = this.counterView;
      thisTemp.setText("0");
      return false;
   }
}
