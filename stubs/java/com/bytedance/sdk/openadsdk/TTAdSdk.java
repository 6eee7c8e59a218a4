// Stand-in for the ad SDK's entry point (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's entry point (not served; no ad service is rebuilt). init always
 * succeeds; the manager it hands out never fills an ad.
 */
public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Marks the SDK started and answers success() on the main looper.
     */
    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        initSuccess = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
