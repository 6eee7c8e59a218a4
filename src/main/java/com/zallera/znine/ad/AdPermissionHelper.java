package com.zallera.znine.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zallera.znine.App;
import com.zallera.znine.R;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class AdPermissionHelper {

    private static final String APP_ID = "5300001";

    /**
     * Built eagerly; it holds no state of its own.
     */
    private static final AdPermissionHelper INSTANCE = new AdPermissionHelper();

    public static AdPermissionHelper get() {
        return INSTANCE;
    }

    /**
     * Lets the SDK ask for the permissions it uses; does nothing before the SDK is started.
     */
    public void requestPermissionIfNecessary(Context context) {
        TTAdManager manager = getAdManager();
        if (manager != null) {
            manager.requestPermissionIfNecessary(context);
        }
    }

    public static TTAdManager getAdManager() {
        // The ad code here checks the result for null before using it.
        return TTAdSdk.getAdManager();
    }

    /**
     * The app name is the one the server gave, else the app's own label.
     */
    public static void init(TTAdSdk.InitCallback callback) {
        String appName = AdConfig.getAppName();
        // isEmpty() covers both null, before the config is read, and an empty name from the
        // server.
        if (TextUtils.isEmpty(appName)) {
            appName = App.getContext().getString(R.string.app_name);
        }
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(appName)
                .build();
        // The name is read when init() runs, so calling it after the config reply picks up the
        // server's name.
        TTAdSdk.init(App.getContext(), config, callback);
    }
}
