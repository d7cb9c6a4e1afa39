/*
 * Gives every test class a fresh MarketServer: before each test it reads the app's first API
 * address from resources, starts the server on that address's port, and resets the app's static
 * preferences and signed-in user; after each test it stops the server. The helpers fall into three
 * groups. Setup reaches the server or package manager directly (login, signIn, install, http).
 * Waiting steps the main looper on a real-time clock (idleUntil, idleFor). Observing reads
 * Robolectric shadows (latestToast, nextStarted, texts). Tests set up a session before building an
 * activity, because the app reads the token from the shared preferences.
 */
package moye.sine.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.MarketApi;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.util.PreferenceWriter;
import stubs.server.MarketServer;

/**
 * Base of the app's tests: a fresh server replacement on the address of the app's API list for every test, and the
 * host's part of running the app (letting the main looper and the background tasks settle).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MarketServer server;
    /**
     * Base address to which paths are appended with no separator, e.g. api + "user/login".
     */
    protected String api;

    @Before
    public void startServer() throws Exception {
        // Only the port of this address reaches the server; the full address stays in api for the
        // test's own requests.
        api = RuntimeEnvironment.getApplication().getResources().getStringArray(0x7f030000)[0];
        server = MarketServer.start(Uri.parse(api).getPort());
        // The app keeps its preferences and the signed-in user in statics that outlive one test's Application.
        prefs().edit().clear().commit();
        SineMarket.setUser(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The app's own static preferences, so what a test writes here is what the app reads.
     */
    protected static SharedPreferences prefs() {
        return PreferenceWriter.prefs;
    }

    /** Stores both agreement versions as accepted, so the start goes straight on. */
    protected static void acceptAgreements() {
        // last_version is stored too, alongside the two agreement versions.
        prefs().edit().putInt("data_agreement_version", Integer.MAX_VALUE).putInt("data_privacy_version", Integer.MAX_VALUE)
                .putInt("last_version", Integer.MAX_VALUE).commit();
    }

    /** Logs in on the server directly and stores the token as the app does; returns the token. */
    protected String login(String username, String password) throws Exception {
        // The form body is built without URL encoding, so credentials must not contain & or =
        // characters. The token is the response's data field.
        JSONObject res = new JSONObject(http("POST", "user/login", "username=" + username + "&password=" + password, null));
        String token = res.getString("data");
        prefs().edit().putString("token", token).commit();
        return token;
    }

    /** Logs in (as {@link #login}) and loads the signed-in user from user/info as the app does; returns the token. */
    protected String signIn(String username, String password) throws Exception {
        String token = login(username, password);
        // Runs only after login has put the token in the preferences, then stores the loaded user
        // as the signed-in one.
        SineMarket.setUser(MarketApi.getMyInfo());
        return token;
    }

    /** Installs a package on the device with a launcher entry (pkg.Main). */
    protected static void install(String pkg, String versionName) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = versionName;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(p);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        // Registers the launcher lookup for pkg, so com.example.other resolves to the activity
        // com.example.other.Main.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /** A plain request to the server replacement, for setting up and checking its state. */
    protected String http(String method, String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        c.setRequestMethod(method);
        // The session travels in a header named token.
        if (token != null) c.setRequestProperty("token", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Status 400 and above are read from the error stream, so error bodies still come back as
        // text.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString("UTF-8");
        }
    }

    /** Lets the main looper and the app's background tasks run until the condition holds (or 10 s pass). */
    protected static boolean idleUntil(BooleanSupplier condition) {
        // Each round moves the main looper's clock on by 50 ms, checks the condition and then
        // sleeps 20 ms of real time so background threads can progress. After 10 s of real time it
        // gives up and returns false.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early as a failure.
                return false;
            }
        }
    }

    /** Lets everything settle for a while, for checks that something did not happen. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // For example, idleFor(100) keeps stepping the looper until 100 ms of real time have
        // passed, and the looper is stepped at least once.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Pulls the list down as a user does. */
    protected static void pull(SwipeRefreshLayout refresh) throws Exception {
        // setRefreshing does not call the listener, so the private mListener is read by reflection
        // and called by hand, as a drag would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
    }

    protected static String latestToast() {
        // Null when no toast has been shown.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static Intent nextStarted(Activity activity) {
        // Pops one intent from the activity's queue, or null when the queue is empty.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent nextStartedInApp() {
        // The application-level queue, which holds starts not recorded on an activity the test
        // holds.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** All the visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is GONE or INVISIBLE drops its whole subtree, and an empty text still adds a
        // line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
