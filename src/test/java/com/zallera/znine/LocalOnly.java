package com.zallera.znine;


import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Per test: http(s) to outside hosts (okhttp, Glide) goes to a closed 127.0.0.1 port as proxy and fails
 * at once (127.* and localhost stay direct); a fresh Glide; permissions, with a storage volume so that
 * all-files access can be checked.
 */
final class LocalOnly extends ExternalResource {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] saved = new String[KEYS.length];

    @Override
    protected void before() throws IOException {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = System.setProperty(KEYS[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(closed));
        }
        Glide.tearDown();
        TestSupport.grantPermissions();
    }

    @Override
    protected void after() {
        for (int i = 0; i < KEYS.length; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }

    /** The pictures folder, holding only PNGs of these names, each newer than the last. */
    static File pictures(String... names) throws IOException {
        File dir = new File(App.getContext().getPicturesPath());
        for (File f : dir.listFiles()) f.delete();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            Files.write(file.toPath(), PNG);
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        return dir;
    }

    static void save(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), PNG);
    }
}
