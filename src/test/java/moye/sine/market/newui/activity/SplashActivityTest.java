package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.AppTestBase;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstStartOpensTheUserAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = nextStarted(splash)) != null));
        assertEquals(ConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("用户协议", next[0].getStringExtra("title"));
    }
}
