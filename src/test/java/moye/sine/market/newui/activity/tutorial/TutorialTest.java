/*
 * Walks both tutorial screens page by page with their shared next button and checks the page
 * counter, the countdown text and the final close. The first click starts a countdown that
 * disables the button and shows "(2s)" and then "(1s)". The click then moves to page 2 and "下一步"
 * returns. Each later click moves one page, and the click on the last page finishes the activity.
 */
package moye.sine.market.newui.activity.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;

public class TutorialTest extends AppTestBase {

    /** Steps through every page: the first step counts down "(2s)", "(1s)" and then offers "下一步" again. */
    private static void walk(Activity tutorial, int pages) {
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        TextView next = tutorial.findViewById(R.id.tutorial_next_text);
        View button = tutorial.findViewById(R.id.tutorial_next);
        // The counter is 1-based and shows the total, e.g. "1 / 3" on the main tutorial.
        assertEquals("1 / " + pages, ((TextView) tutorial.findViewById(R.id.page_info)).getText().toString());
        button.performClick();
        assertTrue(idleUntil(() -> "(2s)".equals(next.getText().toString())));
        // The button stays disabled for the whole countdown, so clicks in that window can't skip
        // ahead.
        assertFalse(button.isEnabled());
        assertTrue(idleUntil(() -> "(1s)".equals(next.getText().toString())));
        assertTrue(idleUntil(() -> "下一步".equals(next.getText().toString()) && button.isEnabled()));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / " + pages, ((TextView) tutorial.findViewById(R.id.page_info)).getText().toString());
        // Pages are 0-based: for 3 pages the loop runs once, at i = 2, which reaches the last
        // page, and the click after the loop closes the screen.
        for (int i = 2; i < pages; i++) {
            button.performClick();
            // Copied into an effectively final local because the lambda cannot capture the loop
            // variable.
            int page = i;
            assertTrue(idleUntil(() -> button.isEnabled() && pager.getCurrentItem() == page));
        }
        assertFalse(tutorial.isFinishing());
        button.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void mainTutorialCountsDownMovesOnAndFinishes() {
        walk(Robolectric.buildActivity(MainTutorialActivity.class).setup().get(), 3);
    }

    @Test
    public void appInfoTutorialCountsDownMovesOnAndFinishes() {
        walk(Robolectric.buildActivity(AppInfoTutorialActivity.class).setup().get(), 4);
    }
}
