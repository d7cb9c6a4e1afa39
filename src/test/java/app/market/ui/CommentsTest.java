/*
 * Robolectric tests of the comments tab in AppInfoActivity, run against the server that
 * AppTestBase's http, login and signIn helpers reach. Each test seeds comments over HTTP, opens
 * the screen with open and waits for the list to fill. It then clicks rows, header, send button or
 * menu entries and checks fragment items, row text, toasts, started intents and the server's own
 * list. Adapter position 0 is the input row here, so cards start at position 1.
 */
package app.market.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.comment.CardViewHolder;
import app.comment.InputViewHolder;
import app.ui.CommentFragment;
import app.ui.LinkFragment;
import model.CommentData;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.app.AppInfoActivityTest;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;
import span.ClickableLinkSpan;

/** The comments page of AppInfoActivity: list, header, posting, thread links, the comment menu and links. */
public class CommentsTest extends AppTestBase {

    /**
     * The activity from the latest open call; started intents and the dialog fragments are read
     * from it.
     */
    AppInfoActivity act;

    @Before
    public void agreed() {
        acceptAgreements();
    }

    /**
     * Opens the app page, takes pager item 2 as the comments list, and waits until the loader
     * exists and more than the input row is shown. The assertion fails if idleUntil gives up
     * first.
     */
    BaseAppListFragment open(int appId) {
        act = AppInfoActivityTest.open(appId);
        BaseAppListFragment f = (BaseAppListFragment) act.pageItems.get(2);
        assertTrue(idleUntil(() -> f.loader != null && f.recyclerView.getChildCount() > 1));
        return f;
    }

    /**
     * Gathers the texts of the row at adapter position i. The row must be laid out, since
     * findViewHolderForAdapterPosition returns null for rows off screen.
     */
    static String row(BaseAppListFragment f, int i) {
        return texts(f.recyclerView.findViewHolderForAdapterPosition(i).itemView);
    }

    static CardViewHolder card(RecyclerView rv, int i) {
        return (CardViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    /**
     * Posts a form with the given token and returns the reply's data member as a string.
     */
    String send(String path, String form, String token) throws Exception {
        return new JSONObject(http("POST", path, form, token)).optString("data");
    }

    @Test
    public void listShowsInputRowThenCards() throws Exception {
        // The admin account posts first, so an official card sits above the older comment the test
        // account already has.
        send("reply/send", "appid=2&father=-1&content=" + "来自官方", login("admin", "admin123"));
        signIn("alice", "alice123");
        BaseAppListFragment f = open(2);
        assertTrue(f.recyclerView.findViewHolderForAdapterPosition(0) instanceof InputViewHolder);
        assertTrue(((InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0)).inputText.isEnabled());
        // Row 1 is the comment just posted, being the newest; row 2 is the older seeded one.
        String official = row(f, 1), mine = row(f, 2);
        assertTrue(official, official.startsWith("管理员  官方  \n") && official.contains("来自官方\n点击查看0个回复\n"));
        // The own-comment marker must not appear on another account's card.
        assertFalse(official.contains(" 我 "));
        assertTrue(mine, mine.startsWith("Alice  我  \n设备：Example-W1\n很好用，语音输入很方便\n点击查看1个回复\n2025-04-"));
        // Three items: the input row plus two cards.
        assertEquals(3, f.loader.getItemCount());
    }

    @Test
    public void headerOpensLoginWithoutTokenAndOwnProfileWithOne() throws Exception {
        String others = new JSONObject(http("POST", "user/login", "username=admin&password=admin123", null)).getString("data");
        // Eleven comments exceed one page of 10, so the scroll below can push the input row off
        // screen.
        for (int i = 1; i <= 11; i++) send("reply/send", "appid=2&father=-1&content=c" + i, others);
        BaseAppListFragment f = open(2);
        // With no session, the input row shows the login prompt and stays disabled.
        assertEquals("请先登录", ((InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0)).inputText.getText().toString());
        assertFalse(((InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0)).inputText.isEnabled());
        // While no session exists, this click starts LoginActivity.
        f.getView().findViewById(2131296383).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(act).getComponent().getClassName());

        login("bob", "bob12345");
        // Back from logging in, the input row scrolled out and back in takes comments.
        f.recyclerView.scrollBy(0, 100000);
        // Scrolling away and back, with idle time for layout, forces the input row to be recycled
        // and bound again.
        idleFor(100);
        f.recyclerView.scrollToPosition(0);
        idleFor(100);
        InputViewHolder input = (InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(input.inputText.isEnabled());
        // The rebound row is empty and no longer shows the login prompt.
        assertEquals("", input.inputText.getText().toString());
        // The user is not loaded yet: the header still opens login.
        f = open(2);
        f.getView().findViewById(2131296383).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(act).getComponent().getClassName());

        // After signIn, a newly opened screen sends the same click to the user's own profile. The
        // test data gives this account id 3.
        signIn("bob", "bob12345");
        f = open(2);
        f.getView().findViewById(2131296383).performClick();
        Intent next = nextStarted(act);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("userid", -1));
    }

    @Test
    public void refreshShowsNewCommentsAndScrollingLoadsTheNextPage() throws Exception {
        String token = login("bob", "bob12345");
        // The comments go on app 3, which already holds one seeded comment.
        for (int i = 1; i <= 11; i++) send("reply/send", "appid=3&father=-1&content=c" + i, token);
        BaseAppListFragment f = open(3);
        assertEquals(11, f.items.size()); // input row + first page of 10
        // Scrolling to the end starts the next-page load.
        f.recyclerView.scrollBy(0, 100000);
        // Worked count: 11 new comments plus the seeded one make 12. The first page gives 10
        // cards, 11 items with the input row. The second page adds the last 2 for 13, the oldest
        // being the seeded 官方推荐.
        assertTrue(idleUntil(() -> f.items.size() == 13));
        assertTrue(((CommentData) f.items.get(12)).content.equals("官方推荐"));

        send("reply/send", "appid=3&father=-1&content=newest", token);
        // This click reloads from page 1 and replaces both loaded pages, so items drop back to 11
        // with the new comment first.
        f.getView().findViewById(2131296805).performClick();
        assertTrue(idleUntil(() -> f.items.size() == 11 && "newest".equals(((CommentData) f.items.get(1)).content)));
        // The list is still scrolled to the bottom, so it returns to the top before row 1 is read.
        f.recyclerView.scrollToPosition(0);
        idleFor(100);
        assertTrue(row(f, 1).contains("newest"));
    }

    @Test
    public void postingPutsTheCommentOnTop() throws Exception {
        // The token that signIn returns is kept to read the server's list directly at the end.
        String token = signIn("bob", "bob12345");
        BaseAppListFragment f = open(2);
        InputViewHolder input = (InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0);
        input.imageView.performClick();
        // An empty input only produces the empty-content toast.
        assertEquals("请输入内容", latestToast());

        // The & would split the form if the content were not encoded; the server check below shows
        // the text arrives whole.
        input.inputText.setText("第一条评论 a&b");
        input.imageView.performClick();
        // Posting is asynchronous, so the test waits for the success toast.
        assertTrue(idleUntil(() -> "发表成功".equals(latestToast())));
        idleFor(100);
        // A successful post clears the input.
        assertEquals("", input.inputText.getText().toString());
        // The new comment appears in row 1 at once, without a refresh.
        assertTrue(row(f, 1), row(f, 1).startsWith("Bob \n") && row(f, 1).contains("第一条评论 a&b\n"));
        JSONArray list = new JSONObject(http("GET", "reply/list?appid=2&page=1", null, token)).getJSONObject("data").getJSONArray("list");
        assertEquals("第一条评论 a&b", list.getJSONObject(0).getString("content"));
        // The stored sender is the signed-in account, id 3.
        assertEquals(3, list.getJSONObject(0).getJSONObject("sender").getInt("id"));
    }

    @Test
    public void cardOpensThreadAndAvatarOpensAuthor() {
        // Nobody signs in; the seeded comment is the only card.
        BaseAppListFragment f = open(2);
        CardViewHolder c = card(f.recyclerView, 1);
        // topCard stays hidden on this comment.
        assertEquals(View.GONE, c.topCard.getVisibility());
        c.cardView.performClick();
        Intent next = nextStarted(act);
        assertEquals(ReplyInfoActivity.class.getName(), next.getComponent().getClassName());
        // fatherid carries the clicked comment's id, 1 for the seeded comment.
        assertEquals(1, next.getIntExtra("fatherid", -1));
        c.avatarView.performClick();
        next = nextStarted(act);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The seeded comment's author has user id 2.
        assertEquals(2, next.getIntExtra("userid", -1));
    }

    /**
     * Long-presses the card at pos, flushes the pending transaction and returns the fragment
     * tagged "dialog". It returns null if no menu was added.
     */
    CommentFragment menu(BaseAppListFragment f, int pos) {
        card(f.recyclerView, pos).cardView.performLongClick();
        act.getSupportFragmentManager().executePendingTransactions();
        idleFor(50);
        return (CommentFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void menuOnOwnCommentDeletesIt() throws Exception {
        String token = signIn("alice", "alice123");
        // mine2 is posted over HTTP before the screen opens, so it is the first card.
        send("reply/send", "appid=2&father=-1&content=mine2", token);
        BaseAppListFragment f = open(2);
        // A comment posted here first moves mine2 down a row.
        InputViewHolder input = (InputViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0);
        input.inputText.setText("mine3");
        input.imageView.performClick();
        assertTrue(idleUntil(() -> "发表成功".equals(latestToast())));
        idleFor(100);
        // mine3 now sits above mine2, so mine2 is at position 2. The own-comment menu titles it
        // with the author's name and shows delete.
        CommentFragment m = menu(f, 2);
        assertEquals("Alice的评论", ((TextView) m.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, m.getView().findViewById(R.id.delete).getVisibility());
        m.getView().findViewById(R.id.delete).performClick();
        assertTrue(idleUntil(() -> "删除成功".equals(latestToast())));
        // The row is removed locally, leaving the input row, mine3 and the older comment.
        assertEquals(3, f.items.size());
        assertEquals("mine3", ((CommentData) f.items.get(1)).content);
        assertEquals("很好用，语音输入很方便", ((CommentData) f.items.get(2)).content);
        // The server's list no longer holds the deleted comment.
        assertFalse(http("GET", "reply/list?appid=2&page=1", null, token).contains("mine2"));

        // A comment already gone on the server: its message shows and the row stays.
        http("POST", "reply/delete", "id=1", token);
        m = menu(f, 2);
        m.getView().findViewById(R.id.delete).performClick();
        assertTrue(idleUntil(() -> "评论不存在".equals(latestToast())));
        // A failed delete leaves the local list unchanged.
        assertEquals(3, f.items.size());
    }

    @Test
    public void menuOnOthersCommentReportsCopiesAndCloses() throws Exception {
        signIn("bob", "bob12345");
        BaseAppListFragment f = open(2);
        CommentFragment m = menu(f, 1);
        // Delete is hidden on another account's comment.
        assertEquals(View.GONE, m.getView().findViewById(R.id.delete).getVisibility());
        m.getView().findViewById(R.id.report).performClick();
        Intent next = nextStarted(act);
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        // replyid carries the comment id, 1.
        assertEquals(1, next.getIntExtra("replyid", -1));
        m.getView().findViewById(R.id.copy).performClick();
        next = nextStarted(act);
        assertEquals(CopyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("很好用，语音输入很方便", next.getStringExtra("content"));

        // A fresh menu is opened before dismissal is tested.
        m = menu(f, 1);
        m.getView().findViewById(R.id.dialog).performClick();
        idleFor(100);
        // After the close click and idle time, no fragment with tag "dialog" remains.
        assertNull(act.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void linkInCommentOpensLinkDialog() throws Exception {
        // The content is URL-encoded so the link's query characters reach the server as plain
        // content.
        send("reply/send", "appid=2&father=-1&content=" + java.net.URLEncoder.encode("看 https://example.com/a?b=1 吧", "UTF-8"), login("bob", "bob12345"));
        BaseAppListFragment f = open(2);
        TextView content = card(f.recyclerView, 1).authorText;
        ClickableLinkSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableLinkSpan.class);
        // Exactly one clickable span, found inside the surrounding text.
        assertEquals(1, spans.length);
        // Calling onClick directly skips touch handling. The dialog comes through a fragment
        // transaction, which is flushed before lookup.
        spans[0].onClick(content);
        act.getSupportFragmentManager().executePendingTransactions();
        LinkFragment link = (LinkFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        link.getView().findViewById(R.id.browser).performClick();
        Intent next = nextStarted(act);
        // The browser choice starts ACTION_VIEW with the whole link, query included, as its data.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/a?b=1", next.getDataString());

        // Each span click shows a new dialog, so it is looked up again.
        spans[0].onClick(content);
        act.getSupportFragmentManager().executePendingTransactions();
        link = (LinkFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        link.getView().findViewById(R.id.copy).performClick();
        next = nextStarted(act);
        assertEquals(CopyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/a?b=1", next.getStringExtra("content"));

        // With checkActivities(true), Robolectric throws when no activity resolves the intent. The
        // browser choice therefore takes its no-app path and shows the toast.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        spans[0].onClick(content);
        act.getSupportFragmentManager().executePendingTransactions();
        ((LinkFragment) act.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.browser).performClick();
        assertEquals("没有可用应用", latestToast());
    }
}
