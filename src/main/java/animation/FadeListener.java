/*
 * Callback whose behaviour depends on which constructor built it. Built for an AnimationSet, it
 * passes the set's first start on to endListener. It counts end callbacks and fires the set's end
 * callback once the count equals the animator list size. Built for a popup, a cancel sets started,
 * and the end callback then skips applying the stored visibility.
 */
package animation;

import android.view.View;

import ui.popup.PopupHolder;


/**
 * Mode 0 tracks the animators of an {@link AnimationSet}; mode 1 shows a popup view
 * and applies {@link #count} as its visibility when the animation ends.
 */
public final class FadeListener extends ViewAnimatorListener {
    public final int mode;
    public final Object target;
    public boolean started = false;
    public int count;

    public FadeListener(AnimationSet anim) {
        this.mode = 0;
        this.target = anim;
        this.count = 0;
    }

    public FadeListener(PopupHolder holder, int visibility) {
        this.mode = 1;
        this.target = holder;
        this.count = visibility;
    }

    @Override
    public final void onAnimationStart() {
        switch (this.mode) {
            case 0:
                // Every animator reports its own start. started lets the set's listener hear only
                // the first one in each run.
                if (!started) {
                    started = true;
                    ViewAnimatorListener listener = ((AnimationSet) this.target).endListener;
                    if (listener != null) listener.onAnimationStart();
                }
                break;
            default:
                ((PopupHolder) this.target).view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                count++;
                AnimationSet set = (AnimationSet) this.target;
                // With three animators, the third end makes count 3, which equals the list size.
                // The set is reported finished, and count, started and the set's running flag
                // reset so the next start counts from zero.
                if (count == set.animators.size()) {
                    ViewAnimatorListener listener = set.endListener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    count = 0;
                    started = false;
                    set.running = false;
                }
                break;
            default:
                if (!started) {
                    ((PopupHolder) this.target).view.setVisibility(count);
                }
        }
    }

    @Override
    public void onAnimationCancel(View animator) {
        switch (this.mode) {
            case 1:
                started = true;
        }
    }
}
