/*
 * Robolectric tests of the main screen's home page and category page, run against the stub market
 * server that AppTestBase starts. Each test builds MainActivity through main, which first stores
 * last_version at Integer.MAX_VALUE and sets the tutorial_home_1 flag as requested. The home
 * fragment is then taken from the activity's page list. The app's own activity starts land on the
 * same queue as those a tap triggers, so started drains that queue until it meets the wanted
 * class. Asynchronous loads are awaited with idleUntil, never with a fixed sleep.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.AppListActivityTest;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.view.CustomViewpager;

public class HomeFragmentTest extends AppTestBase {

    static MainActivity main(boolean tutorialSeen) {
        // commit writes synchronously, so both values are in place before setup runs the
        // activity's creation.
        prefs().edit().putInt("last_version", Integer.MAX_VALUE).putBoolean("tutorial_home_1", tutorialSeen).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static HomeFragment home(MainActivity m) {
        // Index 0 of pageItems is the home page; the category test takes index 1 as a TagFragment.
        return (HomeFragment) m.pageItems.get(0);
    }

    /** The next started activity of the given class, skipping others (update checks, tutorials). */
    static Intent started(MainActivity m, Class<?> cls) {
        // Every intent inspected is consumed, so starts queued ahead of the match are lost to
        // later calls. Implicit intents have a null component and are passed over. An empty queue
        // gives null, which the login test relies on to prove nothing was started.
        for (Intent i; (i = nextStarted(m)) != null; ) if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    @Test
    public void homeListFillsFromTheServer() throws Exception {
        login("alice", "alice123");
        MainActivity m = main(true);
        HomeFragment h = home(m);
        // Waits for four rows, a stopped spinner and a visible badge reading 2, the count the stub
        // server reports for this account.
        assertTrue(idleUntil(() -> h.list.size() == 4 && !h.refreshLayout.isRefreshing()
                && h.countText.getVisibility() == View.VISIBLE && "2".contentEquals(h.countText.getText())));
        RecyclerView.ViewHolder first = AppListActivityTest.row(h.recyclerView, 0);
        assertTrue(texts(first.itemView).contains("随手记"));
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        HomeFragment h = home(main(true));
        assertTrue(idleUntil(() -> h.list.size() == 4 && !h.refreshLayout.isRefreshing()));
        // Adds one app named from the prefix 新上架 and raises its update_time above the seeded ones.
        // Row 0 is then expected to show 新上架0, the prefix with index 0 appended.
        AppListActivityTest.addApps(server, 1, "新上架", 1);
        java.util.List<org.json.JSONObject> apps = AppListActivityTest.serverState(server, "apps");
        apps.get(apps.size() - 1).put("update_time", 1800000000000L);
        // Growing from 4 to 5 rows, not to 9, shows that the refresh replaced page one instead of
        // appending to it.
        pull(h.refreshLayout);
        assertTrue(idleUntil(() -> h.list.size() == 5 && !h.refreshLayout.isRefreshing()));
        assertTrue(texts(AppListActivityTest.row(h.recyclerView, 0).itemView).contains("新上架0"));
    }

    @Test
    public void searchButtonOpensTheMenuWhoseChoicesOpenEachSearch() {
        MainActivity m = main(true);
        home(m).getView().findViewById(R.id.search_button).performClick();
        // The menu is a fragment added under the tag "search", so its buttons can only be clicked
        // once it exists.
        assertTrue(idleUntil(() -> m.getSupportFragmentManager().findFragmentByTag("search") != null));
        View menu = ((app.ui.SearchFragment) m.getSupportFragmentManager().findFragmentByTag("search")).getView();
        menu.findViewById(R.id.app).performClick();
        // Each choice's intent is read right after its click, so the queue holds only what that
        // click started.
        assertNotNull(started(m, moye.sine.market.newui.activity.app.AppSearchActivity.class));
        menu.findViewById(R.id.user).performClick();
        assertNotNull(started(m, moye.sine.market.newui.activity.user.UserSearchActivity.class));
    }

    @Test
    public void timerPollsTheBadgeWhichHidesAtZeroAndNoticesButtonOpensNotices() throws Exception {
        String token = login("bob", "bob12345");
        MainActivity m = main(true);
        HomeFragment h = home(m);
        assertTrue(idleUntil(() -> h.countText.getVisibility() == View.VISIBLE && "1".contentEquals(h.countText.getText())));
        // Reads the notice list on the server with the same token. The badge then hides without
        // any action in the app, which only a repeated poll of the count can explain.
        http("GET", "notice/list?page=1", null, token);
        assertTrue(idleUntil(() -> h.countText.getVisibility() == View.GONE));
        h.getView().findViewById(R.id.messageLayout).performClick();
        assertNotNull(started(m, NoticeActivity.class));
    }

    @Test
    public void buttonsNeedLoginForNoticesAndOpenTopics() {
        MainActivity m = main(true);
        HomeFragment h = home(m);
        h.getView().findViewById(R.id.messageLayout).performClick();
        // With no token stored, tapping notices only toasts, while the topics entry opens
        // PageListActivity regardless.
        assertEquals("请先登录", latestToast());
        assertNull(started(m, NoticeActivity.class));
        h.getView().findViewById(R.id.search_Layout).performClick();
        assertNotNull(started(m, PageListActivity.class));
    }

    @Test
    public void bannersTurnOnTheirTimerAndATapRunsTheirActions() {
        MainActivity m = main(true);
        HomeFragment h = home(m);
        CustomViewpager pager = h.getView().findViewById(R.id.banner_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        int start = pager.getCurrentItem();
        // The page index moves on by one with no touch, so the banner's timer is running.
        assertTrue(idleUntil(() -> pager.getCurrentItem() == start + 1));
        // Drops one start queued before the tap. The loop then drains the rest and keeps the last
        // view intent it meets.
        nextStarted(m);
        pager.getChildAt(0).performClick();
        Intent open = null;
        for (Intent i; (i = nextStarted(m)) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) open = i;
        assertTrue(open.getDataString().startsWith("sinemarket://"));
    }

    @Test
    public void tutorialShowsOnlyOnTheFirstVisit() {
        MainActivity m = main(false);
        HomeFragment h = home(m);
        assertEquals(View.VISIBLE, h.tutorialView.getVisibility());
        assertNotNull(started(m, MainTutorialActivity.class));
        // Moving to page 1 and clearing the visible hint is what leaving the page looks like to
        // the fragment. That hides the overlay and stores tutorial_home_1 as true.
        m.pager.setCurrentItem(1);
        h.setUserVisibleHint(false);
        assertEquals(View.GONE, h.tutorialView.getVisibility());
        assertTrue(prefs().getBoolean("tutorial_home_1", false));
        // Built on the same preferences, the new activity shows no overlay and starts no tutorial.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, home(again).tutorialView.getVisibility());
        assertNull(started(again, MainTutorialActivity.class));
    }

    @Test
    public void categoryPageListsTagsAndATagOpensItsApps() {
        MainActivity m = main(true);
        View page = ((TagFragment) m.pageItems.get(1)).getView();
        RecyclerView tags = page.findViewById(R.id.RecyclerView);
        // The stub server serves three tags.
        assertTrue(idleUntil(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 3));
        RecyclerView.ViewHolder row = AppListActivityTest.row(tags, 0);
        assertTrue(texts(row.itemView).contains("工具"));
        row.itemView.findViewById(R.id.card_bg).performClick();
        Intent i = started(m, AppListActivity.class);
        // The tapped tag opens AppListActivity with type 0, keyword "1" and the tag's name as
        // title.
        assertEquals(0, i.getIntExtra("type", -1));
        assertEquals("1", i.getStringExtra("keyword"));
        assertEquals("工具", i.getStringExtra("title"));
    }
}
