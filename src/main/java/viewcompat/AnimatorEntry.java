/*
 * Holds a View only weakly and forwards cancel, start delay and listener calls to
 * ViewCompat.animate on it. An entry therefore does not keep a discarded view alive.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Stand-in for androidx.core.view.ViewPropertyAnimatorCompat, whose view reference is private:
 * keeps the view weakly and hands each call on to ViewCompat.animate(view).
 */
public final class AnimatorEntry {
    public final WeakReference<View> viewRef;

    public AnimatorEntry(View view) {
        viewRef = new WeakReference<>(view);
    }

    public void cancel() {
        // Every method re-reads the reference. Once the view has been collected, the call silently
        // does nothing.
        View view = viewRef.get();
        if (view != null) ViewCompat.animate(view).cancel();
    }

    public void setStartDelay(long delay) {
        View view = viewRef.get();
        // Nothing is stored here: each call builds its request through ViewCompat.animate, so the
        // delay lands on the view's own animator.
        if (view != null) ViewCompat.animate(view).setStartDelay(delay);
    }

    public void setListener(ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) ViewCompat.animate(view).setListener(listener);
    }
}
