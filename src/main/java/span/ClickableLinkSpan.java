/*
 * Clickable text span that, when tapped, opens a LinkFragment dialog with the stored string as its
 * url. The dialog is shown under the tag "dialog" through the host activity's support fragment
 * manager. The span is drawn without an underline, in a color read from a resource id.
 */
package span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.LinkFragment;

import androidx.appcompat.app.AppCompatActivity;

public final class ClickableLinkSpan extends ClickableSpan {
    public final String message;
    public final Context context;

    public ClickableLinkSpan(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void onClick(View widget) {
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.url = message;
        // context must be an AppCompatActivity, otherwise a click throws ClassCastException.
        AppCompatActivity host = (AppCompatActivity) context;
        linkFragment.show(host.getSupportFragmentManager(), "dialog");
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The superclass first applies the default link color and underline; the two calls below
        // then override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The color is resolved through the context's resources on every redraw.
        ds.setColor(context.getResources().getColor(2131100374));
    }

}
