/*
 * Shows short or long toasts from any thread. All three entry points funnel into post, which shows
 * the toast at once on the main thread and otherwise posts the same work to the main looper.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's toast helper. The loaders call it from worker threads too, so a call off the main
 * thread is handed to the main looper.
 */
public abstract class ToastUtil {
    public static void show(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Same effect as show, taking a String instead of a CharSequence.
     */
    public static void showToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    private static void post(final Context context, final CharSequence text, final int duration) {
        // Toast.makeText needs a Looper on the current thread, and a worker thread without one
        // would throw. Such calls are therefore moved to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        // A fresh Handler bound to the main looper is made for each call. The context and text are
        // captured, so the context stays referenced until the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
