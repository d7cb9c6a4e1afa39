package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;


public abstract class MainHandler {
    // Read first so the interpolator holder is initialized before the handler
    private static final LinearInterpolator interpolator = (LinearInterpolator) com.google.android.material.animation.AnimationUtils.LINEAR_INTERPOLATOR;
    /**
     * Uses the main looper, so its messages are handled on the UI thread by a kind 0 dispatcher.
     */
    private static final Handler HANDLER_OF_MAIN = new Handler(Looper.getMainLooper(), new MessageDispatcher(0));

    public static final int DEFAULT_KIND = 0;
}
