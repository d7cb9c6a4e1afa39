/*
 * Tests AppUpdateListActivity against packages installed in Robolectric's package manager before
 * each test. It covers the update row, the dialog that tapping the row opens with its detail,
 * update and ignore actions, and the ignored-version list kept in preferences. openList waits for
 * an exact row count. tapRow checks the first row and returns the dialog shown under the tag
 * "dialog".
 */
package moye.sine.market.newui.activity.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppDetailFragment;
import comment.CommentDialogFragment;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;

public class AppUpdateListActivityTest extends AppTestBase {

    @Before
    public void installOldNotes() {
        // Notes is installed at version code 1 and weather at 20. The tests expect exactly one
        // update row, so only the notes package counts as outdated against the server.
        for (String[] p : new String[][] {{"com.example.notes", "1"}, {"com.example.weather", "20"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p[0];
            info.versionCode = Integer.parseInt(p[1]);
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p[0];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    static AppUpdateListActivity openList(int rows) {
        AppUpdateListActivity a = Robolectric.buildActivity(AppUpdateListActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() == rows));
        return a;
    }

    static Fragment tapRow(AppUpdateListActivity a) {
        RecyclerView list = a.recyclerView;
        assertTrue(idleUntil(() -> list.getChildCount() > 0));
        View row = list.getChildAt(0);
        assertTrue(texts(row).contains("随手记"));
        row.findViewById(R.id.card_bg).performClick();
        Fragment[] f = new Fragment[1];
        // The wait accepts only a CommentDialogFragment that has a view, so another fragment under
        // the same tag does not satisfy it.
        assertTrue(idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("dialog")) instanceof CommentDialogFragment && f[0].getView() != null));
        return f[0];
    }

    @Test
    public void updateRowOpensDetailOrDownload() {
        AppUpdateListActivity a = openList(1);
        Fragment dialog = tapRow(a);
        assertTrue(texts(dialog.getView()).contains("随手记"));
        dialog.getView().findViewById(R.id.detail).performClick();
        // Detail opens the app page for server id 2, the notes app.
        assertEquals(2, AppInfoActivityTest.started(a, ".AppInfoActivity").getIntExtra("appid", -1));
        // Update replaces the dialog under the same tag with an AppDetailFragment, which must end
        // up holding two items.
        dialog.getView().findViewById(R.id.update).performClick();
        Fragment[] f = new Fragment[1];
        assertTrue(idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("dialog")) instanceof AppDetailFragment
                && ((AppDetailFragment) f[0]).items.size() == 2));
    }

    @Test
    public void ignoredVersionIsListedAndRemoved() {
        AppUpdateListActivity a = openList(1);
        // Ignoring removes the only row and shows the no-data layout. The ignored version then
        // appears in its own list with a hint that clicking removes it.
        tapRow(a).getView().findViewById(R.id.ignore).performClick();
        assertTrue(idleUntil(() -> a.recyclerView.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nodata).getVisibility());
        LinearLayout ignored = a.findViewById(R.id.update_list_ignore);
        assertEquals(1, ignored.getChildCount());
        assertTrue(texts(ignored).contains("3  (点击移除)"));
        ignored.getChildAt(0).findViewById(R.id.ignore_touch).performClick();
        assertEquals(0, ignored.getChildCount());
        // Removing the last ignored entry leaves an empty JSON array in preferences, after which
        // the update row comes back.
        assertEquals("[]", prefs().getString("data_appupdate_ignore", null));
        assertTrue(idleUntil(() -> a.recyclerView.getAdapter().getItemCount() == 1));
    }
}
