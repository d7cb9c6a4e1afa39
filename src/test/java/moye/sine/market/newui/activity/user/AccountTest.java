/*
 * Tests the account screens (login, register, forgotten password, profile edit, avatar upload and
 * login history) against the test server. The helpers build each screen from an empty intent, fill
 * fields by id and read text views. The tests then confirm results on the server by posting raw
 * requests or by reading the mails it captured. Verification codes are always taken from the last
 * captured mail, so each test must trigger the send it needs before calling `code`. `Pictures`
 * stands in for the gallery, so the avatar flow can be fed one empty and one non-empty image.
 */
package moye.sine.market.newui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DialogActivity;

public class AccountTest extends AppTestBase {

    /**
     * Empty when no token is stored; the tests use this to tell whether a login took effect.
     */
    static String token() {
        return prefs().getString("token", "");
    }

    /**
     * A screen that finishes inside its own start-up is still returned, so callers can assert
     * `isFinishing()` on it.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's message to a login with these credentials ("" when it succeeds). */
    String loginMsg(String user, String pass) throws Exception {
        // `optString` gives "" when the reply has no "msg" field, which is what a successful login
        // returns here.
        return new JSONObject(http("POST", "user/login", "username=" + user + "&password=" + pass, null)).optString("msg");
    }

    /**
     * Takes the digits after "验证码：" in the most recent mail; it throws if no mail has been
     * captured, and the assertion fails if the mail holds no code.
     */
    static int code(java.util.List<String> mails) {
        Matcher m = Pattern.compile("验证码：(\\d+)").matcher(mails.get(mails.size() - 1));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void loginStoresTheTokenLoadsTheUserAndCloses() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.edittext_account, "alice");
        type(a, R.id.edittext_password, "alice123");
        a.findViewById(R.id.user_login).performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("登录成功", latestToast());
        assertFalse(token().isEmpty());
        assertEquals("Alice", SineMarket.user.name);
    }

    @Test
    public void loginRefusesBadInputAndShowsTheServersMessage() {
        LoginActivity a = start(LoginActivity.class);
        // With both fields empty the toast is shown at once, without any request to wait for.
        a.findViewById(R.id.user_login).performClick();
        assertEquals("请输入用户名或密码", latestToast());
        // An '&' in the account is refused with a toast before anything is sent.
        type(a, R.id.edittext_account, "alice&x");
        type(a, R.id.edittext_password, "p");
        a.findViewById(R.id.user_login).performClick();
        assertEquals("包含非法字符", latestToast());
        type(a, R.id.edittext_account, "alice");
        type(a, R.id.edittext_password, "wrong");
        // A wrong password gets the server's message as a toast, and the screen stays open without
        // storing a token.
        a.findViewById(R.id.user_login).performClick();
        assertTrue(idleUntil(() -> "用户名或密码错误".equals(latestToast())));
        assertFalse(a.isFinishing());
        assertTrue(token().isEmpty());
    }

    @Test
    public void loginScreenWithATokenClosesAndItsLinksOpenTheirScreens() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        // The links map in order to the screens they open; the last two both open DialogActivity
        // and differ only in their "title" extra.
        int[] ids = {R.id.user_register, R.id.user_forget_password, R.id.user_qr, R.id.user_t};
        String[] opened = {RegisterActivity.class.getName(), ForgetActivity.class.getName(), DialogActivity.class.getName(), DialogActivity.class.getName()};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent next = nextStarted(a);
            assertEquals(opened[i], next.getComponent().getClassName());
            // i = 2 is the privacy agreement link and i = 3 the user agreement link; the first two
            // links carry no title.
            if (i > 1) assertEquals(i == 2 ? "隐私协议" : "用户协议", next.getStringExtra("title"));
        }
        a.findViewById(R.id.user_back).performClick();
        assertTrue(a.isFinishing());
        // After a login, a new login screen closes as soon as it starts and shows the
        // already-logged-in toast.
        login("alice", "alice123");
        assertTrue(start(LoginActivity.class).isFinishing());
        assertEquals("已经登录过了", latestToast());
    }

    @Test
    public void registerCreatesTheAccountOrShowsTheServersMessage() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.edittext_account, "alice");
        type(a, R.id.edittext_password, "secret1");
        type(a, R.id.edittext_password_again, "123456");
        a.findViewById(R.id.user_register).performClick();
        // The account name is already taken, so the server's message is shown and the screen stays
        // open.
        assertTrue(idleUntil(() -> "用户名已被占用".equals(latestToast())));
        type(a, R.id.edittext_account, "carol");
        a.findViewById(R.id.user_register).performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("注册成功", latestToast());
        // The new account logs in with the value of the first password field.
        assertEquals("", loginMsg("carol", "secret1"));
    }

    @Test
    public void forgotPasswordSendsACodeAndResetsThePassword() throws Exception {
        ForgetActivity a = start(ForgetActivity.class);
        // An account value of "a" is answered with a prompt in the tip view instead of a send.
        type(a, R.id.edittext_account, "a");
        a.findViewById(R.id.user_forget_email).performClick();
        assertEquals("请输入用户名或QQ号", text(a, R.id.tip));
        // Confirming before any code was sent is refused with a toast.
        a.findViewById(R.id.user_ok).performClick();
        assertEquals("请先发送验证码", latestToast());
        a.findViewById(R.id.user_forget_getcode).performClick();
        // The get-code control leaves `usernameMode` false before the numeric account is typed.
        assertFalse(a.usernameMode);
        type(a, R.id.edittext_account, "10002");
        a.findViewById(R.id.user_forget_email).performClick();
        // The send succeeds, and the server captures a mail whose code is read next.
        assertTrue(idleUntil(() -> "验证码已发送".equals(text(a, R.id.tip))));
        type(a, R.id.edittext_code, String.valueOf(code(server.mails)));
        type(a, R.id.edittext_password, "ab&c");
        // The '&' in the new password is refused locally before the code is checked.
        a.findViewById(R.id.user_ok).performClick();
        assertEquals("密码包含非法字符", latestToast());
        type(a, R.id.edittext_password, "newpass");
        a.findViewById(R.id.user_ok).performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(DialogActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The reset changed the password of the seeded account that the numeric id belongs to,
        // since logging in with the new password returns no message.
        assertEquals("", loginMsg("alice", "newpass"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessageForAWrongCode() {
        ForgetActivity a = start(ForgetActivity.class);
        type(a, R.id.edittext_account, "nobody");
        a.findViewById(R.id.user_forget_email).performClick();
        assertTrue(idleUntil(() -> "账号不存在".equals(text(a, R.id.tip))));
        type(a, R.id.edittext_account, "alice");
        a.findViewById(R.id.user_forget_email).performClick();
        assertTrue(idleUntil(() -> "验证码已发送".equals(text(a, R.id.tip))));
        // Uses a code that cannot match: the sent code plus one, with 999999 wrapping to 100000 so
        // it keeps six digits; both calls read the same last mail.
        type(a, R.id.edittext_code, String.valueOf(code(server.mails) == 999999 ? 100000 : code(server.mails) + 1));
        type(a, R.id.edittext_password, "newpass");
        a.findViewById(R.id.user_ok).performClick();
        assertTrue(idleUntil(() -> "验证码错误或已过期".equals(text(a, R.id.tip))));
        assertFalse(a.isFinishing());
    }

    @Test
    public void editSavesTheProfileAndReloadsTheUser() throws Exception {
        signIn("alice", "alice123");
        EditActivity a = start(EditActivity.class);
        assertEquals("Alice", text(a, R.id.user_nickname));
        // The view with id `user_password` holds the signature on this screen.
        assertEquals("喜欢折腾手表", text(a, R.id.user_password));
        type(a, R.id.user_nickname, "Alicia");
        a.findViewById(R.id.user_ok).performClick();
        // A successful save reloads the shared user, so the app's user name changes.
        assertTrue(idleUntil(() -> "Alicia".equals(SineMarket.user.name)));
        assertEquals("修改成功", latestToast());
        // A nickname of one space is refused with the length message.
        type(a, R.id.user_nickname, " ");
        a.findViewById(R.id.user_ok).performClick();
        assertTrue(idleUntil(() -> "昵称需为1到20个字符".equals(latestToast())));
    }

    @Test
    public void avatarUploadSendsThePickedImage() throws Exception {
        signIn("alice", "alice123");
        EditActivity a = start(EditActivity.class);
        a.findViewById(R.id.user_avatar_card).performClick();
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registers `Pictures` under the authority "pics" so that the content URIs below resolve
        // to it.
        Robolectric.setupContentProvider(Pictures.class, "pics");
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://pics/empty")));
        // "/empty" gives a zero-length file, so the upload reports that no image was received.
        assertTrue(idleUntil(() -> text(a, R.id.user_avatar_text).equals("上传失败：没有收到图片")));
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://pics/a.png")));
        assertTrue(idleUntil(() -> text(a, R.id.user_avatar_text).startsWith("上传成功")));
        // The profile on the server now points at an avatar named after account id 2, with a
        // version query.
        assertTrue(http("GET", "user/info", null, token()).contains("2.png?v=1"));
    }

    @Test
    public void loginHistoryKicksAnActiveSession() throws Exception {
        // `other` is a second session of the same account, and it is the one kicked below.
        String other = login("alice", "alice123");
        signIn("alice", "alice123");
        LoginHistoryActivity a = start(LoginHistoryActivity.class);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.comment_list);
        // Two rows: the app's own session and the `other` session.
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertTrue(texts(list).contains("点击踢出登录"));
        ((app.comment.DetailViewHolder) list.findViewHolderForAdapterPosition(1)).card.performClick();
        idleFor(200);
        // The confirmation dialog is found by its "dialog" tag, and its positive button carries
        // out the kick.
        a.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.positive).performClick();
        assertTrue(idleUntil(() -> "已踢出登录".equals(latestToast())));
        assertTrue(texts(list.getChildAt(1)).contains("[已失效]"));
        // The kicked token is refused by the server with a non-zero code.
        assertNotEquals(0, new JSONObject(http("GET", "user/info", null, other)).getInt("code"));

        // A session since opened and closed on another device shows as ended, with nothing to kick.
        String elsewhere = new JSONObject(http("POST", "user/login", "username=alice&password=alice123", null)).getString("data");
        // The session is ended through the "destory_token" path before the list is refreshed.
        http("GET", "user/destory_token", null, elsewhere);
        pull(a.refreshLayout);
        // After the pull-to-refresh the list holds three sessions, and the new one sits at
        // position 0.
        assertTrue(idleUntil(() -> a.items.size() == 3 && !a.refreshLayout.isRefreshing()));
        app.comment.DetailViewHolder ended = (app.comment.DetailViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("[已失效]", ended.date.getText().toString());
        // An ended session has no click listener, so it offers no kick.
        assertFalse(ended.card.hasOnClickListeners());
    }

    /** A picture source like the gallery's: one image with its display name. */
    public static final class Pictures extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores every argument and returns one row with a display-name column, so any URI
         * reports the name "a.png".
         */
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {"a.png"});
            return c;
        }
        /**
         * Makes a new temporary file on every call; "/empty" stays zero length, and every other
         * path gets seven bytes.
         */
        public android.os.ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
            try {
                java.io.File f = java.io.File.createTempFile("pic", ".png");
                if (!u.getPath().equals("/empty")) java.nio.file.Files.write(f.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
                return android.os.ParcelFileDescriptor.open(f, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.IOException e) {
                // `openFile` may only throw FileNotFoundException, so an I/O failure is re-thrown
                // as one with the same message.
                throw new java.io.FileNotFoundException(e.getMessage());
            }
        }
        public String getType(android.net.Uri u) { return "image/png"; }
        /**
         * Write operations are not needed, so they change nothing.
         */
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
