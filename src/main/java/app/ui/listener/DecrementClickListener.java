/*
 * Decreases the integer in an EditText by one and never goes below zero. Empty or non-numeric text
 * resets the field to "0".
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

public final class DecrementClickListener implements View.OnClickListener {
   public final int mode;
   public final EditText field;

   public DecrementClickListener(EditText field, int mode) {
      this.mode = mode;
      this.field = field;
   }

   @Override
   public final void onClick(View view) {
      EditText thisField = this.field;

      try {
         String e = String.valueOf(thisField.getText());
         // For example, "5" becomes "4" and "0" stays "0". An empty string makes parseInt throw,
         // and the catch writes "0".
         if (Integer.parseInt(e) - 1 < 0) {
            thisField.setText("0");
         } else {
            e = String.valueOf(thisField.getText());
            int count = Integer.parseInt(e);
            thisField.setText(String.valueOf(count - 1));
         }
      } catch (Exception ex) {
         thisField.setText("0");
      }

   }
}
