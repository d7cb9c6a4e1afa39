/*
 * Drives the about screen under Robolectric against the stub market server. Opening the screen
 * runs an update check whose outcome lands in the status text, and a later click runs the check
 * again. Other taps and long presses open the agreement dialogs, the copy tool and a toast, and
 * one closes the screen. The tests share the inherited server field and the static
 * SineMarket.latestVersionCode; the first test raises that version by restarting the server on an
 * edited seed.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.util.AppUtils;
import moye.sine.market.AppTestBase;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import stubs.server.MarketServer;

public class AboutActivityTest extends AppTestBase {

    @After
    public void forgetVersion() {
        // latestVersionCode is static, so a value set by one test would otherwise still be there
        // when the next test starts.
        SineMarket.latestVersionCode = 0;
    }

    /**
     * Callers only test the ending of this text, so any prefix in front of the state word is
     * ignored.
     */
    private static String status(AboutActivity about) {
        return ((TextView) about.findViewById(R.id.event)).getText().toString();
    }

    @Test
    public void openingShowsTheUpdateStateAndTheButtonChecksAgain() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The status is passed as the failure message so that a timed-out wait reports the text
        // actually shown.
        assertTrue(status(about), idleUntil(() -> status(about).endsWith("已是最新版本")));
        assertEquals(null, nextStarted(about));

        // The server now offers a newer build: the check button finds it.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        // The market entry gets a version code above 2025051001, the one the other tests treat as
        // current, so the next check finds a newer build.
        seed.getJSONObject("market").put("version_code", 2026010101).put("version_name", "2026.01.01");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The server restarts on its old port so the app's base URL still reaches it, and the
        // system property points that start at the edited temp seed.
        server.stop();
        System.setProperty("market.seed", file.toString());
        try {
            server = MarketServer.start(server.port);
        } finally {
            // Cleared in finally so later server starts read the default seed even if this start
            // throws.
            System.clearProperty("market.seed");
        }
        about.findViewById(2131297029).performClick();
        // Read before any idling: the check is still running, so the in-progress text is what the
        // status shows.
        assertTrue(status(about).endsWith("检查更新中"));
        // The one-element array lets the lambda keep the first started intent across polls. Once
        // it is caught, nextStarted is not called again, and polling goes on only until the status
        // also reaches the new-version text.
        Intent[] offer = new Intent[1];
        assertTrue(idleUntil(() -> (offer[0] != null || (offer[0] = nextStarted(about)) != null) && status(about).endsWith("发现新版本")));
        assertEquals(NewVersionActivity.class.getName(), offer[0].getComponent().getClassName());
        assertEquals("2026.01.01", offer[0].getStringExtra("version_name"));
    }

    @Test
    public void aFailedCheckSaysSoAndKeepsTheState() {
        server.stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With the server stopped, the failure appears only as a toast; the status still ends in
        // the up-to-date text.
        assertTrue(idleUntil(() -> "检查更新失败".equals(latestToast())));
        assertTrue(idleUntil(() -> status(about).endsWith("已是最新版本")));
    }

    @Test
    public void agreementsTapsAndLongPresses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(2131296786).performClick();
        Intent privacy = nextStarted(about);
        assertEquals(DialogActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertEquals(about.getString(R.string.privacy_agreement_content), privacy.getStringExtra("content"));
        assertTrue(privacy.getBooleanExtra("markdown", false));
        about.findViewById(2131296332).performClick();
        Intent user = nextStarted(about);
        assertEquals("用户协议", user.getStringExtra("title"));
        assertEquals(about.getString(R.string.user_agreement_content), user.getStringExtra("content"));

        // Four clicks leave the toast unchanged and the fifth shows it, so the count that triggers
        // it is five.
        for (int i = 0; i < 4; i++) about.findViewById(2131296998).performClick();
        assertNotEquals("Ciallo～(∠・ω< )⌒★", latestToast());
        about.findViewById(2131296998).performClick();
        assertEquals("Ciallo～(∠・ω< )⌒★", latestToast());

        about.findViewById(2131296998).performLongClick();
        Intent copy = nextStarted(about);
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        // A long press hands AppUtils.getAboutText for this activity to CopyActivity as its
        // content extra.
        assertEquals(AppUtils.getAboutText(about), copy.getStringExtra("content"));
        about.findViewById(2131296578).performLongClick();
        assertEquals("或者——哥哥", ((TextView) about.findViewById(R.id.add)).getText().toString());

        about.findViewById(2131296387).performClick();
        assertTrue(about.isFinishing());
    }
}
