/*
 * Increases the integer in an EditText by one, capped at the character count of a second field's
 * text, not at that field's numeric value.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

public final class IncrementClickListener implements View.OnClickListener {
   public final int mode;
   public final EditText field;
   public final EditText limitField;

   public IncrementClickListener(EditText field, EditText limitField, int mode) {
      this.mode = mode;
      this.field = field;
      this.limitField = limitField;
   }

   @Override
   public final void onClick(View view) {
      EditText thisField = this.field;
      EditText limitTemp = this.limitField;

      try {
         String e = String.valueOf(thisField.getText());
         // For example, when the limit text is "hello" (length 5), "3" becomes "4" and "5" stays
         // "5". Unparsable text makes parseInt throw, and the catch resets the field to "0".
         if (Integer.parseInt(e) + 1 > limitTemp.getText().length()) {
            thisField.setText(String.valueOf(limitTemp.getText().length()));
         } else {
            e = String.valueOf(thisField.getText());
            int count = Integer.parseInt(e);
            thisField.setText(String.valueOf(count + 1));
         }
      } catch (Exception ex) {
         thisField.setText("0");
      }

   }
}
