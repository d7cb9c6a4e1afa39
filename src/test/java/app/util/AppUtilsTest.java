/*
 * Drives AppUtils.runCloudActions, which takes a JSON array of objects, each naming its kind in
 * "action" with its own fields, and carries them out one after another on a host activity. It also
 * covers the routes that feed that runner: the session refresh during SplashActivity's start,
 * banner taps on the main screen and notice taps. Effects are read back through Robolectric
 * shadows: queued activity starts, the latest toast and dialog, and killed processes. The last
 * test pins which thread each TaskDispatcher entry uses.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivityTest;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.view.CustomViewpager;
import moye.sine.market.newui.activity.ConfirmActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.SplashActivity;

/** Cloud actions, and the thread helpers the jobs rest on. */
public class AppUtilsTest extends AppTestBase {

    /**
     * A ConfirmActivity with minimal title and content extras serves only as the host activity.
     */
    static ConfirmActivity screen() {
        Intent intent = new Intent().putExtra("title", "t").putExtra("content", "c");
        return Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void cloudActionsRunInOrder() throws Exception {
        String token = signIn("alice", "alice123");
        ConfirmActivity a = screen();
        // The package needs a launcher entry for open_package to start something, and it is also
        // the uninstall target.
        install("com.example.other", null);
        // Field names differ between actions as the runner reads them: open_package takes
        // package_name, uninstall takes packagename, and wait takes its time in milliseconds.
        JSONArray actions = new JSONArray()
                .put(new JSONObject().put("action", "dialog").put("title", "标题").put("subtitle", "副标题").put("content", "正文"))
                .put(new JSONObject().put("action", "toast").put("content", "你好"))
                .put(new JSONObject().put("action", "wait").put("time", 300))
                .put(new JSONObject().put("action", "open").put("uri", "sinemarket://app/1"))
                .put(new JSONObject().put("action", "open_package").put("package_name", "com.example.other"))
                .put(new JSONObject().put("action", "uninstall").put("packagename", "com.example.other"))
                .put(new JSONObject().put("action", "http").put("url", api + "user/destory_token"))
                .put(new JSONObject().put("action", "alert").put("title", "提醒").put("message", "内容"))
                .put(new JSONObject().put("action", "finish"));
        long start = System.currentTimeMillis();
        AppUtils.runCloudActions(a, actions);
        // The 300 ms wait is spent inside the call, so the whole run finishes before it returns.
        assertTrue(System.currentTimeMillis() - start >= 300);

        // started activities come back newest first
        Intent delete = nextStarted(a);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.other", delete.getDataString());
        // open_package started a component of the installed package.
        assertEquals("com.example.other", nextStarted(a).getComponent().getPackageName());
        Intent open = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("sinemarket://app/1", open.getDataString());
        Intent dialog = nextStarted(a);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("正文", dialog.getStringExtra("content"));
        assertEquals("你好", latestToast());
        // the http action carried the token header: the session is gone on the server
        assertNotEquals(0, new JSONObject(http("GET", "user/info", null, token)).getInt("code"));
        // The alert is a plain Dialog, not an activity, so it is found through ShadowDialog. Its
        // texts include the title, the message and the 确定 button.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        String shown = texts(alert.getWindow().getDecorView());
        assertTrue(shown, shown.contains("提醒") && shown.contains("内容") && shown.contains("确定"));
        // The closing finish action finished the host.
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitKillsAndAFaultSkipsOnlyItsAction() throws Exception {
        ConfirmActivity a = screen();
        // An unknown action and a dialog with no fields each fail alone. The toasts on either side
        // still run, so 二 is the latest toast and nothing was started.
        AppUtils.runCloudActions(a, new JSONArray("[{action:'unknown'},{action:'toast',content:'一'},{action:'dialog'},"
                + "{action:'toast',content:'二'}]"));
        assertEquals("二", latestToast());
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
        // Cleared first, so wasKilled below reflects only the exit action.
        ShadowProcess.clearKilledProcesses();
        AppUtils.runCloudActions(a, new JSONArray("[{action:'exit'}]"));
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sessionRefreshAtStartRunsTheServersActions() throws Exception {
        signIn("bob", "bob12345");
        // Both agreement versions are accepted so the splash goes on to the session refresh;
        // last_version is left unset here.
        prefs().edit().putInt("data_agreement_version", Integer.MAX_VALUE)
                .putInt("data_privacy_version", Integer.MAX_VALUE).commit();
        // The actions are attached to the account's record on the server, which sends them back
        // during the session refresh.
        for (JSONObject user : AppListActivityTest.<java.util.List<JSONObject>>serverState(server, "users")) {
            if (user.getString("username").equals("bob")) user.put("actions", new JSONArray(
                    "[{action:'dialog',title:'通知',subtitle:'账号',content:'请查收'},{action:'toast',content:'刷新提醒'}]"));
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(idleUntil(() -> "刷新提醒".equals(latestToast())));
        Intent dialog;
        while ((dialog = nextStartedInApp()) != null && !String.valueOf(dialog.getComponent()).contains("DialogActivity")) ;
        assertNotNull(dialog);
        assertEquals("通知", dialog.getStringExtra("title"));
        assertEquals("请查收", dialog.getStringExtra("content"));
    }

    /**
     * Depth-first, pre-order search that starts with view itself. It returns the first match or
     * null, and a non-ViewGroup has no children to visit.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void bannerAndNoticeTapsRunTheirActions() throws Exception {
        prefs().edit().putInt("last_version", Integer.MAX_VALUE).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomViewpager[] banners = new CustomViewpager[1];
        assertTrue(idleUntil(() -> (banners[0] = find(main.getWindow().getDecorView(), CustomViewpager.class)) != null
                && banners[0].getAdapter() != null && banners[0].getChildCount() > 0));
        while (nextStarted(main) != null) ;
        banners[0].getChildAt(0).performClick();
        Intent open = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().startsWith("sinemarket://"));

        signIn("alice", "alice123");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.comment_list);
        assertTrue(idleUntil(() -> list.getChildCount() > 0));
        // Tapping the view with this id in the first notice row runs that notice's actions, here a
        // DialogActivity with its content.
        list.getChildAt(0).findViewById(2131296420).performClick();
        Intent dialog = nextStarted(notices);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("感谢使用本商店。", dialog.getStringExtra("content"));
    }

    @Test
    public void dispatchMainRunsOffAndDispatchIoOnTheMainThread() {
        Thread main = Looper.getMainLooper().getThread();
        Thread[] ran = new Thread[2];
        // The assertions require dispatchMain to run off the main looper's thread and dispatchIo
        // to run on it.
        TaskDispatcher.dispatchMain(() -> ran[0] = Thread.currentThread());
        TaskDispatcher.dispatchIo(() -> ran[1] = Thread.currentThread());
        assertTrue(idleUntil(() -> ran[0] != null && ran[1] != null));
        assertNotEquals(main, ran[0]);
        assertEquals(main, ran[1]);
    }
}
