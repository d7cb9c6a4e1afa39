/*
 * Runs a batch of view animators as one group. start pushes the shared delay and interpolator onto
 * each animator's view, attaches one shared FadeListener when endListener is set, and starts the
 * view's animation. That listener counts end callbacks and clears running once the whole batch has
 * finished. stop cancels every animator and clears running.
 */
package animation;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import viewcompat.AnimatorEntry;

/**
 * Starts a group of view animators together and reports when all of them have ended.
 */
public final class AnimationSet {
    public Interpolator interpolator;
    public final FadeListener animatorListener;
    public final ArrayList<AnimatorEntry> animators;
    public ViewAnimatorListener endListener;
    public boolean running;

    /**
     * Negative means unset. start applies the delay only when it is zero or more, so the -1 set by
     * the constructor leaves each animator's own delay alone.
     */
    public long startDelay;

    public AnimationSet() {
        super();
        this.startDelay = -1;
        this.animatorListener = new FadeListener(this);
        this.animators = new ArrayList<>();
    }

    public final void stop() {
        if (!running) return;
        for (AnimatorEntry animator : this.animators) {
            animator.cancel();
        }
        running = false;
    }

    public final void start() {
        if (running) return;
        for (AnimatorEntry animator : this.animators) {
            if (startDelay >= 0) animator.setStartDelay(startDelay);
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) view.animate().setInterpolator(interpolator);
            }
            if (endListener != null) animator.setListener(animatorListener);
            View view = (View) animator.viewRef.get();
            if (view != null) view.animate().start();
        }
        running = true;
    }
}
