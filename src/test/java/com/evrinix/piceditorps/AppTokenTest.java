/*
 * Tests the token refresh that App.onCreate starts, against a local fake of the Baidu token
 * service. Each test clears the preferences, points the base URL property at the fake, calls
 * onCreate again, and polls the preferences for the stored token and its expiry in seconds. After
 * each test the base is pointed back to the closed address.
 */
package com.evrinix.piceditorps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import baiduai.BaiduAiServer;
import ui.PreferencesHolder;

/** App.onCreate fetches the Baidu token when the stored one expires within a day. */
@RunWith(RobolectricTestRunner.class)
public class AppTokenTest {
    /** Where the automatic App.onCreate of each test goes: nothing listens there. */
    static final String CLOSED = "http://127.0.0.1:1";
    private static BaiduAiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the fake take any free port, and baseUrl reports where it listens.
        server = BaiduAiServer.start(0, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        // The closed base is set here at class start. Each @Before then switches to the fake only
        // for that test's own onCreate call.
        System.setProperty("baidu.api.base", CLOSED);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearPrefs() {
        PreferencesHolder.preferences.edit().clear().commit();
        System.setProperty("baidu.api.base", server.baseUrl());
    }

    @After
    public void closeBase() {
        System.setProperty("baidu.api.base", CLOSED);
    }

    static String awaitToken(long millis) throws InterruptedException {
        // Polls every 20 ms until a token is stored or the time is up, and returns null on
        // timeout.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            String token = PreferencesHolder.preferences.getString("access_token", null);
            if (token != null) return token;
        }
        return null;
    }

    @Test
    public void storesTokenAndExpiryInSeconds() throws Exception {
        // Still valid, but for less than a day: asks again.
        PreferencesHolder.preferences.edit().putLong("expire_time", System.currentTimeMillis() / 1000 + 86000).commit();
        RuntimeEnvironment.getApplication().onCreate();
        String token = awaitToken(5000);
        assertEquals(true, token.startsWith("24."));
        // The stored expiry is expected to be now plus EXPIRES_IN, in seconds, within 5 seconds of
        // the time read here.
        long expected = System.currentTimeMillis() / 1000 + BaiduAiServer.EXPIRES_IN;
        assertEquals(expected, PreferencesHolder.preferences.getLong("expire_time", 0), 5);
    }

    @Test
    public void noRequestWhileValidForMoreThanADay() throws Exception {
        // 86400 seconds plus 600 is more than a day away, so no request should be made and the
        // stored expiry should stay as written.
        long expiry = System.currentTimeMillis() / 1000 + 86400 + 600;
        PreferencesHolder.preferences.edit().putLong("expire_time", expiry).commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(awaitToken(1000));
        assertEquals(expiry, PreferencesHolder.preferences.getLong("expire_time", 0));
    }

    @Test
    public void errorAnswerStoresNothing() throws Exception {
        // A second fake started with other credentials is expected to answer with an error, so
        // neither token nor expiry is stored and the expiry reads as the default 0.
        BaiduAiServer other = BaiduAiServer.start(0, "another-id", "another-secret");
        System.setProperty("baidu.api.base", other.baseUrl());
        try {
            RuntimeEnvironment.getApplication().onCreate();
            assertNull(awaitToken(1500));
            assertEquals(0, PreferencesHolder.preferences.getLong("expire_time", 0));
        } finally {
            // Stopped in finally so a failed assertion does not leave the extra server running.
            other.stop();
        }
    }
}
