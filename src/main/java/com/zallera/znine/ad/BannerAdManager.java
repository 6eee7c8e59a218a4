package com.zallera.znine.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads express banners into the containers it is given.
 */
public class BannerAdManager {

    private static final String BANNER_CODE_ID = "946000001";

    /**
     * Banner height over width (600 x 90).
     */
    private static final float BANNER_RATIO = 90f / 600f;

    private static final BannerAdManager INSTANCE = new BannerAdManager();

    /**
     * Weak, so the shared manager never keeps a closed screen alive; it is empty until
     * setActivity() is called.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * true: a container is shown while its banner loads; false: it stays hidden until a banner
     * fills it.
     */
    private boolean autoShow = true;

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The manager is shared, so this applies to every later show() on any screen.
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Requests one banner as wide as the container's screen and puts it into the container.
     * Nothing is requested when ads are closed or the ad SDK is not started.
     */
    public void show(ViewGroup container) {
        if (container == null || AdConfig.adClosed || !TTAdSdk.isInitSuccess()) {
            return;
        }
        TTAdManager manager = AdPermissionHelper.getAdManager();
        if (manager == null) {
            return;
        }
        Activity activity = activityRef.get();
        // When the screen is gone, the container's own context is used.
        Context context = activity != null ? activity : container.getContext();
        if (!autoShow) {
            // Stays hidden until onRenderSuccess makes it visible; on an error or no fill it stays
            // hidden.
            container.setVisibility(View.GONE);
        }
        float widthDp = AdSizeHelper.getScreenWidthDp(context);
        int widthPx = AdSizeHelper.getScreenWidthPx(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BANNER_CODE_ID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, widthDp * BANNER_RATIO)
                .setImageAcceptedSize(widthPx, (int) (widthPx * BANNER_RATIO))
                .build();
        TTAdNative adNative = manager.createAdNative(context);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // No banner: the container keeps what it holds.
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only one banner is asked for, so the first is the one used.
                TTNativeExpressAd ad = ads.get(0);
                Context owner = container.getContext();
                // The screen closed while loading: the ad is destroyed and nothing is added.
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    ad.destroy();
                    return;
                }
                // Set before render(), which reports to it.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Old content is removed first, so a repeated show() replaces the banner
                        // instead of stacking a second one.
                        container.removeAllViews();
                        container.addView(view);
                        container.setVisibility(View.VISIBLE);
                    }
                });
                ad.render();
            }
        });
    }
}
