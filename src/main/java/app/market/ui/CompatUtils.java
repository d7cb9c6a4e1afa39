/*
 * Holds static helpers for setting a bitmap's premultiplied flag, adding and removing a
 * TransitionEndListener on a transition, and closing a resource after a failure.
 */
package app.market.ui;

import android.graphics.Bitmap;
import android.transition.Transition;

import app.io.ResourceHandle;

public abstract class CompatUtils {
	public static void markPremultiplied(Bitmap bitmap) {
		bitmap.setPremultiplied(true);
	}

	public static void addTransitionListener(Transition transition, TransitionEndListener listener) {
		transition.addListener(listener);
	}

	public static void removeTransitionListener(Transition transition, TransitionEndListener listener) {
		transition.removeListener(listener);
	}

	/**
	 * If close succeeds nothing is thrown and the caller keeps handling primary; only a failing
	 * close makes this method throw primary, with the close error attached.
	 */
	public static void closeWithSuppressed(Throwable primary, ResourceHandle resource) {
		try {
			resource.close();
		} catch (Throwable closeError) {
			// Attach the close failure to the primary one when addSuppressed is available
			try {
				Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(primary, closeError);
			} catch (Exception e2) {
			}
			// sneakyThrow never returns; the throw keyword here only satisfies the compiler.
			throw sneakyThrow(primary);
		}
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
