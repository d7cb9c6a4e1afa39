/*
 * Robolectric tests of the signed-in user's list screens: favourites, history, uploads, notices
 * and reports. Every test runs as alice, signed in before it starts. Each test builds its screen
 * with open and then waits, through shown or idleUntil, for rows to appear and the loading view to
 * hide before it reads the window's texts, because the lists fill asynchronously. Some tests
 * change the server's data between steps, by registering, adding notices or filing a report, and
 * then pull to refresh to see the change.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.PageListActivityTest.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivityTest;
import moye.sine.market.newui.activity.DialogActivity;
import app.comment.NoticeViewHolder;

public class UserListsTest extends AppTestBase {

    @Before
    public void aliceLoggedIn() throws Exception {
        signIn("alice", "alice123");
    }

    /** Starts the list screen and waits for its rows; returns the texts of the whole screen. */
    static String shown(Activity a, int rows) {
        RecyclerView list = a.findViewById(R.id.comment_list);
        // Passes once at least rows children are laid out and the loading indicator is no longer
        // visible; if idleUntil gives up, the assert fails the test.
        assertTrue(idleUntil(() -> list.getChildCount() >= rows && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE));
        return texts(a.getWindow().getDecorView());
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its first load is
     * already under way when the caller gets it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void favouritesShowOwnAndAnotherUsersApps() {
        // With no extra, the screen lists the signed-in user's own favourites; with userid 1 it
        // lists that user's public favourites instead.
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
        // An empty list shows the info view rather than rows, so the wait is on that view instead
        // of on a row count.
        assertTrue(idleUntil(() -> a.findViewById(R.id.info).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.loading).getVisibility() != View.VISIBLE));
        assertTrue(texts(a.getWindow().getDecorView()).contains("还没收藏过应用"));
    }

    @Test
    public void historyAndUploadsListTheUsersApps() {
        assertTrue(shown(open(AppHistoryListActivity.class, new Intent()), 1).contains("天气"));
        // The row count passed to shown is the smallest number expected, here 3, so the titles are
        // checked only after that many rows are bound.
        String uploads = shown(open(AppUploadListActivity.class, new Intent()), 3);
        assertTrue(uploads.contains("天气") && uploads.contains("2048") && uploads.contains("音乐"));
    }

    @Test
    public void noticesMarkUnreadAndATapRunsTheirActions() {
        NoticeActivity a = open(NoticeActivity.class, new Intent());
        String text = shown(a, 2);
        // Notices the user has not read yet are shown with the [未读] prefix.
        assertTrue(text.contains("[未读]欢迎使用"));
        assertTrue(text.contains("[未读]你收藏的应用有新版本"));
        RecyclerView list = a.findViewById(R.id.comment_list);
        View row = list.getChildAt(0);
        assertTrue(texts(row).contains("欢迎使用"));
        // clickable returns the view in the row that takes the tap; the welcome notice's action
        // starts DialogActivity with the notice's text as its content.
        clickable(row).performClick();
        Intent next = nextStartedInApp();
        // The started intent may be recorded app-wide or on the activity itself, so both places
        // are checked.
        if (next == null) next = nextStarted(a);
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("感谢使用本商店。", next.getStringExtra("content"));
        // Loading the list marked the notices it returned as read, so a fresh screen shows no
        // unread marks.
        String again = shown(open(NoticeActivity.class, new Intent()), 2);
        assertFalse(again.contains("[未读]"));
    }

    @Test
    public void refreshedNoticesShowTheirContent() throws Exception {
        // serverState returns the server's live notices list, so anything added to it is in the
        // next response.
        java.util.List<JSONObject> notices = AppListActivityTest.serverState(server, "notices");
        notices.add(new JSONObject().put("id", 3).put("user", 2).put("title", "空").put("content", "").put("author", "系统")
                .put("time", 1745300000000L).put("actions", new JSONArray()));
        NoticeActivity a = open(NoticeActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.comment_list);
        assertTrue(idleUntil(() -> a.items.size() == 3 && a.adapter != null && list.getChildCount() > 1));
        // The fourth notice copies the third but has a later time, so it sorts to the top after
        // the refresh and carries non-empty content.
        notices.add(new JSONObject(notices.get(2).toString()).put("id", 4).put("content", "新版本已发布").put("time", 1745400000000L));
        pull(a.refreshLayout);
        assertTrue(idleUntil(() -> a.items.size() == 4 && !a.refreshLayout.isRefreshing()));
        // The row must show its subtitle, because its notice's content is not empty.
        NoticeViewHolder top = (NoticeViewHolder) AppListActivityTest.row(list, 0);
        assertEquals(View.VISIBLE, top.subtitleText.getVisibility());
        assertEquals("新版本已发布", top.subtitleText.getText().toString());
    }

    @Test
    public void repliedReportsOpenTheReply() throws Exception {
        ReportListActivity a = open(ReportListActivity.class, new Intent());
        String text = shown(a, 1);
        assertTrue(text.contains("已回复") && text.contains("点击查看"));
        clickable(((RecyclerView) a.findViewById(R.id.comment_list)).getChildAt(0)).performClick();
        // idleFor gives the tap time to add the fragment tagged dialog before it is looked up.
        idleFor(200);
        String shownReply = UserInfoActivityTest.shownIn(a.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(shownReply.contains("回复内容") && shownReply.contains("已核实，感谢反馈"));

        // A report filed since waits for its answer and has nothing to open.
        http("POST", "report/app", "appid=2&content=" + "无法安装", prefs().getString("token", ""));
        // The refresh reloads the list; report/list puts newer reports first, so the new report is
        // row 0.
        pull(a.refreshLayout);
        RecyclerView list = a.findViewById(R.id.comment_list);
        assertTrue(idleUntil(() -> a.items.size() == 2 && list.getChildCount() == 2));
        assertTrue(texts(list.getChildAt(0)).contains("等待处理"));
        // A report still waiting has no clickable view, because there is no reply to open.
        assertNull(clickable(list.getChildAt(0)));
    }
}
