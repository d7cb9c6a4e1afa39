/*
 * Tests the main screen: a three-page pager whose bullet follows the page, a changelog shown once
 * per stored version, a startup popup from the server, and the update offer. started drains
 * started intents until one of a given class appears. The update tests edit the server's market
 * entry in place through AppListActivityTest.serverState, or reset the static
 * SineMarket.latestVersionCode, before launching.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.ImagePreviewDialog;
import app.ui.ConfirmDialogFragment;
import app.ui2.HomeFragment;
import app.ui2.TagFragment;
import app.ui3.UserCenterFragment;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;

public class MainActivityTest extends AppTestBase {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first started activity of that class (permission requests and the like are skipped). */
    static Intent started(Activity activity, Class<?> type) {
        // Every intent started while polling is consumed, and those of other classes are thrown
        // away.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = nextStarted(activity)) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void threePagesWithTheIndicatorFollowing() {
        acceptAgreements();
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] pages = {HomeFragment.class, TagFragment.class, UserCenterFragment.class};
        int[] bullets = {R.drawable.owoww_circlebullet_sel, R.drawable.owoww_circlebullet_mid_sel, R.drawable.owoww_circlebullet_end_sel};
        ImageView bullet = main.findViewById(R.id.carousel_bullet);
        // inflated once the themed compat base is set up
        assertTrue(bullet instanceof AppCompatImageView);
        for (int i = 0; i < 3; i++) {
            // Changing page without animation and then idling lets the bullet drawable update
            // before it is read.
            pager.setCurrentItem(i, false);
            idleFor(100);
            // instantiateItem returns the fragment the adapter already holds for that position, so
            // this checks the live page.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isAdded());
            // The bullet is matched by the drawable resource it was created from, one resource for
            // each page index.
            assertEquals(bullets[i], shadowOf(bullet.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void changelogShowsOncePerVersionMark() {
        acceptAgreements();
        // Without last_version, the changelog dialog is shown on launch.
        prefs().edit().remove("last_version").commit();
        MainActivity main = launch();
        ConfirmDialogFragment log = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ConfirmDialogFragment) log = (ConfirmDialogFragment) f;
        assertNotNull(log);
        assertTrue(texts(log.getView()).contains("更新日志"));
        assertTrue(texts(log.getView()).contains("已阅"));
        // The current version code 2025051001 is stored, and a launch with that value stored shows
        // no changelog.
        idleUntil(() -> prefs().getInt("last_version", 0) == 2025051001);
        assertEquals(2025051001, prefs().getInt("last_version", 0));
        MainActivity again = launch();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) assertFalse(f instanceof ConfirmDialogFragment);
    }

    @Test
    public void startupPopupRunsItsActionsAndCloses() {
        acceptAgreements();
        MainActivity main = launch();
        ImagePreviewDialog[] popup = new ImagePreviewDialog[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ImagePreviewDialog) popup[0] = (ImagePreviewDialog) f;
            return popup[0] != null && popup[0].getView() != null;
        }));
        assertTrue(popup[0].imageUrl.endsWith("img/popup/1.png"));
        popup[0].getView().findViewById(R.id.image).performClick();
        // The logged-out user centre may toast its own error meanwhile.
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("欢迎使用应用商店")));
        popup[0].getView().findViewById(R.id.confirm).performClick();
        // Pending transactions run at once, so the dismissal is already applied when isAdded is
        // checked.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(popup[0].isAdded());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        acceptAgreements();
        // The running server's market entry is changed directly, so unlike the about test no
        // restart is needed. 2025060101 is above the current 2025051001.
        AppListActivityTest.<JSONObject>serverState(server, "market").put("version_code", 2025060101).put("version_name", "2025.06.01").put("update_log", "新的版本");
        MainActivity main = launch();
        Intent offer = started(main, NewVersionActivity.class);
        assertNotNull(offer);
        assertEquals(2025060101, SineMarket.latestVersionCode);
        NewVersionActivity screen = Robolectric.buildActivity(NewVersionActivity.class, offer).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2025.06.01") && shown.contains("新的版本"));
        screen.findViewById(R.id.download).performClick();
        Intent download = nextStarted(screen);
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The update downloads the market's own package from a URL under the server's file/market/
        // path, and clicking download also closes the offer screen.
        assertEquals(screen.getPackageName(), download.getStringExtra("packagename"));
        assertTrue(download.getStringExtra("url").startsWith(api + "file/market/"));
        assertTrue(screen.isFinishing());

        // A second screen on the same offer intent shows that cancel only closes it and starts
        // nothing.
        NewVersionActivity again = Robolectric.buildActivity(NewVersionActivity.class, offer).setup().get();
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        assertNull(nextStarted(again));
    }

    @Test
    public void currentVersionOffersNothing() {
        acceptAgreements();
        // The static is reset so that the wait below can only succeed once the check has stored
        // the server's value again.
        SineMarket.latestVersionCode = 0;
        MainActivity main = launch();
        assertTrue(idleUntil(() -> SineMarket.latestVersionCode == 2025051001));
        // The extra idle gives a late offer time to be started before the intents are checked.
        idleFor(300);
        for (Intent i; (i = nextStarted(main)) != null; ) assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().equals(NewVersionActivity.class.getName()));
    }
}
