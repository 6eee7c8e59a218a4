// Stand-in for the ad SDK's express (banner) ad (not served; never delivered).
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ad SDK's express (banner) ad (not served; the stand-in never delivers one).
 */
public interface TTNativeExpressAd {

    /**
     * Every method has an empty default, so a caller overrides only those it needs.
     */
    interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String message, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }

    View getExpressAdView();

    void render();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);
}
