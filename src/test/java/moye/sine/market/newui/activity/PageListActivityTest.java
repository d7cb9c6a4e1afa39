/*
 * Checks the topic list and topic pages. The test adds ten topics to the server's pages list, then
 * waits for paging to load them. clickable searches depth first for the first view with a click
 * listener, so a row can be tapped without knowing its layout. The page tests open PageActivity
 * with a pageid extra and read its title, content, apps and images, or its not-found toast.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;

public class PageListActivityTest extends AppTestBase {

    public static View clickable(View v) {
        // The view itself is tried before its children; the result is null if nothing in the tree
        // has a listener.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void topicListPagesAndATopicOpensItsPage() throws Exception {
        List<JSONObject> pages = AppListActivityTest.serverState(server, "pages");
        // Each added topic's time is one less than the one before, and all are older than the seed
        // topic shown in row 0.
        for (int i = 0; i < 10; i++) pages.add(new JSONObject().put("id", 100 + i).put("title", "专题" + i).put("time", 1700000000000L - i).put("content", "x"));
        PageListActivity a = Robolectric.buildActivity(PageListActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.items.size() == 10 && a.adapter != null && !a.loading));
        RecyclerView.ViewHolder first = AppListActivityTest.row(a.recyclerView, 0);
        assertTrue(texts(first.itemView).contains("装机必备"));
        a.recyclerView.scrollBy(0, 100000);
        // The first page holds 10 topics, and scrolling to the end loads the rest, for 12 in all.
        assertTrue(idleUntil(() -> a.items.size() == 12 && !a.loading));
        clickable(first.itemView).performClick();
        Intent i = nextStarted(a);
        assertEquals(PageActivity.class.getName(), i.getComponent().getClassName());
        // The first row opens the seed topic, whose pageid is 1.
        assertEquals(1, i.getIntExtra("pageid", 0));
    }

    @Test
    public void topicPageShowsTitleContentAppsAndImages() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("pageid", 1);
        PageActivity p = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        assertTrue(idleUntil(() -> p.findViewById(R.id.loading).getVisibility() == View.GONE));
        String shown = texts(p.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("装机必备") && shown.contains("好用的工具"));
        RecyclerView apps = p.findViewById(R.id.page_apps);
        // The adapter has one more item than the page's two apps, so the count minus one is
        // compared.
        assertEquals(2, apps.getAdapter().getItemCount() - 1);
        ViewGroup images = p.findViewById(R.id.page_images);
        assertEquals(2, images.getChildCount());
        images.getChildAt(0).performClick();
        Intent image = nextStarted(p);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
    }

    @Test
    public void missingTopicSaysSoAndCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("pageid", 99);
        PageActivity p = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        // An unknown pageid closes the screen once the server's answer arrives, so the test waits
        // for isFinishing.
        assertTrue(idleUntil(p::isFinishing));
        assertEquals("专题不存在", latestToast());
    }
}
