/*
 * Drives SplashActivity under Robolectric through each start-up decision: the agreement and
 * privacy confirmations, the token check, server failure, deep links, clipboard links and the
 * restart after a crash. Each test launches the splash and waits for the next activity it starts
 * or the dialog fragment it shows. For confirmation screens, the test runs a real ConfirmActivity
 * from the very request intent and feeds its result back to the splash. Stored preferences, the
 * shared test server and SineMarket.currentUser carry state between the splash and the assertions,
 * so each test sets up preferences before it launches.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.crash.CrashHandler;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;

public class SplashActivityTest extends AppTestBase {

    /**
     * A null intent stands for a plain launcher start with no deep link. setup() runs create,
     * start and resume, so the splash's start-up work is already queued when the test begins
     * waiting.
     */
    static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static Intent awaitStarted(Activity activity) {
        // A lambda cannot assign a local variable, so the one-element array carries out the intent
        // it fetched. The intent that made the condition true is the one returned, and the test
        // fails if none ever appears.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = nextStarted(activity)) != null));
        return next[0];
    }

    /** The view of the dialog fragment shown under the tag, once it is there. */
    static View dialog(FragmentActivity activity, String tag) {
        // Fragment commits are asynchronous, so the tag is polled before the fragment is read.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null));
        // Flushing pending transactions makes the dialog create its view; without this, getView
        // could still return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Runs a ConfirmActivity from the splash's request, clicks the view and hands the result back. */
    static ConfirmActivity answer(SplashActivity splash, Intent request, int... clicks) {
        // The confirm screen is built from the exact intent the splash started, so it sees the
        // same extras, such as the title, that the splash sent.
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, request).setup().get();
        for (int id : clicks) confirm.findViewById(id).performClick();
        assertTrue(confirm.isFinishing());
        // receiveResult matches the result to the splash's earlier request through the same intent
        // object. The result then reaches the splash as if the confirm screen had returned
        // normally.
        shadowOf(splash).receiveResult(request, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        return confirm;
    }

    /**
     * Fresh preferences hold no stored agreement version, so the first thing the splash starts is
     * the confirm screen carrying the agreement title.
     */
    @Test
    public void firstStartOpensTheUserAgreement() {
        SplashActivity splash = launch(null);
        Intent next = awaitStarted(splash);
        assertEquals(ConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户协议", next.getStringExtra("title"));
    }

    @Test
    public void agreeingToBothLeadsToMain() {
        SplashActivity splash = launch(null);
        Intent agreement = awaitStarted(splash);
        // This separate confirm instance exists only to check that the title reaches the screen's
        // text; answer builds its own instance from the same intent.
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, agreement).setup().get();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("用户协议"));
        answer(splash, agreement, 2131296331);
        // Accepting must store the agreement version before the splash asks for the privacy step,
        // which is why the stored value is checked between the two answers.
        assertEquals(R.integer.data_agreement_version, prefs().getInt("data_agreement_version", 0));
        Intent privacy = awaitStarted(splash);
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        answer(splash, privacy, 2131296331);
        assertEquals(R.integer.data_privacy_version, prefs().getInt("data_privacy_version", 0));
        // Only after both answers does the splash start MainActivity and finish itself.
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newAgreementAloneLeadsStraightToMain() {
        // A stored privacy version of Integer.MAX_VALUE makes the privacy step count as already
        // accepted, so only the agreement is asked before MainActivity.
        prefs().edit().putInt("data_privacy_version", Integer.MAX_VALUE).commit();
        SplashActivity splash = launch(null);
        Intent agreement = awaitStarted(splash);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        answer(splash, agreement, 2131296331);
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void decliningTwiceClosesTheSplash() {
        SplashActivity splash = launch(null);
        Intent agreement = awaitStarted(splash);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, agreement).setup().get();
        // The first decline click only reveals the exit tip and keeps the screen open; a second
        // click on the same view is needed to finish it.
        confirm.findViewById(2131296498).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.dialog_exit_map_tip).getVisibility());
        assertFalse(confirm.isFinishing());
        confirm.findViewById(2131296498).performClick();
        assertTrue(confirm.isFinishing());
        // Handing the declining result back must close the splash. The stored agreement version
        // stays at the getInt default of 0 because nothing was written.
        shadowOf(splash).receiveResult(agreement, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(splash.isFinishing());
        assertEquals(0, prefs().getInt("data_agreement_version", 0));
    }

    @Test
    public void storedTokenLoadsTheUserAndOpensMain() throws Exception {
        // Agreements are accepted first so the splash reaches its token check, and the test
        // expects login to leave a token the splash can use to load the user.
        acceptAgreements();
        login("alice", "alice123");
        SplashActivity splash = launch(null);
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertEquals("alice", SineMarket.currentUser.username);
    }

    @Test
    public void badTokenIsCleared() {
        acceptAgreements();
        // A token the server rejects must not block start-up: the splash still opens MainActivity
        // and leaves no current user.
        prefs().edit().putString("token", "not-a-token").commit();
        SplashActivity splash = launch(null);
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertNull(SineMarket.currentUser);
        // An empty string, rather than the null default, shows the token was overwritten rather
        // than removed.
        assertEquals("", prefs().getString("token", null));
    }

    @Test
    public void noServerShowsTheConnectionDialogWhoseExitCloses() {
        // Agreements are not accepted here. Stopping the server makes the splash's request fail,
        // and that failure must raise the error_dialog fragment together with a toast.
        prefs().edit().putString("token", "abc").commit();
        server.stop();
        SplashActivity splash = launch(null);
        View dialog = dialog(splash, "error_dialog");
        assertTrue(texts(dialog).contains("服务器连接失败"));
        assertEquals("数据加载异常", latestToast());
        dialog.findViewById(R.id.positive).performClick();
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        // Exiting through the dialog must close the splash without starting any other screen.
        assertNull(nextStarted(splash));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        acceptAgreements();
        // Each row holds the deep-link path, the activity it must open, the extra key to check
        // (null skips the check) and the expected value. A non-numeric app id yields -1, and a tag
        // keeps its number as a String keyword. An unknown path falls back to MainActivity.
        Object[][] cases = {
                {"app/12", AppInfoActivity.class, "appid", 12},
                {"app/abc", AppInfoActivity.class, "appid", -1},
                {"reply/5", ReplyInfoActivity.class, "fatherid", 5},
                {"page/3", PageActivity.class, "pageid", 3},
                {"tag/7", AppListActivity.class, "keyword", "7"},
                {"login", LoginActivity.class, null, null},
                {"login_history", LoginHistoryActivity.class, null, null},
                {"start", MainActivity.class, null, null},
                {"nowhere/1", MainActivity.class, null, null},
        };
        for (Object[] c : cases) {
            // A fresh splash is launched per case so that an earlier start cannot be taken as this
            // case's result.
            SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("sinemarket://" + c[0])));
            Intent next = awaitStarted(splash);
            // The path serves as the assertion message, so a failure names the case that broke.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            if (c[2] != null) assertEquals((String) c[0], c[3], next.getExtras().get((String) c[2]));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void clipboardLinkAsksBeforeOpening() {
        acceptAgreements();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits after other text in the clip, so the splash is expected to find it inside
        // the text rather than read the whole clip as a URI.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "快来看 sinemarket://app/3"));
        // The same clip serves both passes. The positive button must open the linked app with id
        // 3, and the negative one must fall back to MainActivity.
        for (int button : new int[]{R.id.positive, R.id.negative}) {
            SplashActivity splash = launch(null);
            View dialog = dialog(splash, "clipboard_dialog");
            assertTrue(texts(dialog).contains("跳转确认"));
            assertEquals("已读取剪贴板链接", latestToast());
            dialog.findViewById(button).performClick();
            Intent next = awaitStarted(splash);
            if (button == R.id.positive) {
                assertEquals(AppInfoActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(3, next.getIntExtra("appid", 0));
            } else {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void crashRestartsTheSplashWithTheMessage() {
        acceptAgreements();
        // The crash handler must already be the default uncaught-exception handler before any test
        // code runs.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // handleCrash is called directly instead of throwing, so the test thread survives to read
        // the restart intent.
        CrashHandler.getInstance().handleCrash(new IllegalStateException("炸了"));
        Intent restart = nextStartedInApp();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = launch(restart);
        View dialog = dialog(splash, "dialog");
        assertTrue(texts(dialog).contains("崩溃原因：炸了"));
        // While the crash dialog is open nothing else is started; only its positive button leads
        // on to MainActivity.
        assertNull(nextStarted(splash));
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }
}
