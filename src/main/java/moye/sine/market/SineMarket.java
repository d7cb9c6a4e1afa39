/*
 * Sets up process-wide state when the app starts. It stores the application context under two
 * static names, relaxes the main-thread policy and installs the crash handler. The signed-in user
 * lives in five static fields that screens read under different names, so writers must go through
 * setUser or the names stop agreeing.
 */
package moye.sine.market;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import app.crash.CrashHandler;
import model.AppLink;

/**
 * The Application. Holds the application context and the signed-in user, which the screens read under several names;
 * {@link #setUser} keeps them all pointing at the same object.
 */
public final class SineMarket extends Application {

    public static Context appContext;
    public static Context context;
    public static AppLink user;
    public static AppLink currentUser;
    public static AppLink userSession;
    public static AppLink UserSession;
    public static AppLink userName;
    /**
     * Defaults to 0 until assigned.
     */
    public static int latestVersionCode;

    public static void setUser(AppLink value) {
        // A chained assignment, so a null value clears all five names together.
        user = currentUser = userSession = UserSession = userName = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Both names hold the application context, which lives as long as the process, so keeping
        // it in a static field holds no activity.
        context = appContext;
        // Some network jobs are dispatched on the main thread (TaskDispatcher.dispatchIo); let them run there.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        CrashHandler.getInstance().init(this);
    }
}
