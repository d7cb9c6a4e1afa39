/*
 * Transition that steps an AnimationDrawable through its frames by animating its currentIndex
 * property with an ObjectAnimator. The animator is timed by a FrameTimeInterpolator built from the
 * same drawable. It can be started, cancelled or reversed, and isReversible reports the
 * constructor flag.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;


public final 
class FrameAnimation extends Transition
{
	public FrameAnimation(AnimationDrawable frame, boolean forwards, boolean reversible)
	{
		final int frameCount = frame.getNumberOfFrames();
		// forwards animates from the last index down to 0, otherwise from 0 up: with 5 frames,
		// forwards gives 4 to 0.
		final int start = forwards ? frameCount - 1 : 0;
		final int end = forwards ? 0 : frameCount - 1;
		final FrameTimeInterpolator interpolator = new FrameTimeInterpolator(frame, forwards);
		final ObjectAnimator anim = ObjectAnimator.ofInt(frame, "currentIndex", start, end);
		if (Build.VERSION.SDK_INT >= 18)
		{
			// On API 18 and higher, starting another ObjectAnimator on the same drawable and
			// property cancels this one.
			anim.setAutoCancel(true);
		}
		anim.setDuration(interpolator.totalDuration);
		anim.setInterpolator(interpolator);
		this.reversible = reversible;
		animator = anim;
	}

	@Override
	public final void reverse()
	{
		animator.reverse();
	}

	@Override
	public final void start()
	{
		animator.start();
	}

	@Override
	public final void stop()
	{
		animator.cancel();
	}

	@Override
	public final boolean isReversible()
	{
		return reversible;
	}
	public final boolean reversible;
	public final ObjectAnimator animator;
}
