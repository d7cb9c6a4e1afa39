/*
 * Transition that starts and stops a wrapped Animatable. Kind ANIMATION_DRAWABLE calls it
 * directly; any other kind first casts it to AnimatedVectorDrawableCompat.
 */
package app.drawable;

import android.graphics.drawable.Animatable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final 
class AnimatableAction extends Transition
{
	public final int kind;
	public final Animatable animatable;

	public AnimatableAction(Animatable animatable, int kind)
	{
		super();
		this.kind = kind;
		this.animatable = animatable;
	}

	@Override
	public final void start()
	{
		switch (kind)
		{
			case AnimatableAction.ANIMATION_DRAWABLE:
				animatable.start();
				break;
			default:
				((AnimatedVectorDrawableCompat) animatable).start();
				break;
		}
	}

	@Override
	public final void stop()
	{
		switch (kind)
		{
			case AnimatableAction.ANIMATION_DRAWABLE:
				animatable.stop();
				break;
			default:
				((AnimatedVectorDrawableCompat) animatable).stop();
				break;
		}
	}

	/**
	 * The only kind value checked. Any other kind takes the cast path, so the Animatable must then
	 * be an AnimatedVectorDrawableCompat or the cast throws.
	 */
	final static int ANIMATION_DRAWABLE = 0;
}
