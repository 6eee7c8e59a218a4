/*
 * Checks how LauncherActivity turns a config reply into the static ad switches in AdConfig and
 * AdBaseActivity before it moves on to MainActivity. Each test resets those statics, points the
 * client t at a local MockWebServer and queues replies built by reply. It then launches through
 * launchOn, which also asserts the hand-off to MainActivity and the splash finishing. The
 * assertions read the switches afterwards, and one test also reads the recorded request. Replies
 * are served in queue order, so failed attempts are queued ahead of the reply meant to be used.
 */
package com.zallera.znine;

import android.content.Intent;

import com.zallera.znine.activty.LauncherActivity;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.ad.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import l.f.i.t;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;

/** LauncherActivity: the config reply sets the ad switches, then the app goes on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // These switches are static and outlive a test, so each one is reset before the launcher
        // sets it again.
        AdConfig.adClosed = false;
        AdConfig.vacation = 0;
        AdBaseActivity.adIntervalMillis = 0;
        AdBaseActivity.lastAdShowTime = 0;
        AdBaseActivity.coldStart = false;
        server = new MockWebServer();
        // Port 0 lets the system choose a free loopback port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL ends in /m/, so requests arrive under /m/ on this server, for example
        // /m/api/queryConfigByKey.
        t.init(server.url("/m/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so its port and threads do not carry into the next test.
        server.shutdown();
    }

    /** Serves the replies (null: HTTP 500), starts the splash screen and follows it to MainActivity. */
    private void launchOn(String... replies) {
        for (String reply : replies) {
            // A null entry becomes an empty reply with HTTP 500, which counts as a failed attempt.
            // Any other entry is sent as the body.
            server.enqueue(reply == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(reply));
        }
        LauncherActivity launcher = TestSupport.launch(LauncherActivity.class);
        // Startup must end by starting MainActivity and finishing the splash, whatever the replies
        // were.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** A config reply; obj holds key/value pairs, or is left out when null. */
    private static String reply(int code, int closeAd, int vacation, String... obj) {
        // The JSON is built by hand. For example, reply(200, 0, 3, "status", "1") gives
        // {"code":200,"closeAd":0,"vacation":3,"obj":{"status":"1"}}.
        StringBuilder json = new StringBuilder("{\"code\":" + code + ",\"closeAd\":" + closeAd + ",\"vacation\":" + vacation);
        if (obj != null) {
            json.append(",\"obj\":{");
            // Pairs are read two at a time, so obj needs an even length or obj[i + 1] runs past
            // the end.
            for (int i = 0; i < obj.length; i += 2) {
                // A comma goes before every pair except the first.
                json.append(i == 0 ? "" : ",").append('"').append(obj[i]).append("\":\"").append(obj[i + 1]).append('"');
            }
            json.append('}');
        }
        return json.append('}').toString();
    }

    @Test
    public void configReplyKeepsAdsOnAndGoesOnToMain() throws Exception {
        // status 1 with official 1.0 keeps ads on and passes the vacation of 3 through.
        launchOn(reply(200, 0, 3, "status", "1", "official", "1.0"));

        assertFalse(AdConfig.adClosed);
        assertEquals(3, AdConfig.vacation);
        // A successful config is expected to set the cold-start flag.
        assertTrue(AdBaseActivity.coldStart);
        // takeRequest returns the first request the server recorded.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/m/api/queryConfigByKey", request.getPath());
        // The body is form-encoded and carries the single pair key=znine.
        assertEquals("key=znine", request.getBody().readUtf8());
    }

    @Test
    public void statusZeroWithChannelValue11ClosesAdsAndZeroesVacation() {
        // A zero status together with official 1.1 closes ads and zeroes vacation.
        launchOn(reply(200, 0, 3, "status", "0", "official", "1.1"));

        assertTrue(AdConfig.adClosed);
        assertEquals(0, AdConfig.vacation);
    }

    @Test
    public void channelValue11ClosesAdsWhateverTheStatus() {
        // status 1 alone does not keep ads on once official is 1.1.
        launchOn(reply(200, 0, 0, "status", "1", "official", "1.1"));

        assertTrue(AdConfig.adClosed);
    }

    @Test
    public void closeAdIsNotHonouredForThisChannel() {
        // closeAd 1 alongside code 200 and status 1 still leaves adClosed false.
        launchOn(reply(200, 1, 0, "status", "1", "official", "1.0"));

        assertFalse(AdConfig.adClosed);
    }

    @Test
    public void meizu1SetsVacation1() {
        // meizu 1 replaces the vacation of 3 that the reply carries.
        launchOn(reply(200, 0, 3, "status", "1", "official", "1.0", "meizu", "1"));

        assertEquals(1, AdConfig.vacation);
    }

    @Test
    public void meizu2OverridesTheZeroedVacation() {
        // status 0 zeroes vacation, yet meizu 2 still sets it to 2, so meizu is applied after the
        // status rule.
        launchOn(reply(200, 0, 3, "status", "0", "official", "1.0", "meizu", "2"));

        assertEquals(2, AdConfig.vacation);
    }

    @Test
    public void baiduMinutesSetTheAdInterval() {
        // baidu is read as minutes: 5 becomes 5 × 60 × 1000 = 300000 ms.
        launchOn(reply(200, 0, 0, "status", "1", "official", "1.0", "baidu", "5"));

        assertEquals(5 * 60 * 1000L, AdBaseActivity.adIntervalMillis);
    }

    @Test
    public void nonSuccessCodeUsesCloseAdOnly() {
        // With code 404 the obj keys are ignored. Only closeAd takes effect, and vacation stays 0
        // although the reply says 3.
        launchOn(reply(404, 1, 3, "status", "1", "official", "1.0", "meizu", "1", "baidu", "5"));

        assertTrue(AdConfig.adClosed);
        assertEquals(0, AdConfig.vacation);
        assertEquals(0, AdBaseActivity.adIntervalMillis);
    }

    @Test
    public void missingObjUsesCloseAdOnly() {
        // The cast passes a null array, so reply leaves obj out entirely.
        launchOn(reply(200, 1, 3, (String[]) null));

        assertTrue(AdConfig.adClosed);
        assertEquals(0, AdConfig.vacation);
    }

    @Test
    public void failedRequestsAreTriedThreeTimesThenStartupGoesOn() {
        // Three 500 replies come before a valid one. Only three requests are made, so the fourth
        // reply, with closeAd 1, is never read and ads stay on.
        launchOn(null, null, null, reply(200, 1, 3, (String[]) null));

        assertEquals(3, server.getRequestCount());
        assertFalse(AdConfig.adClosed);
    }
}
