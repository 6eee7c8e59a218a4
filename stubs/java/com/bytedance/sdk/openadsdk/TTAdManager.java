// Stand-in for the ad SDK's manager (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's manager (not served): makes ad loaders; asks for no permission.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * The stand-in uses no permission, so there is nothing to ask for.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
