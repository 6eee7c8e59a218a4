// Stand-in for the ad SDK's constants (not served).
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's constants (not served).
 */
public class TTAdConstant {

    /** Interaction type of an ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
