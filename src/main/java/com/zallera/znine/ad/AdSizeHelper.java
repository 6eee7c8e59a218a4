/*
 * Reads the display metrics from the context's resources on every call, so the results follow the
 * current configuration; dp values are px divided by density.
 */
package com.zallera.znine.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad requests, in px and dp.
 */
public class AdSizeHelper {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static int getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * For example, 1080 px at density 3.0 gives 360 dp; the float result keeps fractions.
     */
    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }
}
