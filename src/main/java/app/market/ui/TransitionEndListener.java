/*
 * Defers loading the app details until the fragment's transition ends, then starts the loader
 * through TaskDispatcher.
 */
package app.market.ui;

import android.transition.Transition;

import app.util.TaskDispatcher;

public final class TransitionEndListener implements Transition.TransitionListener {
	public final AppInfoFragment fragment;

	public TransitionEndListener(AppInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTransitionCancel(Transition transition) {}

	@Override
	public final void onTransitionEnd(Transition transition) {
		TaskDispatcher.runAsync(new AppInfoLoader(fragment, 0));
		// Removing itself after the first end stops a replayed transition from loading the details
		// again; the other callbacks do nothing.
		CompatUtils.removeTransitionListener(transition, this);
	}

	@Override
	public final void onTransitionPause(Transition transition) {}

	@Override
	public final void onTransitionResume(Transition transition) {}

	@Override
	public final void onTransitionStart(Transition transition) {}
}
