/*
 * Checks the leaderboard screen: it can be reached from the user centre page of the main screen,
 * and it shows three tabs of lists. page finds the first RecyclerView inside one tab's fragment
 * and returns the text of its first row, which is what each assertion inspects.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;

public class LeaderboardActivityTest extends AppTestBase {

    static String page(LeaderboardActivity a, int index) {
        // pageItems entries are cast to Fragment; the view must already be created, which the test
        // waits for first.
        Fragment f = (Fragment) a.pageItems.get(index);
        RecyclerView rv = app.util.AppUtilsTest.find(f.getView(), RecyclerView.class);
        return texts(AppListActivityTest.row(rv, 0).itemView);
    }

    @Test
    public void userCentreRankOpensTheLeaderboard() {
        // A last_version at the maximum int and the home tutorial flag keep the changelog dialog
        // and the tutorial from opening over the page.
        prefs().edit().putInt("last_version", Integer.MAX_VALUE).putBoolean("tutorial_home_1", true).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Fragment) m.pageItems.get(2)).getView().findViewById(2131296631).performClick();
        boolean found = false;
        // Every started intent is drained, because other screens can be started before the
        // leaderboard or after it.
        for (android.content.Intent i; (i = nextStarted(m)) != null; )
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(LeaderboardActivity.class.getName());
        assertTrue(found);
    }

    @Test
    public void showsNewestDownloadsAndUploadersTabs() {
        LeaderboardActivity a = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // The third page's view is created last, so waiting for it and for the hidden loading view
        // means all three tabs can be read.
        assertTrue(idleUntil(() -> a.pageItems != null && a.loadingView.getVisibility() == View.GONE
                && ((Fragment) a.pageItems.get(2)).getView() != null));
        assertTrue(page(a, 0), page(a, 0).contains("时钟"));
        assertTrue(page(a, 1), page(a, 1).contains("下载人数:"));
        assertTrue(page(a, 2), page(a, 2).contains("上传数:"));
    }
}
