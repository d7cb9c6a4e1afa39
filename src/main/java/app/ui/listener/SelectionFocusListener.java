/*
 * Copies the source field's selection start and end into two other fields as decimal strings when
 * the watched view loses focus, in the text form that integer parsing reads back.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

public final class SelectionFocusListener implements View.OnFocusChangeListener {
   public final EditText startField;
   public final EditText sourceField;
   public final EditText endField;

   public SelectionFocusListener(EditText startField, EditText sourceField, EditText endField) {
      this.startField = startField;
      this.sourceField = sourceField;
      this.endField = endField;
   }

   @Override
   public final void onFocusChange(View view, boolean z) {
      // Runs only on focus loss; gaining focus changes nothing.
      if (!z) {
         EditText source = this.sourceField;
         this.startField.setText(String.valueOf(source.getSelectionStart()));
         this.endField.setText(String.valueOf(source.getSelectionEnd()));
      }

   }
}
