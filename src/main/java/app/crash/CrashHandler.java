/*
 * Installs a process-wide uncaught-exception handler that relaunches SplashActivity in a fresh
 * task, passing the crash message and full stack trace as extras, then logs the error and ends the
 * process. init must run first: it stores the application context that handleCrash needs and
 * registers the shared instance as the default handler. getInstance creates that single instance
 * lazily, using double-checked locking on the volatile field.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import moye.sine.market.newui.activity.SplashActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static volatile CrashHandler instance;
    public Context appContext;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public final void handleCrash(Throwable throwable) {
        try {
            // If init was never called, appContext is null and the resulting exception is caught
            // below.
            Intent intent = new Intent(appContext, SplashActivity.class)
                    .putExtra("catch", true)
                    .putExtra("catch_message", throwable.getMessage());

            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context, and CLEAR_TASK drops the crashed task's back stack.
            intent.putExtra("full_stacktrace", sw.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            appContext.startActivity(intent);
        } catch (Throwable t) {
            // A failed relaunch is only logged, so uncaughtException still goes on to end the
            // process.
            Log.e("CrashReport", "Failed to handle crash: ", t);
        }
    }

    public final void init(Context context) {
        this.appContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        sw.toString();

        // startActivity may be called from any thread, so the relaunch is asked for here on every
        // thread: a task posted to the main looper would never run before the process ends.
        handleCrash(e);

        Log.e("CrashReport", "Critical crash occurred: ", e);
        // Both calls end the process, so the crashed state does not keep running after the
        // relaunch request.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

}
