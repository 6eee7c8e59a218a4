package com.zallera.znine.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zallera.znine.base.BaseActivity;

/**
 * Activity base with ads: banners in the containers a screen passes, a full-screen ad between
 * actions, and the initData/reload/handleBack hooks.
 */
public abstract class AdBaseActivity extends BaseActivity {

    private static final String FULL_SCREEN_CODE_ID = "946000002";

    /**
     * Shortest time between two full-screen ads; set from the server config (minutes * 60000).
     */
    public static long adIntervalMillis = 0;

    /**
     * When the last full-screen ad was shown; 0 at each cold start.
     */
    public static long lastAdShowTime = 0;

    /**
     * true from the splash screen until the first full-screen ad of this launch is shown.
     */
    public static boolean coldStart = false;

    /**
     * super.onCreate() comes first so that initData() runs after the views are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * onRestart() runs only when a stopped screen comes back, never on the first start, so
     * reload() does not repeat the initData() call of onCreate().
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    /**
     * Runs after initViews() in onCreate, and again from reload().
     */
    protected void initData() {
    }

    /**
     * Called when the screen comes back into view.
     */
    protected void reload() {
        initData();
    }

    protected void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Loads a banner into each container given; null containers are skipped.
     */
    protected void showBanner(ViewGroup... containers) {
        // With ads closed, the shared manager is not even given this screen.
        if (AdConfig.adClosed || containers == null) {
            return;
        }
        BannerAdManager manager = BannerAdManager.getInstance();
        // The manager is shared by all screens and keeps this one only through a weak reference.
        manager.setActivity(this);
        for (ViewGroup container : containers) {
            if (container != null) {
                manager.show(container);
            }
        }
    }

    /**
     * Shows a full-screen ad when one is due; onAdClosed() follows when it closes, or at once when
     * none is shown.
     */
    protected void showAd() {
        showFullScreenAd(this, this::onAdClosed);
    }

    /**
     * Called once after showAd(), whether an ad was shown or not.
     */
    protected void onAdClosed() {
    }

    /**
     * One full-screen ad for the given screen when ads are on, the SDK is started and the
     * interval since the last one has passed; onClosed runs when it closes, or at once when none
     * is shown (ads closed, too soon, no fill).
     */
    static void showFullScreenAd(Activity activity, Runnable onClosed) {
        // Every path that shows no ad still calls onClosed once, so the caller's next step always
        // runs.
        long now = System.currentTimeMillis();
        TTAdManager manager = TTAdSdk.isInitSuccess() ? AdPermissionHelper.getAdManager() : null;
        // With adIntervalMillis 180000 (3 minutes) and the last ad at time t, no ad is requested
        // before t + 180000. An interval of 0 never blocks, and lastAdShowTime 0 lets the first
        // request of a launch through.
        if (AdConfig.adClosed || now - lastAdShowTime < adIntervalMillis || manager == null) {
            onClosed.run();
            return;
        }
        // Asks for the full screen size: dp for the express view, px for the image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FULL_SCREEN_CODE_ID)
                .setExpressViewAcceptedSize(AdSizeHelper.getScreenWidthDp(activity),
                        AdSizeHelper.pxToDp(activity, AdSizeHelper.getScreenHeightPx(activity)))
                .setImageAcceptedSize(AdSizeHelper.getScreenWidthPx(activity), AdSizeHelper.getScreenHeightPx(activity))
                .build();
        TTAdNative adNative = manager.createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onClosed.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A screen that finished while the ad loaded gets no ad, but onClosed still runs.
                if (ad == null || activity.isFinishing()) {
                    onClosed.run();
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        onClosed.run();
                    }
                });
                // The time is taken when showing starts, so the interval counts from the start of
                // the ad. coldStart clears only once an ad is really shown.
                lastAdShowTime = System.currentTimeMillis();
                coldStart = false;
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
