/*
 * Tests the reply thread screen against the test server. Each test opens the screen for a parent
 * comment id sent as the "fatherid" extra and idles the main looper until the adapter fills. It
 * then reads rows as flattened text. Adapter position 0 is the parent, position 1 is the input
 * holder and replies start at position 2, so `act.replies` counts those first two items as well.
 * Tests cover posting through the input row, paging with `loadReplies`, following a quoted source
 * into its own thread and a parent id the server doesn't know.
 */
package moye.sine.market.newui.activity.reply;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.comment.CardViewHolder;
import app.comment.InputViewHolder;
import model.CommentData;
import moye.sine.market.AppTestBase;

/** The thread screen: parent row, input, replies, paging, replying, the quoted source and a missing parent. */
public class ReplyInfoActivityTest extends AppTestBase {

    /**
     * Set by `open` on every call, so `row` and the lambdas passed to `idleUntil` always read the
     * screen opened last.
     */
    ReplyInfoActivity act;

    /**
     * Runs before each test, so every screen opens with the agreements already accepted.
     */
    @Before
    public void agreed() {
        acceptAgreements();
    }

    /**
     * `setup()` runs create, start and resume, so the first load is already requested when this
     * returns.
     */
    ReplyInfoActivity open(int fatherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyInfoActivity.class).putExtra("fatherid", fatherId);
        return act = Robolectric.buildActivity(ReplyInfoActivity.class, intent).setup().get();
    }

    /**
     * `findViewHolderForAdapterPosition` returns null for a position that isn't laid out, so
     * callers first wait for enough children or scroll to it.
     */
    String row(int i) {
        return texts(act.recyclerView.findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void threadShowsParentInputAndRepliesAndTakesAReply() throws Exception {
        // The token is kept so the test can ask the server directly, apart from the screen.
        String token = signIn("bob", "bob12345");
        open(1);
        // More than two children means the parent, the input row and at least one reply are bound.
        assertTrue(idleUntil(() -> act.adapter != null && act.recyclerView.getChildCount() > 2));
        // Only the start of the timestamp is matched, so the day and time of the seeded comment
        // are not pinned.
        assertTrue(row(0), row(0).startsWith("Alice \n设备：Example-W1\n很好用，语音输入很方便\n父评论 | 2025-04-"));
        InputViewHolder input = (InputViewHolder) act.recyclerView.findViewHolderForAdapterPosition(1);
        // A reply written by the signed-in account carries the "我" marker after the author name.
        assertTrue(row(2), row(2).startsWith("Bob  我  \n设备：Example-W2\n同意\n2025-04-"));

        input.inputText.setText("再回一句");
        // The image view inside the input holder acts as the send button.
        input.imageView.performClick();
        assertTrue(idleUntil(() -> "发表成功".equals(latestToast())));
        // Gives the list time to rebind after the success toast, before position 2 is read.
        idleFor(100);
        // The new reply is placed directly under the input at position 2 rather than after the
        // existing replies.
        assertTrue(row(2), row(2).contains("再回一句"));
        assertTrue(http("GET", "reply/children?fatherid=1&page=1", null, token).contains("再回一句"));
        assertEquals(View.GONE, act.findViewById(moye.sine.market.R.id.info).getVisibility());
    }

    @Test
    public void repliesPageAndQuotedSourceOpensItsThread() throws Exception {
        String token = login("bob", "bob12345");
        // Ten replies to reply 2 are posted straight to the server before the screen opens, so the
        // first load already sees them.
        for (int i = 1; i <= 10; i++) http("POST", "reply/send", "appid=2&father=2&content=r" + i, token);
        open(1);
        // 12 items are the parent, the input and ten replies (reply 2 plus r1..r9), which is one
        // full page; r10 is left for the next page.
        assertTrue(idleUntil(() -> act.adapter != null && act.replies.size() == 12));
        // r1..r10 answer reply 2, not the thread's head, so each quotes its source.
        act.recyclerView.scrollToPosition(11);
        // Lets the scroll lay out position 11 so that its view holder exists.
        idleFor(100);
        CardViewHolder last = (CardViewHolder) act.recyclerView.findViewHolderForAdapterPosition(11);
        assertEquals(View.VISIBLE, last.topCard.getVisibility());
        assertEquals("Bob：同意", last.actionText.getText().toString());
        // Clicking the quote card opens another thread screen rooted at the quoted reply, which is
        // id 2.
        last.topCard.performClick();
        Intent next = nextStarted(act);
        assertEquals(ReplyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fatherid", -1));

        // Called directly to fetch the next page; it appends the single reply left over, r10, at
        // index 12.
        act.loadReplies();
        assertTrue(idleUntil(() -> act.replies.size() == 13));
        assertEquals("r10", ((CommentData) act.replies.get(12)).content);
    }

    @Test
    public void missingParentToasts() {
        open(999);
        assertTrue(idleUntil(() -> "加载父评论失败".equals(latestToast())));
        // Waits past the toast so that any late reply load would have landed before the emptiness
        // check.
        idleFor(200);
        assertTrue(act.replies.isEmpty());
    }
}
