/*
 * A touch listener whose mode chooses its behaviour. Mode 0 always passes the event on. Any other
 * mode reads a shared preference on each event and, if the preference is on, scales the view down
 * on press and back to full size on release or cancel.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import app.util.PreferenceWriter;

/**
 * The press effect. Mode 1 (cards and buttons) shrinks the view while it is held and springs it
 * back on release, unless "pref_anim_press" is off. Mode 0 sits on link texts, whose touches
 * belong to their LinkMovementMethod, and adds no effect. The touch is never consumed, so clicks
 * still reach the view.
 */
public final class DelayTouchListener implements View.OnTouchListener {
    public final int mode;

    public DelayTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any nonzero mode gets the press effect, not only mode 1.
        switch (mode) {
            case 0:
                return false;
            default:
                // The preference is read on every event, so toggling it takes effect from the next
                // touch. It defaults to on when it was never set.
                if (!PreferenceWriter.prefs.getBoolean("pref_anim_press", true)) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Scales to 92% over 100 ms. A new animate() on the same properties
                        // replaces a running one, so a quick re-press starts from the current
                        // scale.
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL must restore the size too, or a gesture taken over by a parent would
                    // leave the view shrunk.
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event for the view's own click handling.
                return false;
        }
    }
}
