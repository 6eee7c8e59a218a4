// Stand-in for the ad SDK's full-screen video ad (not served; never delivered).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's full-screen (interstitial) video ad (not served; the stand-in never
 * delivers one).
 */
public interface TTFullScreenVideoAd {

    /**
     * onAdClose is required; the other methods have empty defaults.
     */
    interface FullScreenVideoAdInteractionListener {
        void onAdClose();

        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onVideoComplete() {
        }

        default void onSkippedVideo() {
        }
    }

    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
}
