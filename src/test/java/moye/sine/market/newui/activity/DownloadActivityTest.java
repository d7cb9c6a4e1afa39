/*
 * Covers the download screen reached from the weather app's detail page. start loads app 3 through
 * AppInfoActivityTest, clicks its download control and replays the captured intent into a fresh
 * DownloadActivity. file is where the APK is expected under the public Downloads folder. The file
 * is deleted before every test, so a leftover from an earlier test cannot put the screen into its
 * already-exists state.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import moye.sine.market.AppTestBase;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.app.AppInfoActivityTest;

public class DownloadActivityTest extends AppTestBase {

    static File file() {
        // The name is built from the package name and version 2.0 of app 3, so the path changes if
        // the seed's version of that app changes.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "SineMarket/com.example.weather_2.0.apk");
    }

    @org.junit.Before
    public void clean() {
        file().delete();
    }

    /** The download the weather app's detail page starts (its one route). */
    static DownloadActivity start() {
        AppInfoActivity a = AppInfoActivityTest.loaded(3);
        a.findViewById(2131296505).performClick();
        // started picks the intent whose class name ends in .DownloadActivity out of those the
        // detail page started.
        return Robolectric.buildActivity(DownloadActivity.class, AppInfoActivityTest.started(a, ".DownloadActivity")).setup().get();
    }

    static String status(DownloadActivity d) {
        return ((TextView) d.findViewById(2131296793)).getText().toString();
    }

    @Test
    public void downloadsIntoTheFolderThenInstallsAndDeletes() throws Exception {
        DownloadActivity d = start();
        assertTrue(idleUntil(() -> "下载完成".equals(status(d))));
        // 307200 bytes is 300 × 1024. Afterwards the server reports a download_count of 56 for app
        // 3, so finishing the download counts it there.
        assertEquals(307200, file().length());
        assertTrue(http("GET", "app/info?id=3", null, null).contains("\"download_count\":56"));
        d.findViewById(2131296619).performClick();
        Intent install = nextStarted(d);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent opens the file with the APK MIME type through ACTION_VIEW.
        assertEquals("application/vnd.android.package-archive", install.getType());
        d.findViewById(2131296476).performClick();
        assertEquals("安装包已删除", latestToast());
        assertFalse(file().exists());
    }

    @Test
    public void installedPackageCanBeOpenedAndTheApkAutoDeleted() {
        // With pref_auto_delete_apk set, the PACKAGE_ADDED broadcast for the package switches the
        // status to installed and removes the APK.
        prefs().edit().putBoolean("pref_auto_delete_apk", true).commit();
        DownloadActivity d = start();
        assertTrue(idleUntil(() -> "下载完成".equals(status(d))));
        install("com.example.weather", null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        assertTrue(idleUntil(() -> "安装完成".equals(status(d))));
        assertEquals("安装包已自动删除", latestToast());
        assertFalse(file().exists());
        d.findViewById(2131296747).performClick();
        // After installation, the click launches the installed package itself.
        assertEquals("com.example.weather", nextStarted(d).getComponent().getPackageName());
    }

    @Test
    public void existingFileAndFailedDownload() throws Exception {
        file().getParentFile().mkdirs();
        file().createNewFile();
        DownloadActivity d = start();
        // A file already in place sets the state at once, with no idling, and no download is made.
        assertEquals("文件已存在", status(d));
        Robolectric.buildActivity(DownloadActivity.class, d.getIntent()).setup().destroy();
        // Destroying a second screen on the same intent leaves the existing file in place.
        assertTrue(file().exists());
        file().delete();
        server.stop();
        DownloadActivity failed = Robolectric.buildActivity(DownloadActivity.class, d.getIntent()).setup().get();
        assertTrue(idleUntil(() -> "下载失败".equals(status(failed))));
        // A download that fails because the server is stopped leaves no partial file behind.
        assertFalse(file().exists());
    }
}
