package com.zallera.znine;

import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/** Per test: a fresh Glide and the permissions; pictures written where the screens read them. */
final class LocalFiles extends ExternalResource {
    /**
     * The bytes of one PNG, written as every test picture.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    @Override
    protected void before() {
        // Glide is torn down so no cache or request from an earlier test carries over.
        Glide.tearDown();
        TestSupport.grantPermissions();
    }

    /** The pictures folder, holding only PNGs of these names, each newer than the last. */
    static File pictures(String... names) throws IOException {
        File dir = new File(App.getContext().getPicturesPath());
        // listFiles returns null when the folder is missing, so it must already exist.
        for (File f : dir.listFiles()) f.delete();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            Files.write(file.toPath(), PNG);
            // The pictures are one minute apart, so names[1] is 60 s newer than names[0].
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        return dir;
    }

    static void save(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), PNG);
    }
}
