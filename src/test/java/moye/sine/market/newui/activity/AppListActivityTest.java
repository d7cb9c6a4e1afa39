/*
 * Checks the app list screen for tag and keyword lists, with static helpers that other screens'
 * tests reuse. serverState reaches the stub server's private market object by reflection, and
 * addApps seeds its app list through it. row forces a measure and layout so a RecyclerView has
 * bound holders to inspect. open builds the list intent, and the tests then poll the activity's
 * items, adapter, loading and noMoreData fields while background loads finish.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.ui.VersionListFragment;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import stubs.server.MarketServer;

public class AppListActivityTest extends AppTestBase {

    /** One of the server's in-memory lists (apps, pages...) or entries (market), for set-up. */
    @SuppressWarnings("unchecked")
    public static <T> T serverState(MarketServer server, String name) throws Exception {
        // Both field names must match the server's private fields exactly; a renamed field throws
        // NoSuchFieldException. The unchecked cast means a wrong T fails only later, as a
        // ClassCastException at the caller.
        Field f = MarketServer.class.getDeclaredField("market");
        f.setAccessible(true);
        Object market = f.get(server);
        Field l = market.getClass().getDeclaredField(name);
        l.setAccessible(true);
        return (T) l.get(market);
    }

    /** Adds n approved single-version apps named prefix0.. with the tag to the server. */
    public static void addApps(MarketServer server, int n, String prefix, int tag) throws Exception {
        List<JSONObject> apps = serverState(server, "apps");
        for (int i = 0; i < n; i++) {
            // The toString round trip gives each new app its own copy of the fifth seed entry, so
            // the list must already hold at least five apps. Fields not overwritten below are
            // inherited from that entry.
            JSONObject a = new JSONObject(apps.get(4).toString());
            // Ids are 500 plus the list size at that moment, so each is new: with 10 apps listed,
            // the ids would be 510, 511 and on. Each update_time is one less than the one before,
            // so prefix0 is the newest.
            a.put("id", 500 + apps.size()).put("app_name", prefix + i).put("package_name", "com.test." + prefix + i)
                    .put("update_time", 1700000000000L - i).put("tags", new JSONArray().put(tag));
            apps.add(a);
        }
    }

    public static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Unlaid views have zero size here, so 480 by 800 is used instead. Without a real size the
        // list binds no rows and the lookup returns null; it is also null for positions that are
        // off screen.
        int w = rv.getWidth() > 0 ? rv.getWidth() : 480, h = rv.getHeight() > 0 ? rv.getHeight() : 800;
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        return rv.findViewHolderForAdapterPosition(position);
    }

    static AppListActivity open(int type, String keyword) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword).putExtra("title", "T");
        return Robolectric.buildActivity(AppListActivity.class, i).setup().get();
    }

    @Test
    public void tagListShowsItsAppsAndPagesOnScroll() throws Exception {
        addApps(server, 12, "批量", 3);
        // Type 0 lists by tag, and keyword "3" is the tag given to the twelve apps added above.
        AppListActivity a = open(0, "3");
        // The first page holds 10 of the matching apps; the 2048 app stays in row 0 ahead of the
        // added ones.
        assertTrue(idleUntil(() -> a.items.size() == 10 && a.adapter != null));
        assertTrue(texts(row(a.recyclerView, 0).itemView).contains("2048"));
        a.recyclerView.scrollBy(0, 100000);
        // The second page brings the total to 13, the twelve added apps plus the 2048 one.
        assertTrue(idleUntil(() -> a.items.size() == 13 && !a.loading));
        a.recyclerView.scrollBy(0, 100000);
        idleFor(500);
        a.recyclerView.scrollBy(0, 100000);
        idleFor(500);
        assertEquals(13, a.items.size());
        // Further scrolls past the end add nothing. A final request may still be in flight, so
        // either flag is accepted.
        assertTrue(a.noMoreData || a.loading);
        assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void keywordListShowsMatchesOrEmptyText() {
        AppListActivity a = open(1, "天气");
        assertTrue(idleUntil(() -> a.adapter != null));
        assertEquals(1, a.items.size());
        // A keyword with no match shows the info view with the empty-list text instead of rows.
        AppListActivity empty = open(1, "不存在的应用");
        assertTrue(idleUntil(() -> empty.findViewById(R.id.info).getVisibility() == View.VISIBLE));
        assertTrue(texts(empty.findViewById(android.R.id.content)).contains("列表为空"));
    }

    @Test
    public void rowOpensTheAppWithTutorialOnce() {
        AppListActivity a = open(1, "天气");
        assertTrue(idleUntil(() -> a.adapter != null && row(a.recyclerView, 0) != null));
        View card = row(a.recyclerView, 0).itemView.findViewById(R.id.app_card);
        // The click is made only after the item's icon is set, and the icon URL is then passed on
        // in app_icon.
        assertTrue(idleUntil(() -> ((model.App) a.items.get(0)).icon != null));
        card.performClick();
        // With the tutorial flag unset, one click starts the tutorial first and then
        // AppInfoActivity.
        assertTrue(nextStarted(a).getComponent().getClassName().endsWith("AppInfoTutorialActivity"));
        Intent info = nextStarted(a);
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(3, info.getIntExtra("appid", 0));
        assertEquals("天气", info.getStringExtra("app_name"));
        assertTrue(info.getStringExtra("app_icon").endsWith(".png"));
        // Once tutorial_appinfo_1 is stored, the same click starts only AppInfoActivity and
        // nothing after it.
        prefs().edit().putBoolean("tutorial_appinfo_1", true).commit();
        card.performClick();
        assertEquals(AppInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void appWithSeveralVersionsOpensTheVersionList() {
        // This keyword matches an app with two versions, whose click opens the version list dialog
        // instead of the detail page.
        AppListActivity a = open(1, "随手记");
        assertTrue(idleUntil(() -> a.adapter != null && row(a.recyclerView, 0) != null
                && ((model.App) a.items.get(0)).icon != null));
        row(a.recyclerView, 0).itemView.findViewById(R.id.app_card).performClick();
        // The idle lets the fragment transaction commit before the fragment is looked up by its
        // "dialog" tag.
        idleFor(200);
        VersionListFragment dialog = (VersionListFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(idleUntil(() -> dialog.items.size() == 2 && dialog.adapter != null));
        View root = dialog.getView();
        assertTrue(texts(root).contains("该应用有 2 个版本"));
        RecyclerView.ViewHolder first = row(dialog.recyclerView, 0);
        assertTrue(idleUntil(() -> ((model.App) dialog.items.get(0)).icon != null));
        prefs().edit().putBoolean("tutorial_appinfo_1", true).commit();
        first.itemView.findViewById(R.id.app_card).performClick();
        Intent info = nextStarted(a);
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(2, info.getIntExtra("appid", 0));
        // Clicking the dialog's own root view dismisses it.
        root.findViewById(R.id.dialog).performClick();
        idleFor(200);
        assertFalse(dialog.isAdded());
    }
}
