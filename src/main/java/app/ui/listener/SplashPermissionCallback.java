/*
 * Result handler for the splash screen's confirm dialogs that ignores the boolean result: mode 0
 * queues SplashInitRunnable mode 0 on the main dispatcher to start initialisation, and any other
 * mode closes the splash activity.
 */
package app.ui.listener;

import app.ui.ConfirmListener;
import app.util.TaskDispatcher;

import moye.sine.market.newui.activity.SplashActivity;

// 这个类用于处理SplashActivity中确认对话框的回调，根据mode的值来执行不同的操作
public final class SplashPermissionCallback implements ConfirmListener {
	public final int mode;
    public final SplashActivity splashActivity;

	public SplashPermissionCallback(SplashActivity splashActivity, int mode) {
		this.mode = mode;
        this.splashActivity=splashActivity;
	}

	@Override
	public final void onResult(boolean result) {
		switch (mode)
		{
			case 0:
				int current_3 = SplashActivity.defaultValue;
				TaskDispatcher.dispatchMain(new SplashInitRunnable(splashActivity,0));
				break;
			default:
				int current = SplashActivity.defaultValue;
				splashActivity.finish();
				break;
		}
	}
}
