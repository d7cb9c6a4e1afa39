package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.PageListActivityTest.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.DialogActivity;

public class UserListsTest extends AppTestBase {

    @Before
    public void aliceLoggedIn() throws Exception {
        signIn("alice", "alice123");
    }

    /** Starts the list screen and waits for its rows; returns the texts of the whole screen. */
    static String shown(Activity a, int rows) {
        RecyclerView list = a.findViewById(R.id.comment_list);
        assertTrue(idleUntil(() -> list.getChildCount() >= rows && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE));
        return texts(a.getWindow().getDecorView());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void favouritesShowOwnAndAnotherUsersApps() {
        String own = shown(open(AppFavouriteListActivity.class, new Intent()), 2);
        assertTrue(own.contains("2048") && own.contains("天气"));
        assertFalse(own.contains("还没收藏过应用"));
        String admins = shown(open(AppFavouriteListActivity.class, new Intent().putExtra("userid", 1)), 1);
        assertTrue(admins.contains("随手记"));
    }

    @Test
    public void emptyFavouritesSayNoAppYet() throws Exception {
        http("POST", "user/register", "username=carol&password=secret1&qq=123", null);
        AppFavouriteListActivity a = open(AppFavouriteListActivity.class, new Intent().putExtra("userid", 4));
        assertTrue(idleUntil(() -> a.findViewById(R.id.info).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE));
        assertTrue(texts(a.getWindow().getDecorView()).contains("还没收藏过应用"));
    }

    @Test
    public void historyAndUploadsListTheUsersApps() {
        assertTrue(shown(open(AppHistoryListActivity.class, new Intent()), 1).contains("天气"));
        String uploads = shown(open(AppUploadListActivity.class, new Intent()), 3);
        assertTrue(uploads.contains("天气") && uploads.contains("2048") && uploads.contains("音乐"));
    }

    @Test
    public void noticesMarkUnreadAndATapRunsTheirActions() {
        NoticeActivity a = open(NoticeActivity.class, new Intent());
        String text = shown(a, 2);
        assertTrue(text.contains("[未读]欢迎使用"));
        assertTrue(text.contains("[未读]你收藏的应用有新版本"));
        RecyclerView list = a.findViewById(R.id.comment_list);
        View row = list.getChildAt(0);
        assertTrue(texts(row).contains("欢迎使用"));
        clickable(row).performClick();
        Intent next = nextStartedInApp();
        if (next == null) next = nextStarted(a);
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("感谢使用本商店。", next.getStringExtra("content"));
        String again = shown(open(NoticeActivity.class, new Intent()), 2);
        assertFalse(again.contains("[未读]"));
    }

    @Test
    public void repliedReportsOpenTheReply() {
        ReportListActivity a = open(ReportListActivity.class, new Intent());
        String text = shown(a, 1);
        assertTrue(text.contains("已回复") && text.contains("点击查看"));
        clickable(((RecyclerView) a.findViewById(R.id.comment_list)).getChildAt(0)).performClick();
        idleFor(200);
        String shownReply = UserInfoActivityTest.shownIn(a.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(shownReply.contains("回复内容") && shownReply.contains("已核实，感谢反馈"));
    }
}
