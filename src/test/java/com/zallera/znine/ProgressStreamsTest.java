/*
 * Tests ProgressStreams.copyWithProgress against a local MockWebServer. download queues one reply
 * of zeros, throttled into 4096-byte pieces, and fetches it with OkHttp. It copies the body into
 * memory while collecting every ProgressEvent, then checks that the whole body arrived.
 * assertProgress checks that the percents rise strictly, that each equals current bytes times 100
 * over the total, and that the last reaches 100 at the total. One test uses a plain reply; the
 * other uses a 206 reply whose Content-Range puts the first 40000 bytes before the body.
 */
package com.zallera.znine;

import net.galletro.ProgressStreams;
import net.http.entity.ProgressEvent;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Download progress in whole percents: rising, up to 100, counting the bytes a resumed reply skips. */
public class ProgressStreamsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop shuts
     * down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void fullReplyReportsRisingPercentsUpTo100() throws Exception {
        List<ProgressEvent> events = download(new MockResponse(), 100_000);
        assertProgress(events, 100_000);
        // 100000 bytes sent 4096 at a time make about 25 small reads, so at least 10 distinct
        // percents are expected.
        assertTrue("reported " + events.size(), events.size() >= 10);
    }

    @Test
    public void resumedReplyCountsTheBytesSavedBefore() throws Exception {
        // Only 60000 bytes are sent, but the range 40000-99999 of 100000 makes the total 100000
        // and starts the count at 40000.
        List<ProgressEvent> events = download(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 40000-99999/100000"), 60_000);
        assertProgress(events, 100_000);
        // The first read adds bytes to the 40000 already counted; e.g. 40000 + 4096 of 100000
        // gives 44.
        assertTrue("starts past the saved part", events.get(0).getProgress() > 40);
    }

    private List<ProgressEvent> download(MockResponse response, int size) throws Exception {
        // The throttle sends 4096 bytes and then waits 2 ms, so the copy sees the body in many
        // reads rather than one.
        server.enqueue(response.setBody(new Buffer().write(new byte[size])).throttleBody(4096, 2, TimeUnit.MILLISECONDS));
        // Port 0 lets the system pick a free port, which getPort reads back below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        List<ProgressEvent> events = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/f").build();
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            ProgressStreams.copyWithProgress(reply, reply.body(), out, events::add);
        }
        // out gets only the bytes sent in this reply, not the part counted from Content-Range, so
        // it is compared with size rather than the total.
        assertEquals(size, out.size());
        return events;
    }

    private static void assertProgress(List<ProgressEvent> events, long total) {
        int last = 0;
        for (ProgressEvent e : events) {
            assertTrue(e.getProgress() + " after " + last, e.getProgress() > last);
            assertEquals(total, e.getTotalBytes());
            // The percent is the integer quotient; e.g. 44096 bytes of 100000 gives 44, not
            // 44.096.
            assertEquals(e.getCurrentBytes() * 100 / total, e.getProgress());
            last = e.getProgress();
        }
        // The last event must reach exactly 100 percent and carry the full total of bytes.
        assertEquals(100, last);
        assertEquals(total, events.get(events.size() - 1).getCurrentBytes());
    }
}
