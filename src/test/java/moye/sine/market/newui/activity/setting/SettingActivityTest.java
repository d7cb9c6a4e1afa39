/*
 * Tests the settings screen and the visual settings screen by clicking their rows and reading back
 * the shared preferences and the toasts. Each screen reads its preferences when it is created, so
 * the tests open a fresh instance after the clicks to check that the stored state is shown. They
 * also check the effects on other screens: the back key, the theme, the page transformer of the
 * user screen, its top decor and the image viewer launch. Expected defaults are passed to
 * `getBoolean` and `getInt` as the opposite or an out-of-range value, so a key that was never
 * written fails the assertion.
 */
package moye.sine.market.newui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppUtils;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.user.UserInfoActivity;
import transform.PooledTransformer;

public class SettingActivityTest extends AppTestBase {

    /**
     * A fresh instance each call, built through create, start and resume, so it reflects whatever
     * is stored at that moment.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void switchesStoreTheirPreferenceAndTheScreensFollow() {
        SettingActivity setting = open();
        // Each row click flips its switch and writes its own key: the first and third turn on, and
        // swipe-to-dismiss turns off from its default of true.
        setting.findViewById(R.id.pref_back_press_ban).performClick();
        setting.findViewById(R.id.pref_swipe_to_dismiss).performClick();
        setting.findViewById(R.id.pref_auto_delete_apk).performClick();
        assertTrue(prefs().getBoolean("pref_ban_back", false));
        assertFalse(prefs().getBoolean("pref_swipe_to_dismiss", true));
        assertTrue(prefs().getBoolean("pref_auto_delete_apk", false));

        // The system Back key is now blocked, the header's back still leaves.
        setting.onBackPressed();
        assertFalse(setting.isFinishing());
        // `cl_back_zjy` is the header's back control, which still finishes the screen while the
        // system key is blocked.
        setting.findViewById(R.id.cl_back_zjy).performClick();
        assertTrue(setting.isFinishing());

        // A screen opened now takes the theme without swipe-to-dismiss and shows the stored states.
        SettingActivity again = open();
        // `getThemeResId` is called by reflection; with swipe-to-dismiss off, the new screen
        // reports `BaseActivity_2`.
        assertEquals(R.style.BaseActivity_2, (int) ReflectionHelpers.callInstanceMethod(again, "getThemeResId"));
        assertTrue(((CompoundButton) again.findViewById(R.id.pref_back_press_ban)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.pref_swipe_to_dismiss)).isChecked());
    }

    @Test
    public void downloadPartsTakeOneToThreeOnly() {
        SettingActivity setting = open();
        EditText field = setting.findViewById(R.id.num_of_threads);
        // The field starts at 3 because nothing has been stored yet.
        assertEquals("3", field.getText().toString());
        // Each pair is an input and the toast it must produce: only "2" lies in 1..3; "4" and "0"
        // are out of range, "" is empty and "x" is not a number.
        String[][] cases = {{"2", "保存成功"}, {"4", "不合法的值"}, {"0", "不合法的值"}, {"", "请输入内容"}, {"x", "请正确输入数字"}};
        for (String[] c : cases) {
            field.setText(c[0]);
            // The row with id `pref_download_dir` acts as the save button for the field.
            setting.findViewById(R.id.pref_download_dir).performClick();
            assertEquals(c[0], c[1], latestToast());
            // Stays 2 through every case: the first case saves 2, and the rejected inputs after it
            // never overwrite it, while the default of 3 would expose an unsaved key.
            assertEquals(2, prefs().getInt("pref_download_chunk_number", 3));
        }
    }

    @Test
    public void rowsOpenTheFolderClearMarksAndCacheAndOpenVisualSettings() {
        SettingActivity setting = open();
        setting.findViewById(R.id.pref_start_scan).performClick();
        // The folder is opened by an ACTION_VIEW intent whose content URI comes from the app's
        // FileProvider authority and carries a read grant.
        Intent folder = nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, folder.getAction());
        assertEquals("moye.sine.market.fileprovider", folder.getData().getAuthority());
        assertTrue((folder.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        SharedPreferences colours = RuntimeEnvironment.getApplication().getSharedPreferences("ColorCache", 0);
        // Three entries are written: two with the `color_` prefix and one without.
        colours.edit().putInt("color_app_1", 5).putInt("color_user_2", 6).putString("other", "kept").commit();
        setting.findViewById(R.id.pref_clean_update).performClick();
        assertEquals("缓存清理完毕", latestToast());
        // Clearing the cache leaves 1 of the 3 entries, so only the `color_` keys are removed.
        assertEquals(1, colours.getAll().size());
        assertEquals("kept", colours.getString("other", null));

        setting.findViewById(R.id.pref_download_speed).performClick();
        assertEquals(VisionSettingActivity.class.getName(), nextStarted(setting).getComponent().getClassName());

        // Two tutorial marks and one unrelated preference are stored before the row is clicked.
        prefs().edit().putBoolean("tutorial_home_1", true).putBoolean("tutorial_appinfo_1", true).putBoolean("pref_ban_back", true).commit();
        setting.findViewById(R.id.pref_clean_apk).performClick();
        // `pref_clean_apk` drops the tutorial marks, keeps `pref_ban_back` and then closes the
        // settings screen.
        assertFalse(prefs().contains("tutorial_home_1") || prefs().contains("tutorial_appinfo_1"));
        assertTrue(prefs().getBoolean("pref_ban_back", false));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void visualSwitchesStoreUnderTheirOwnKeys() {
        VisionSettingActivity vision = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        // Each triple holds a switch id, the preference key it writes and its default; several
        // keys differ from their ids, such as `pref_appbar_transition` writing "pref_transition".
        Object[][] pairs = {{R.id.pref_low_mode, "pref_low_mode", false}, {R.id.pref_low_performance_mode, "pref_low_performance_mode", false},
                {R.id.pref_overscroll, "pref_overscroll", true}, {R.id.pref_overscroll_fix_a, "pref_overscroll_fix_a", false},
                {R.id.pref_scroll_anim, "pref_scroll_anim", true}, {R.id.pref_appbar_transition, "pref_transition", false},
                {R.id.pref_reply_transition, "pref_transition_reply", false}, {R.id.pref_user_transition, "pref_transition_user", false},
                {R.id.pref_image_transition, "pref_transition_image", true}, {R.id.pref_enable_press_anim, "pref_anim_press", true},
                {R.id.pref_activity_anim, "pref_anim_activity", true}};
        for (Object[] p : pairs) {
            CompoundButton sw = vision.findViewById((Integer) p[0]);
            String key = (String) p[1];
            boolean def = (Boolean) p[2];
            assertEquals(key, def, sw.isChecked());
            sw.performClick();
            assertEquals(key, !def, prefs().getBoolean(key, def));
        }
        // Eleven clicks leave exactly eleven keys, so no switch writes more than its own key,
        // since the preferences begin empty in each test.
        assertEquals(11, prefs().getAll().size());
        VisionSettingActivity again = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        // A new screen shows every switch in its flipped state, read back from the stored keys.
        for (Object[] p : pairs) assertEquals((String) p[1], !(Boolean) p[2], ((CompoundButton) again.findViewById((Integer) p[0])).isChecked());
    }

    @Test
    public void animationChoicesAreStoredAndTheScreensFollowTheVisualSettings() {
        VisionSettingActivity vision = Robolectric.buildActivity(VisionSettingActivity.class).setup().get();
        assertTrue(((CompoundButton) vision.findViewById(R.id.radio_shared_axis)).isChecked());
        assertTrue(((CompoundButton) vision.findViewById(R.id.radio_none_banner)).isChecked());
        int[] radios = {R.id.radio_fade, R.id.radio_rotate, R.id.radio_zoom, R.id.radio_flip, R.id.radio_parallax_v, R.id.radio_parallax_h, R.id.radio_shared_axis};
        // The radios store 1..6 in the order listed, and shared axis stores 0: for i = 6, (6 + 1)
        // % 7 = 0.
        for (int i = 0; i < radios.length; i++) {
            vision.findViewById(radios[i]).performClick();
            assertEquals((i + 1) % 7, prefs().getInt("pref_page_anim", -1));
        }
        // Banner radios store values that are not positional: fade 2, view pager 0, none 5.
        int[][] banners = {{R.id.radio_fade_banner, 2}, {R.id.radio_view_pager, 0}, {R.id.radio_none_banner, 5}};
        for (int[] b : banners) {
            vision.findViewById(b[0]).performClick();
            assertEquals(b[1], prefs().getInt("pref_banner_anim", -1));
        }

        // Fade pages, low mode and no image transition: the screens that read them follow.
        vision.findViewById(R.id.radio_fade).performClick();
        vision.findViewById(R.id.pref_low_mode).performClick();
        vision.findViewById(R.id.pref_image_transition).performClick();
        // A reopened visual settings screen shows fade as the stored page animation.
        assertTrue(((CompoundButton) Robolectric.buildActivity(VisionSettingActivity.class).setup().get().findViewById(R.id.radio_fade)).isChecked());
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userid", 1)).setup().get();
        // `mPageTransformer` is read by reflection from the user screen's pager, which holds a
        // `PooledTransformer` once fade is chosen.
        assertTrue(ReflectionHelpers.getField(user.pager, "mPageTransformer") instanceof PooledTransformer);
        // With low mode on, the user screen's top decor background ends up hidden.
        assertTrue(idleUntil(() -> user.findViewById(R.id.top_decor_background) != null
                && user.findViewById(R.id.top_decor_background).getVisibility() == View.GONE));
        AppUtils.openImageViewer(user.pager, new ArrayList<>(Arrays.asList("a.png")), 0, user);
        // With the image transition off, the viewer is started without an ActivityOptions bundle.
        assertNull(shadowOf(user).getNextStartedActivityForResult().options);
    }
}
