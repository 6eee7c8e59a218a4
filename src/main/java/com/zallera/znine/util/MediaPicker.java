/*
 * Builds lists of MediaModel either from MediaStore tables through query, or from one folder's
 * file listing through queryMedia. Both start a new Thread per call and hand the finished list to
 * deliver. deliver posts to the activity's UI thread and drops the list if the activity is
 * finishing or destroyed by then, so the callback may never run. MediaStore read errors are
 * printed and the rows read so far are still delivered. The per-type queries adapt
 * OnMediaLoadedListener to MediaCallback by method reference.
 */
package com.zallera.znine.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.zallera.znine.App;
import com.zallera.znine.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists the pictures, videos and audio on the device. Every query runs on a worker thread and
 * answers on the main thread, unless the activity is gone by then.
 */
public class MediaPicker {

    /**
     * These are the flag values stored in MediaModel; both video paths use 2.
     */
    private static final int FLAG_PICTURE = 0;
    private static final int FLAG_AUDIO = 1;
    private static final int FLAG_VIDEO = 2;

    /**
     * Names are lower-cased before matching, so these are written in lower case; matching is by
     * suffix only, not by file content.
     */
    private static final String[] PICTURE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm"};

    public interface OnMediaLoadedListener {
        void onLoaded(ArrayList<MediaModel> data);
    }

    public interface MediaCallback {
        void onMediaLoaded(ArrayList<MediaModel> mediaList);
    }

    public static void queryImages(Activity activity, OnMediaLoadedListener listener) {
        query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FLAG_PICTURE, listener::onLoaded);
    }

    public static void queryVideos(Activity activity, OnMediaLoadedListener listener) {
        query(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FLAG_VIDEO, listener::onLoaded);
    }

    public static void queryAudios(Activity activity, OnMediaLoadedListener listener) {
        query(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, FLAG_AUDIO, listener::onLoaded);
    }

    /**
     * All pictures on the device, newest first.
     */
    public static void queryAllMedia(Activity activity, MediaCallback callback) {
        // The same query as queryImages, only with the MediaCallback interface.
        query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FLAG_PICTURE, callback);
    }

    /**
     * The picture files of one folder (and its videos when includeVideo), newest first, read from
     * the file system.
     */
    public static void queryMedia(Activity activity, String folder, boolean includeVideo, MediaCallback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // listFiles returns null when the folder is missing, is not a directory or cannot be
            // read; an empty list is then delivered.
            File[] files = new File(folder).listFiles();
            if (files != null) {
                // Sorts newest modification first over every entry; subfolders are dropped
                // afterwards by the isFile check.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                for (File file : files) {
                    if (!file.isFile()) {
                        continue;
                    }
                    // Locale.ROOT keeps lower-casing the same under any device language, so
                    // "photo.JPG" becomes "photo.jpg" and matches.
                    String name = file.getName().toLowerCase(Locale.ROOT);
                    if (hasExtension(name, PICTURE_EXTENSIONS)) {
                        list.add(new MediaModel(file.getAbsolutePath(), FLAG_PICTURE, ""));
                    } else if (includeVideo && hasExtension(name, VIDEO_EXTENSIONS)) {
                        // Videos found this way get an empty duration, unlike MediaStore video
                        // rows.
                        list.add(new MediaModel(file.getAbsolutePath(), FLAG_VIDEO, ""));
                    }
                }
            }
            deliver(activity, callback, list);
        }).start();
    }

    /**
     * Makes a saved file known to the media store, so galleries list it.
     */
    public static void scanFile(Context context, String path) {
        // The application context is used so the scan does not keep the caller; with a null
        // context, App's context is used.
        Context appContext = context != null ? context.getApplicationContext() : App.getContext();
        MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
    }

    /**
     * Reads one MediaStore table, newest first; audio and video rows carry their duration.
     */
    private static void query(Activity activity, Uri uri, int flag, MediaCallback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Pictures read only the path; audio and video also read DURATION as column 1, which
            // getLong(1) below depends on.
            String[] projection = flag == FLAG_PICTURE
                    ? new String[]{MediaStore.MediaColumns.DATA}
                    : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION};
            Cursor cursor = null;
            try {
                // The newest-first order comes from the query itself. A null cursor ends the loop
                // at once and delivers an empty list.
                cursor = activity.getContentResolver().query(uri, projection, null, null,
                        MediaStore.MediaColumns.DATE_ADDED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a DATA path are skipped rather than stored with a null path.
                    if (path == null) {
                        continue;
                    }
                    String duration = flag == FLAG_PICTURE ? "" : formatDuration(cursor.getLong(1));
                    list.add(new MediaModel(path, flag, duration));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            deliver(activity, callback, list);
        }).start();
    }

    private static void deliver(Activity activity, MediaCallback callback, ArrayList<MediaModel> list) {
        activity.runOnUiThread(() -> {
            // If the activity is finishing or destroyed, the list is dropped and no callback runs.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                callback.onMediaLoaded(list);
            }
        });
    }

    private static boolean hasExtension(String name, String[] extensions) {
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    private static String formatDuration(long millis) {
        // Integer division drops the part below a second: 205999 ms gives 205 s, shown as "03:25",
        // and 3725000 ms gives "1:02:05".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below 3600 s the minutes are at most 59, so this always gives two-digit minutes and
        // seconds.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
