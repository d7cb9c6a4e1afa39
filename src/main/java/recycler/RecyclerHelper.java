/*
 * Reads the preference on every call, defaulting to true when it is absent, so the glow shows
 * unless the stored value is false. A later change affects only lists configured after it.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceWriter;

/** Set up a list right after its layout manager: the over-scroll glow follows "pref_overscroll". */
public abstract class RecyclerHelper {
    public static void configure(RecyclerView recyclerView) {
        boolean overscroll = PreferenceWriter.prefs.getBoolean("pref_overscroll", true);
        recyclerView.setOverScrollMode(overscroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}
