package com.zallera.znine.util;

import java.io.File;

public class DebugUtil {

    /**
     * Makes the folder (and its parents) when missing and returns the same path.
     */
    public static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not the folder could be made.
            dir.mkdirs();
        }
        return path;
    }
}
