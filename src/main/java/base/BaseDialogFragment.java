package base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * Base of the app's dialogs. Their layouts fill the screen and carry their own backdrop
 * (R.id.dialog), so the window takes the whole screen over a clear background, with no title.
 */
public class BaseDialogFragment extends androidx.fragment.app.k_2 {
    @Override
    public void p(Bundle savedInstanceState) {
        super.p(savedInstanceState);
        M();
    }

    @Override
    public Dialog L(Bundle savedInstanceState) {
        Dialog dialog = super.L(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    /** The backdrop tap: closes the dialog. */
    public void onButtonClick() {
        O();
    }
}
