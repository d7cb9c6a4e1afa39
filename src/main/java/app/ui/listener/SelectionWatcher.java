/*
 * On every text change, selects a range in the target field whose start and end offsets are typed
 * as numbers in two other fields.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// 这个类用于监听EditText的输入事件，根据startField和endField的值来设置targetField的选择区域
public final class SelectionWatcher implements TextWatcher {
    public final EditText targetField;
    public final EditText startField;
    public final EditText endField;

    public SelectionWatcher(EditText target,EditText start,EditText end) {
        this.targetField=target;
        startField=start;
        endField=end;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        try
        {
            // For target text hello with 1 and 3 typed, el is selected; non-numeric input or an
            // offset past the text end throws, and the catch only logs it.
            targetField.setSelection(Integer.parseInt(String.valueOf(startField.getText())),Integer.parseInt(String.valueOf(endField.getText())));
        }
		catch (Exception e)
		{e.printStackTrace();}
    }

    @Override
    public final void afterTextChanged( Editable p1) {
    }
}
