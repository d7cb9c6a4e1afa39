/*
 * Tests the user centre fragment in two hosts. The first is the profile screen: UserInfoActivity
 * opened for user id 2, whose third fragment is the centre. The second is the main screen, where
 * the resumed centre is found by scanning the fragment manager. Sessions come from AppTestBase's
 * signIn or from the real login form, and a non-empty upload rank is taken as the sign that
 * profile data arrived. Menu entries are addressed by their child index in user_menu, so these
 * tests pin the menu's order, which entries show with and without a session, and which screen each
 * one opens.
 */
package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DeviceActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

public class UserCenterFragmentTest extends AppTestBase {
    /**
     * Only the first test stores its token here; the others keep it in locals.
     */
    String token;

    @Before
    public void seenVersion() {
        prefs().edit().putInt("last_version", Integer.MAX_VALUE).commit();
    }

    /**
     * The one-slot array hands the built activity back to the caller together with the fragment.
     */
    UserCenterFragment centreOfProfile(UserInfoActivity[] activity) {
        activity[0] = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userid", 2)).setup().get();
        UserCenterFragment c = (UserCenterFragment) activity[0].fragments.get(2);
        assertTrue(idleUntil(() -> ((TextView) c.rootView.findViewById(R.id.upload_rank)).getText().length() > 0));
        return c;
    }

    @Test
    public void menuItemsOpenTheirScreensWithASession() throws Exception {
        token = signIn("alice", "alice123");
        // Puts the ban's end 24 hours (86400000 ms) ahead. Item 13 is then expected to be shown
        // and to open a DialogActivity carrying the ban subtitle.
        SineMarket.user.banTime = System.currentTimeMillis() + 86400000L;
        UserInfoActivity[] a = new UserInfoActivity[1];
        UserCenterFragment c = centreOfProfile(a);
        assertEquals("第1名", ((TextView) c.rootView.findViewById(R.id.upload_rank)).getText().toString());
        assertEquals("收藏了 2 个应用", ((TextView) c.rootView.findViewById(R.id.favourite_total)).getText().toString());
        c.rootView.findViewById(R.id.favourite_button).performClick();
        Intent fav = nextStarted(a[0]);
        assertEquals(AppFavouriteListActivity.class.getName(), fav.getComponent().getClassName());
        assertEquals(2, fav.getIntExtra("userid", -1));
        // One slot per menu child. A null slot is never clicked: 0 and 14 are hidden while signed
        // in, and 15 is shown but asks for logout through a dialog fragment instead of starting an
        // activity.
        Class<?>[] opens = {null, DialogActivity.class, AppHistoryListActivity.class, AppUploadListActivity.class,
                AppFavouriteListActivity.class, ReportListActivity.class, AppUpdateListActivity.class, EditActivity.class,
                SafeActivity.class, AboutActivity.class, LocalFilesActivity.class, SettingActivity.class,
                UserInfoActivity.class, DialogActivity.class, null, null, DeviceActivity.class};
        ViewGroup menu = c.rootView.findViewById(R.id.user_menu);
        assertEquals(opens.length, menu.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            // Expected visibility: VISIBLE when a class is listed or at index 15, GONE otherwise.
            assertEquals("item " + i, opens[i] != null || i == 15 ? View.VISIBLE : View.GONE, menu.getChildAt(i).getVisibility());
            if (opens[i] == null) continue;
            menu.getChildAt(i).performClick();
            Intent next = nextStarted(a[0]);
            assertEquals("item " + i, opens[i].getName(), next.getComponent().getClassName());
            if (i == 13) assertEquals("账号被封禁", next.getStringExtra("subtitle"));
            // The profile's user id 2 is handed on both to the favourites list and to item 12.
            if (i == 12) assertEquals(2, next.getIntExtra("userid", -1));
        }
        c.rootView.findViewById(R.id.name_header_back_button).performClick();
        // The header's back button finishes the profile screen.
        assertTrue(a[0].isFinishing());
    }

    @Test
    public void logoutFromAProfileClosesIt() throws Exception {
        signIn("alice", "alice123");
        UserInfoActivity[] a = new UserInfoActivity[1];
        UserCenterFragment c = centreOfProfile(a);
        ((ViewGroup) c.rootView.findViewById(R.id.user_menu)).getChildAt(15).performClick();
        // The confirm dialog needs a looper pass before the manager can find it under the tag
        // "dialog".
        idleFor(100);
        a[0].getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.positive).performClick();
        // Confirming clears SineMarket.user and closes the profile.
        assertTrue(idleUntil(() -> a[0].isFinishing()));
        assertNull(SineMarket.user);
    }

    /**
     * Returns the first UserCenterFragment in the manager that is resumed, or null when none is.
     */
    static UserCenterFragment mainCentre(MainActivity m) {
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof UserCenterFragment && f.isResumed()) return (UserCenterFragment) f;
        return null;
    }

    @Test
    public void mainPageCentreFollowsSignInAndLogout() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = main.get();
        idleFor(300);
        ViewGroup menu = mainCentre(m).rootView.findViewById(R.id.user_menu);
        // Signed out: item 12 is hidden, and both 14 and 0 lead to LoginActivity.
        assertEquals(View.GONE, menu.getChildAt(12).getVisibility());
        assertEquals(View.VISIBLE, menu.getChildAt(14).getVisibility());
        menu.getChildAt(14).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        menu.getChildAt(0).performClick();
        Intent toLogin = nextStarted(m);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is built from the very intent the menu started, and the real form is
        // filled in and submitted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edittext_account)).setText("alice");
        ((EditText) login.findViewById(R.id.edittext_password)).setText("alice123");
        login.findViewById(R.id.user_login).performClick();
        assertTrue(idleUntil(login::isFinishing));
        // The token the login stored, kept so the server can be asked about it after logout.
        String token = prefs().getString("token", "");
        // Pausing and resuming makes the centre load again, now with the session.
        main.pause().resume();
        TextView rank = mainCentre(m).rootView.findViewById(R.id.upload_rank);
        // Signed in: the rank shows, item 12 appears and item 0 hides.
        assertTrue(idleUntil(() -> "第1名".equals(rank.getText().toString())));
        assertEquals(View.VISIBLE, menu.getChildAt(12).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(0).getVisibility());
        menu.getChildAt(15).performClick();
        idleFor(100);
        m.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.positive).performClick();
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("已退出登录")));
        // After logout the centre is looked up again and must show the signed-out menu.
        idleFor(300);
        ViewGroup after = mainCentre(main.get()).rootView.findViewById(R.id.user_menu);
        assertEquals(View.VISIBLE, after.getChildAt(0).getVisibility());
        assertEquals(View.GONE, after.getChildAt(12).getVisibility());
        // The old token now gets a non-zero code from the server, so logout ended the session
        // there as well. No parse error toast may have appeared on the way.
        assertNotEquals(0, new JSONObject(http("GET", "user/info", null, token)).getInt("code"));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("数据解析出错"));
    }
}
