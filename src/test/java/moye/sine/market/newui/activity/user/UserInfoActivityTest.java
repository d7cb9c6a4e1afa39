/*
 * Tests the user screen, whose pager holds a profile fragment at index 0 and an uploads fragment
 * at index 1. The tests wait for each fragment's load and check the fields and the controls,
 * including dialogs found by the "dialog" tag. The uploads test stops the server before opening
 * the screen, so the first load fails. It then restarts the server on the same port and loads the
 * next page by hand.
 */
package moye.sine.market.newui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui3.UserInfoFragment;
import app.ui3.UserUploadFragment;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;

public class UserInfoActivityTest extends AppTestBase {

    /**
     * The user id is passed as the "userid" extra.
     */
    static UserInfoActivity open(int userId) {
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userid", userId)).setup().get();
    }

    /**
     * A dialog fragment built without its own view has a null `getView()`, so its text is read
     * from the dialog window's decor view instead.
     */
    static String shownIn(Fragment f) {
        return f.getView() != null ? texts(f.getView()) : texts(((androidx.fragment.app.DialogFragment) f).requireDialog().getWindow().getDecorView());
    }

    @Test
    public void profileShowsTheUsersInfoAndItsControlsWork() {
        UserInfoActivity a = open(1);
        UserInfoFragment p = (UserInfoFragment) a.fragments.get(0);
        // Waits until the profile is both loaded and bound, since `userInfo` can be set before the
        // nickname view is filled.
        assertTrue(idleUntil(() -> p.userInfo != null && "管理员".equals(p.nicknameView.getText().toString())));
        assertEquals("管理员", p.roleView.getText().toString());
        assertEquals("官方", p.groupView.getText().toString());
        assertEquals("商店管理员", p.signatureView.getText().toString());
        assertEquals("500", p.scoreView.getText().toString());
        assertEquals("admin@market.example", p.emailView.getText().toString());
        // The badge container is hidden for this profile and shown for user 3 below.
        assertEquals(View.GONE, p.badgeContainer.getVisibility());
        p.avatarView.performClick();
        assertEquals(moye.sine.market.newui.activity.ImageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // A long press on the nickname opens CopyActivity with the nickname in its extras.
        p.nicknameView.performLongClick();
        Intent copy = nextStarted(a);
        assertEquals(moye.sine.market.newui.activity.CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertTrue(copy.getExtras().toString().contains("管理员"));
        p.getView().findViewById(R.id.report_user_btn).performClick();
        assertEquals("用户举报功能暂未开放", latestToast());
        // Clicks a view by a literal resource id; the dialog it opens must contain the contact
        // address.
        p.getView().findViewById(2131296743).performClick();
        idleFor(100);
        assertTrue(shownIn(a.getSupportFragmentManager().findFragmentByTag("dialog")).contains("support@market.example"));
    }

    @Test
    public void anUnverifiedProfileShowsItsBadgeContainer() {
        UserInfoActivity a = open(3);
        UserInfoFragment p = (UserInfoFragment) a.fragments.get(0);
        assertTrue(idleUntil(() -> "Bob".equals(p.nicknameView.getText().toString())));
        assertEquals("普通用户", p.roleView.getText().toString());
        assertEquals(View.VISIBLE, p.badgeContainer.getVisibility());
        // Clicks another view by a literal resource id, whose dialog must mention "可举报".
        p.getView().findViewById(2131296798).performClick();
        idleFor(100);
        assertTrue(shownIn(a.getSupportFragmentManager().findFragmentByTag("dialog")).contains("可举报"));
    }

    @Test
    public void uploadsPageListsTheUsersAppsAndSearches() throws Exception {
        // With the server down, the first load fails and shows the error toast.
        server.stop();
        UserInfoActivity a = open(2);
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("加载时出错")));
        // Restarted on the same port, so the address the app already uses reaches it again.
        server = stubs.server.MarketServer.start(server.port);
        UserUploadFragment u = (UserUploadFragment) a.fragments.get(1);
        // Called directly because the failed first load isn't retried on its own.
        u.loadNextPage();
        RecyclerView list = u.getView().findViewById(R.id.app_list);
        assertTrue(idleUntil(() -> list.getChildCount() >= 2));
        String shown = texts(list);
        // Only this user's uploads are listed: two seeded apps appear and a third does not.
        assertTrue(shown.contains("天气") && shown.contains("2048") && !shown.contains("音乐"));
        // Refresh reloads the list, which must fill again.
        u.getView().findViewById(R.id.button_refresh).performClick();
        assertTrue(idleUntil(() -> list.getChildCount() >= 2));
        u.getView().findViewById(R.id.button_search).performClick();
        assertEquals(moye.sine.market.newui.activity.app.AppSearchActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
