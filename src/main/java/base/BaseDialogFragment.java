/*
 * Gives the app's dialog fragments a window with no title that fills the screen over a transparent
 * background and closes when the backdrop is tapped.
 */
package base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * Base of the app's dialogs. Their layouts fill the screen and carry their own backdrop
 * (R.id.dialog), so the window takes the whole screen over a clear background, with no title.
 */
public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate;
        // theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // -1 is MATCH_PARENT for width and height, and colour 0 is fully transparent.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    /** The backdrop tap: closes the dialog. */
    public void onButtonClick() {
        dismiss();
    }
}
