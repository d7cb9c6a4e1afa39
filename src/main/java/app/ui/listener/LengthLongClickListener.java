/*
 * On long press, writes the current character count of sourceText into counterView. Returning
 * false leaves the event unconsumed, so a normal click can still follow.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

public final class LengthLongClickListener implements View.OnLongClickListener {
   public final int mode;
   public final EditText counterView;
   public final EditText sourceText;

   public LengthLongClickListener(EditText counterView, EditText sourceText, int mode) {
      this.mode = mode;
      this.counterView = counterView;
      this.sourceText = sourceText;
   }

   @Override
   public final boolean onLongClick(View view) {
      EditText thisTemp = this.counterView;
      EditText intputTemp = this.sourceText;
      thisTemp.setText(String.valueOf(intputTemp.getText().length()));
      return false;
   }
}
