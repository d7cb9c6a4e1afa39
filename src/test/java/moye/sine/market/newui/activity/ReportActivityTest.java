/*
 * Checks reporting a comment or an app through ReportActivity, opened with a replyid or appid
 * extra. Agreements are accepted before every test. The screen closes at once without a login,
 * checks for empty content before sending, and shows the server's message when the server refuses
 * a report. The token returned by login is used to read the report list back from the server.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;

/** Reporting a comment or an app. */
public class ReportActivityTest extends AppTestBase {

    /**
     * Set by open, so each test reads the screen it opened last.
     */
    ReportActivity act;

    @Before
    public void agreed() {
        acceptAgreements();
    }

    ReportActivity open(String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra(key, id);
        return act = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void withoutTokenAsksToLogIn() {
        open("replyid", 1);
        // No idling is needed: without a token the screen toasts and finishes while it is being
        // created.
        assertEquals("请先登录", latestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void reportsACommentAndCloses() throws Exception {
        String token = login("bob", "bob12345");
        open("replyid", 1);
        assertTrue(idleUntil(() -> texts(act.findViewById(R.id.type_list)).contains("举报评论：Alice：很好用，语音输入很方便")));
        act.findViewById(R.id.submit).performClick();
        // The empty-content toast comes at once, so it is decided before anything is sent.
        assertEquals("请输入内容", latestToast());
        ((EditText) act.findViewById(R.id.report_content)).setText("广告 & 刷屏");
        act.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "举报成功".equals(latestToast())));
        assertTrue(act.isFinishing());
        String list = http("GET", "report/list?page=1", null, token);
        // The report list shows the reported comment and the content exactly as typed, ampersand
        // included.
        assertTrue(list, list.contains("举报评论 #1") && list.contains("广告 & 刷屏"));
    }

    @Test
    public void reportsAnAppAndShowsTheServersRefusal() throws Exception {
        login("bob", "bob12345");
        open("appid", 2);
        assertTrue(idleUntil(() -> texts(act.findViewById(R.id.type_list)).contains("举报应用：")));
        ((EditText) act.findViewById(R.id.report_content)).setText("   ");
        act.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> "举报内容不能为空".equals(latestToast())));
        assertFalse(act.isFinishing());
    }
}
