/*
 * Exercises AppInfoActivity against the test server's app records. The tests cover the detail
 * fields bound after loading, the review banners and load failure, the side pages, each click that
 * leaves the screen, favouriting, installed-package actions, recreation and the download route
 * flow. Tests open the screen with an appid extra and wait until the package-name view is filled,
 * which marks the server data as bound. They then click views by id and inspect the intent each
 * click starts. The started and dialog helpers are public static so other screen tests reuse them.
 */
package moye.sine.market.newui.activity.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.market.ui.AppRecommendFragment;
import app.market.ui.AppSearchFragment;
import moye.sine.market.AppTestBase;

public class AppInfoActivityTest extends AppTestBase {

    /** The next started activity of that class (skipping the permission request). */
    public static Intent started(android.app.Activity a, String name) {
        Intent[] next = new Intent[1];
        // Intents without a component, or for another class, leave the condition false, so polling
        // goes on. Only a start whose class name ends with the given suffix is returned.
        assertTrue(idleUntil(() -> (next[0] = nextStarted(a)) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().endsWith(name)));
        return next[0];
    }

    public static AppInfoActivity open(int id) {
        // open does not wait for data, so tests that expect the load to fail call it directly.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("appid", id);
        return Robolectric.buildActivity(AppInfoActivity.class, i).setup().get();
    }

    public static AppInfoActivity loaded(int id) {
        AppInfoActivity a = open(id);
        // Loading counts as done once the view later checked against the package name shows text
        // starting with "com.", since every package name used here starts that way.
        assertTrue(idleUntil(() -> text(a, 2131296353).startsWith("com.")));
        return a;
    }

    static String text(AppInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheAppFromTheServer() {
        // Every expected value below comes from the server's record for app 2, including the
        // hidden view and the three children of the list.
        AppInfoActivity a = loaded(2);
        assertEquals("随手记", text(a, 2131296359));
        assertEquals("com.example.notes", text(a, 2131296353));
        assertEquals("1.2", text(a, 2131296367));
        assertEquals("一个简单的手表记事本", text(a, 2131296935));
        assertEquals("支持语音输入", text(a, 2131297006));
        assertEquals("管理员", text(a, 2131296369));
        assertEquals(View.GONE, a.findViewById(2131296958).getVisibility());
        assertTrue(text(a, 2131296929).contains("工具"));
        assertTrue(text(a, 2131296363).contains("目标SDK：33"));
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(2131296362)).getChildCount());
    }

    @Test
    public void reviewBannerAndFailure() {
        AppInfoActivity rejected = loaded(7);
        assertEquals("审核未通过", text(rejected, 2131296962));
        assertEquals("原因：安装包无法解析", text(rejected, 2131296959));
        AppInfoActivity pending = loaded(6);
        assertEquals("应用还在审核中", text(pending, 2131296962));
        // App 99 has no record, so open is used instead of loaded, which would wait for a package
        // name that never appears.
        open(99);
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("获取应用信息失败")));
    }

    @Test
    public void firstAndLastPagesListApps() {
        AppInfoActivity a = loaded(2);
        // By the casts, page 0 holds an AppSearchFragment and page 3 an AppRecommendFragment. Each
        // fetches its own rows, so the wait covers both adapters.
        AppSearchFragment same = (AppSearchFragment) a.pageItems.get(0);
        AppRecommendFragment related = (AppRecommendFragment) a.pageItems.get(3);
        assertTrue(idleUntil(() -> same.recyclerView.getAdapter() != null && same.recyclerView.getAdapter().getItemCount() > 0
                && related.recyclerView.getAdapter() != null && related.recyclerView.getAdapter().getItemCount() > 0));
        assertTrue(texts(related.recyclerView).contains("天气"));
        related.getView().findViewById(2131296844).performClick();
        // getShortClassName is relative to the app package, hence the leading dot.
        assertEquals(".newui.activity.app.AppSearchActivity", nextStarted(a).getComponent().getShortClassName());
    }

    @Test
    public void actionsOpenTheirScreens() {
        AppInfoActivity a = loaded(2);
        View share = a.findViewById(2131296873);
        share.performClick();
        Intent next = nextStarted(a);
        // Sharing must put the deep link for app 2 into the content extra.
        assertTrue(next.getStringExtra("content").contains("sinemarket://app/2"));
        a.findViewById(2131296810).performClick();
        assertEquals(2, nextStarted(a).getIntExtra("appid", -1));
        a.findViewById(2131296370).performClick();
        assertEquals(1, nextStarted(a).getIntExtra("userid", -1));
        a.findViewById(2131296376).performClick();
        Intent developer = nextStarted(a);
        // The package prefix is stripped so that only the simple class name is compared.
        assertEquals("UserInfoActivity", developer.getComponent().getClassName().replaceAll(".*\\.", ""));
        // The developer intent is launched for real to check that the profile screen loads that
        // user's nickname from the server.
        app.ui3.UserInfoFragment profile = (app.ui3.UserInfoFragment) Robolectric.buildActivity(
                moye.sine.market.newui.activity.user.UserInfoActivity.class, developer).setup().get().fragments.get(0);
        assertTrue(idleUntil(() -> "Alice".equals(profile.nicknameView.getText().toString())));
        assertEquals("Bob", text(a, 2131296368));
        a.findViewById(2131297011).performClick();
        next = nextStarted(a);
        assertEquals(3, next.getIntExtra("userid", -1));
        assertTrue(next.getStringExtra("user_avatar").startsWith("http"));
        // A long press, not a click, on that view starts a screen whose content extra is the
        // package name.
        a.findViewById(2131296354).performLongClick();
        assertEquals("com.example.notes", nextStarted(a).getStringExtra("content"));
        ((android.view.ViewGroup) a.findViewById(2131296362)).getChildAt(1).findViewById(2131296420).performClick();
        // Tapping inside the second child of the three-child list opens ImageActivity at
        // initial_position 1, which matches the child index.
        next = nextStarted(a);
        assertEquals("ImageActivity", next.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals(1, next.getIntExtra("initial_position", -1));
        TextView tags = a.findViewById(2131296929);
        ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class)[0].onClick(tags);
        // The tag text holds clickable spans. Invoking the first span directly opens
        // AppListActivity titled with that tag.
        next = nextStarted(a);
        assertEquals("AppListActivity", next.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals("工具", next.getStringExtra("title"));
        a.findViewById(2131296371).performClick();
        // A fixed idle period stands in for a condition here, and the dialog must be registered
        // under the tag "dialog" by the end of it.
        idleFor(200);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void favouriteFollowsTheServer() throws Exception {
        // login returns a token, which the direct server query below uses to confirm the favourite
        // state; app 3 starts unfavourited for this user.
        String token = login("bob", "bob12345");
        AppInfoActivity a = loaded(3);
        assertTrue(idleUntil(() -> text(a, 2131296560).equals("未收藏")));
        a.findViewById(2131296555).performClick();
        assertTrue(idleUntil(() -> text(a, 2131296560).equals("已收藏")));
        JSONObject info = new JSONObject(http("GET", "app/info?id=3", null, token)).getJSONObject("data");
        assertEquals(1, info.getInt("favourited"));
        // The count label must match the server. For example, if the server reports N after
        // favouriting, the label shows N, and after the second click it shows N - 1.
        assertEquals("已有 " + info.getInt("favourite_count") + " 人收藏此包名", text(a, 2131296558));
        a.findViewById(2131296555).performClick();
        assertTrue(idleUntil(() -> text(a, 2131296560).equals("未收藏")));
        assertEquals("已有 " + (info.getInt("favourite_count") - 1) + " 人收藏此包名", text(a, 2131296558));
    }

    @Test
    public void favouriteHiddenWithoutToken() {
        AppInfoActivity a = loaded(2);
        // Without a login there is no token, so the favourite control is hidden entirely.
        assertEquals(View.GONE, a.findViewById(2131296560).getVisibility());
    }

    @Test
    public void installedAppCanBeUninstalledAndOpened() {
        install("com.example.notes", "1.0");
        AppInfoActivity a = loaded(2);
        // Version 1.0 is installed while the server record is 1.2. The status text must end with
        // the installed name, a parenthesised 0 and a trailing space.
        assertTrue(text(a, 2131296549).endsWith("已安装：1.0(0) "));
        assertEquals(View.VISIBLE, a.findViewById(2131296988).getVisibility());
        a.findViewById(2131296988).performClick();
        Intent next = nextStarted(a);
        // Uninstall goes through the system delete action, with a package: URI naming the
        // installed package.
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.notes", next.getDataString());
        assertEquals(View.VISIBLE, a.findViewById(2131296747).getVisibility());
        // The open view must be visible and fully opaque before its click starts the installed
        // package.
        assertEquals(1.0f, a.findViewById(2131296747).getAlpha(), 0f);
        a.findViewById(2131296747).performClick();
        assertEquals("com.example.notes", nextStarted(a).getComponent().getPackageName());
    }

    @Test
    public void aRebuiltDetailPageClosesItsScreen() {
        // A bitmap extra is attached before recreating, and the rebuilt activity is expected to
        // finish itself instead of showing the page again.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("appid", 2)
            .putExtra("bitmap", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        org.robolectric.android.controller.ActivityController<AppInfoActivity> c = Robolectric.buildActivity(AppInfoActivity.class, i).setup();
        c.recreate();
        assertTrue(c.get().isFinishing());
    }

    public static Fragment dialog(androidx.fragment.app.FragmentActivity a) {
        Fragment[] f = new Fragment[1];
        // The dialog counts as ready only once it has a view, not merely once the tag is
        // registered.
        assertTrue(idleUntil(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("dialog")) != null && f[0].getView() != null));
        return f[0];
    }

    @Test
    public void downloadListsRoutesAndStartsTheChosenOne() {
        AppInfoActivity a = loaded(2);
        a.findViewById(2131296505).performClick();
        RecyclerView list = dialog(a).getView().findViewById(moye.sine.market.R.id.recyclerView);
        // The server record for app 2 has two download routes, so a list is shown instead of an
        // immediate start.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The list is measured and laid out by hand at 400 by 800 so that the RecyclerView creates
        // child views; without a layout pass getChildAt would find no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        assertTrue(texts(list).contains("备用线路"));
        list.getChildAt(1).findViewById(moye.sine.market.R.id.app_card).performClick();
        Intent next = nextStartedInApp();
        assertEquals("DownloadActivity", next.getComponent().getClassName().replaceAll(".*\\.", ""));
        // The file name joins package name, underscore, version name and .apk, so
        // com.example.notes at 1.2 gives com.example.notes_1.2.apk.
        assertEquals("com.example.notes_1.2.apk", next.getStringExtra("filename"));
    }

    @Test
    public void downloadWithOneRouteStartsAtOnce() {
        AppInfoActivity a = loaded(3);
        a.findViewById(2131296505).performClick();
        // App 3 has a single route, so download starts DownloadActivity at once with no list;
        // started passes over any other intents on the way.
        assertEquals("com.example.weather_2.0.apk", started(a, ".DownloadActivity").getStringExtra("filename"));
    }

    @Test
    public void incompatibleAppAsksThenToastsWithoutRoutes() {
        // App 5 is incompatible. Download first asks for confirmation, and after the positive
        // button a toast reports the empty route list.
        AppInfoActivity a = loaded(5);
        a.findViewById(2131296505).performClick();
        Fragment confirm = dialog(a);
        assertTrue(texts(confirm.getView()).contains("不兼容的应用"));
        confirm.getView().findViewById(moye.sine.market.R.id.positive).performClick();
        assertTrue(idleUntil(() -> "路线列表为空，请检查是否拥有".equals(latestToast())));
    }
}
