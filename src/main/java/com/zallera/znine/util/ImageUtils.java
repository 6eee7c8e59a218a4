package com.zallera.znine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zallera.znine.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving, decoding and combining of bitmaps.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's path, or null
     * when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write the same file.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Decodes the file at a power-of-two reduction so that the result is still at least
     * reqWidth x reqHeight where the image allows.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size and returns no bitmap.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // 4000 x 3000 asked at 1000 x 750 gives 2, then 4, and stops since 500 < 1000, so the
        // result is 1000 x 750.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG into the app's pictures folder and makes it known to the media
     * store.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        File file = new File(App.getContext().getPicturesPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (writeJpeg(bitmap, file)) {
            MediaPicker.scanFile(context, file.getAbsolutePath());
        }
    }

    /**
     * A copy of base with over drawn on top of it, stretched to base's size.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap over) {
        // Copied as mutable ARGB_8888, since a Canvas needs a mutable bitmap. base is left
        // unchanged, and a null over gives a plain copy.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (over != null) {
            Canvas canvas = new Canvas(result);
            // The whole of over is drawn into base's full size, so a different ratio stretches it.
            canvas.drawBitmap(over, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }

    /**
     * The bitmap scaled to the screen's width, keeping its ratio.
     */
    public static Bitmap scaleToScreenWidth(Context context, Bitmap bitmap) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // 2000 x 1000 on a 1080 px screen gives 1080 x 540. The height is at least 1, since
        // createScaledBitmap rejects 0.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100. The stream is closed on every path, and an IOException, a missing
            // folder included, gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
