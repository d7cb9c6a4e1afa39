package animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A view animator listener whose start and end hooks take no view; FadeListener extends it and an
 * AnimationSet calls the one it ends with.
 */
public abstract class ViewAnimatorListener implements ViewPropertyAnimatorListener {

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationStart(View view) {
        onAnimationStart();
    }

    @Override
    public void onAnimationEnd(View view) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
