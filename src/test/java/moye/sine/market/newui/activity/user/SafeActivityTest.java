/*
 * Tests the account safety screens with a signed-in account: password change, the rows that open
 * the other safety screens, the privacy switch and account verification. The test signs in once
 * before each test and keeps the token, so it can ask the server directly whether a change took
 * effect and whether the old session still works. Verification codes come from the last mail
 * captured by the test server.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.user.AccountTest.start;
import static moye.sine.market.newui.activity.user.AccountTest.text;
import static moye.sine.market.newui.activity.user.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;

public class SafeActivityTest extends AppTestBase {
    /**
     * The token of the signed-in session, used for direct server queries and to prove that a
     * password change ends it.
     */
    String token;

    @Before
    public void loggedIn() throws Exception {
        token = signIn("alice", "alice123");
    }

    @Test
    public void passwordChangeLogsOut() throws Exception {
        SafeActivity a = start(SafeActivity.class);
        // The screen shows the signed-in account's id.
        assertEquals("2", text(a, R.id.user_id));
        a.findViewById(R.id.change_phone).performClick();
        // The button with id `change_phone` submits the password change; with no old password it
        // only shows a toast.
        assertEquals("请输入旧密码", latestToast());
        type(a, R.id.old_password, "wrong");
        type(a, R.id.new_password, "fresh99");
        a.findViewById(R.id.change_phone).performClick();
        assertTrue(idleUntil(() -> "原密码错误".equals(latestToast())));
        type(a, R.id.old_password, "alice123");
        a.findViewById(R.id.change_phone).performClick();
        // A correct old password finishes the screen and clears the app's user.
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("密码修改成功", latestToast());
        assertEquals(null, SineMarket.user);
        assertEquals("", new JSONObject(http("POST", "user/login", "username=alice&password=fresh99", null)).optString("msg"));
        // After the change, the session token from sign-in is refused with a non-zero code.
        assertNotEquals(0, new JSONObject(http("GET", "user/info", null, token)).getInt("code"));
    }

    @Test
    public void safeRowsOpenTheirScreensAndNeedALogin() {
        SafeActivity a = start(SafeActivity.class);
        // Rows map in order to the screens listed below; ids are matched by position, not by their
        // names.
        int[] rows = {R.id.change_password, R.id.change_qq, R.id.change_email};
        Class<?>[] opened = {LoginHistoryActivity.class, PrivacySettingActivity.class, SafeVerifyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(opened[i].getName(), nextStarted(a).getComponent().getClassName());
        }
        // Clearing the preferences removes the stored token, so a new safety screen closes at
        // start with the not-logged-in toast.
        prefs().edit().clear().commit();
        assertTrue(start(SafeActivity.class).isFinishing());
        assertEquals("还没有登录", latestToast());
    }

    @Test
    public void privacySwitchReadsAndWritesTheServer() throws Exception {
        PrivacySettingActivity a = start(PrivacySettingActivity.class);
        CompoundButton sw = a.findViewById(R.id.privacy_switch);
        // The switch starts unchecked and turns on once the server's stored value arrives.
        assertTrue(idleUntil(sw::isChecked));
        // `setChecked` fires the switch's listener, which writes the new value to the server, so
        // the test polls the server rather than the view.
        sw.setChecked(false);
        assertTrue(idleUntil(() -> privacy() == 0));
        sw.setChecked(true);
        assertTrue(idleUntil(() -> privacy() == 1));
    }

    /**
     * Returns -1 on any failure, so a poll that hits a bad reply keeps waiting instead of throwing
     * out of `idleUntil`.
     */
    int privacy() {
        try {
            return new JSONObject(http("GET", "user/privacy", null, token)).getJSONObject("data").getInt("pub_favourite");
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void accountVerificationSendsAndConfirmsACode() throws Exception {
        SafeVerifyActivity a = start(SafeVerifyActivity.class);
        // The destination address is shown before any code is sent.
        assertEquals("将会发送到 10002@qq.com", text(a, R.id.texttip));
        a.findViewById(R.id.okbtn).performClick();
        assertEquals("请先发送验证码", latestToast());
        a.findViewById(R.id.sendmailbtn).performClick();
        // `verifyStep` leaves -1 once the send completes.
        assertTrue(idleUntil(() -> a.verifyStep != -1));
        assertEquals("验证码已发送", latestToast());
        type(a, R.id.verify_code, "1");
        a.findViewById(R.id.okbtn).performClick();
        // A wrong code is answered in the tip view and does not change the account.
        assertTrue(idleUntil(() -> "验证码错误或已过期".equals(text(a, R.id.tip))));
        type(a, R.id.verify_code, String.valueOf(AccountTest.code(server.mails)));
        a.findViewById(R.id.okbtn).performClick();
        // A correct code replaces the card text with the done message and updates both the app's
        // user and the server.
        assertTrue(idleUntil(() -> "已完成账号验证".equals(text(a, R.id.outercard))));
        assertEquals(1, SineMarket.user.verifyEmail);
        assertTrue(http("GET", "user/info", null, token).contains("\"verify_email\":1"));
    }
}
