/*
 * Robolectric tests of the shared header on a screen built from AppHistoryListActivity. With a
 * session the account area opens the user's own profile; without one it opens login; the back
 * control finishes the activity. Each test builds and sets up the activity fresh, then reads the
 * next started intent through AppTestBase.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

public class BaseActivityTest extends AppTestBase {

    @Test
    public void headerAvatarOpensOwnProfileAndBackLeaves() throws Exception {
        signIn("alice", "alice123");
        // commit writes synchronously, so the preference is in place before the activity is built
        // on the next line.
        prefs().edit().putBoolean("pref_ban_back", true).commit();
        AppHistoryListActivity a = Robolectric.buildActivity(AppHistoryListActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.cl_register_account).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // In the test data this signed-in account has id 2. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(2, next.getIntExtra("userid", -1));
        a.findViewById(R.id.cl_back_zjy).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void headerAvatarOpensLoginWithoutASession() {
        // This test signs nobody in before building the activity.
        AppHistoryListActivity a = Robolectric.buildActivity(AppHistoryListActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.cl_register_account).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
