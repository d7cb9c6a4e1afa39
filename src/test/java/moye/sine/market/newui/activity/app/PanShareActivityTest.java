/*
 * Tests PanShareActivity, which loads an app's share link from the server by appid and offers
 * copy, share, open and download buttons. It also covers the AppDetailFragment path that falls
 * back to this screen when an app has no download routes. The server gives app 2 a share link, app
 * 3 none, and app 5 no routes.
 */
package moye.sine.market.newui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppDetailFragment;
import model.AppInfo;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.newui.activity.ShareActivity;

public class PanShareActivityTest extends AppTestBase {

    private static String code(PanShareActivity pan) {
        return ((TextView) pan.findViewById(2131296454)).getText().toString();
    }

    @Test
    public void theShareCodeShowsAndCanBeCopiedSharedAndOpened() {
        PanShareActivity pan = Robolectric.buildActivity(PanShareActivity.class, new Intent().putExtra("appid", 2)).setup().get();
        // The link arrives asynchronously, so the test polls until the code view shows it.
        assertTrue(idleUntil(() -> "https://pan.example/s/notes".equals(code(pan))));
        pan.findViewById(2131296461).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.example/s/notes", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", latestToast());
        pan.findViewById(2131296873).performClick();
        Intent chooser = nextStarted(pan);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose EXTRA_TEXT carries the link.
        assertEquals("https://pan.example/s/notes", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        pan.findViewById(2131296747).performClick();
        Intent open = nextStarted(pan);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://pan.example/s/notes", open.getDataString());
        pan.findViewById(R.id.pan_share_download).performClick();
        // The download button must finish this screen.
        assertTrue(pan.isFinishing());
    }

    @Test
    public void anAppWithoutShareShowsTheServerMessage() {
        PanShareActivity pan = Robolectric.buildActivity(PanShareActivity.class, new Intent().putExtra("appid", 3)).setup().get();
        // For an app without a share, the server's message is shown as a toast.
        assertTrue(idleUntil(() -> "该应用没有网盘分享".equals(latestToast())));
        // A start with no appid extra at all finishes immediately.
        assertTrue(Robolectric.buildActivity(PanShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void downloadingAnAppWithoutRoutesOpensItsPanShare() {
        // ShareActivity serves only as a FragmentActivity host for the detail dialog.
        ShareActivity host = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("content", "x")).setup().get();
        AppDetailFragment detail = new AppDetailFragment();
        // Only the app id is set on the model before the dialog is shown.
        detail.app = new AppInfo();
        detail.app.id = 5;
        detail.show(host.getSupportFragmentManager(), "dialog");
        Intent[] next = new Intent[1];
        // The activity start and the toast can arrive in either order. An intent with a component
        // is kept once seen, while polling goes on until the toast matches too.
        assertTrue(idleUntil(() -> {
            Intent started = nextStarted(host);
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null && "路线列表为空，请检查是否拥有".equals(latestToast());
        }));
        assertEquals("路线列表为空，请检查是否拥有", latestToast());
        assertEquals(PanShareActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(5, next[0].getIntExtra("appid", -1));
    }
}
