package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import moye.sine.market.AppTestBase;
import moye.sine.market.SineMarket;

/** The account calls of the app's API class against the server replacement. */
public class ApiTest extends AppTestBase {

    @Test
    public void loginChecksThePasswordAndItsTokenIsAccepted() throws Exception {
        assertNotNull(c_2.U("alice", "wrong-password"));
        assertEquals("", prefs().getString("token", ""));
        assertNull(SineMarket.currentUser);

        assertNull(c_2.U("alice", "alice123"));
        String token = prefs().getString("token", "");
        assertEquals("alice", SineMarket.currentUser.username);
        JSONObject info = new JSONObject(http("GET", "user/info", null, token));
        assertEquals(0, info.getInt("code"));
        assertEquals("alice", info.getJSONObject("data").getString("username"));
    }
}
