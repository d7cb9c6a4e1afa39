/*
 * Checks keyword search in AppSearchActivity. Text is typed into the input row at position 0 of
 * the list and submitted by clicking its icon. The test then waits on the activity's items list
 * and loading flag to check results, paging, the empty-text refusal and the no-match message.
 */
package moye.sine.market.newui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivityTest;

public class AppSearchActivityTest extends AppTestBase {

    static void search(AppSearchActivity a, String text) {
        // Row 0 of the list is the search input itself, so results start at index 1.
        RecyclerView.ViewHolder input = AppListActivityTest.row(a.recyclerView, 0);
        ((TextView) input.itemView.findViewById(R.id.lib_label)).setText(text);
        input.itemView.findViewById(R.id.lib_icon).performClick();
    }

    @Test
    public void keywordListsMatchingAppsAndPages() throws Exception {
        AppListActivityTest.addApps(server, 11, "计算器", 1);
        AppSearchActivity a = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        search(a, "计算器");
        // Counting the input row, 11 items means ten results on the first page. Scrolling far down
        // then loads the eleventh app, giving 12.
        assertTrue(idleUntil(() -> a.items.size() == 11 && !a.loading));
        assertTrue(texts(AppListActivityTest.row(a.recyclerView, 1).itemView).contains("计算器0"));
        a.recyclerView.scrollBy(0, 100000);
        assertTrue(idleUntil(() -> a.items.size() == 12 && !a.loading));
        assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void emptyTextIsRefusedAndNoMatchSaysSo() {
        AppSearchActivity a = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        search(a, "");
        assertEquals("不能为空", latestToast());
        // An empty keyword is refused before any request, so the list keeps only the input row.
        assertEquals(1, a.items.size());
        search(a, "没有这个");
        assertTrue(idleUntil(() -> !a.loading && a.findViewById(R.id.info).getVisibility() == View.VISIBLE));
        assertEquals("没有搜索结果", ((TextView) a.findViewById(R.id.info)).getText().toString());
    }
}
