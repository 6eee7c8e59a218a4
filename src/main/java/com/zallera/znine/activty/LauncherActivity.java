/*
 * Drives the splash step: it loads remote config, decides whether ads are off, and then either
 * shows a splash ad or goes straight to MainActivity. initViews picks fetchDefaultConfig or
 * fetchAdConfig. On a reply, both set AdConfig.adClosed, AdConfig.vacation and
 * AdBaseActivity.adIntervalMillis and then call scheduleAdLoad, which runs initAdSdk after 500 ms.
 * If ads are off or the ad SDK fails to start, MainActivity opens at once; otherwise loadSplashAd
 * requests a splash with a 3000 ms limit. The error, timeout, skip, time-over and missing-view
 * outcomes each call startMainActivity, which also finishes this screen.
 */
package com.zallera.znine.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zallera.znine.MainActivity;
import com.zallera.znine.R;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.ad.AdConfig;
import com.zallera.znine.ad.AdPermissionHelper;
import com.zallera.znine.ad.AdSizeHelper;
import com.zallera.znine.base.BaseActivity;
import com.zallera.znine.entity.AdConfigModel;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import l.f.i.r;

/**
 * 开屏广告
 */
public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    //为true时按4/5高度请求开屏广告
    private boolean compactSplash = false;
    /**
     * Created in loadSplashAd from the ad manager and used for the splash request made there.
     */
    private TTAdNative adNative;
    /**
     * Shared by both config fetchers. It starts at 1 and each failure adds 1: the first failure
     * gives 2 and a retry, the second gives 3 and a retry, and the third sees 3 > 2 and moves on
     * to scheduleAdLoad with whatever AdConfig holds.
     */
    private int retryCount = 1;

    /**
     * The single way out to the main screen. Finishing here means back from MainActivity does not
     * return to the splash.
     */
    private void startMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }


    /**
     * Config lookup under the key from AdConfig.getConfigKey(). It is used when that key is not
     * "1" and a splash code id exists.
     */
    private void fetchAdConfig() {
        r request = r.q("api/queryConfigByKey");
        request.g("key", AdConfig.getConfigKey());

        request.b(AdConfigModel.class).g(h_2.c(this)).c(new h.a.a.g.a<AdConfigModel>() {
            @Override
            public void d(AdConfigModel model) {
                // Only a success code with a non-null map reads the per-channel fields; any other
                // reply sets adClosed from getCloseAd() == 1 alone.
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> map = model.getObj();
                    if (map != null) {
                        String status = map.get("status");

                        // Ads close outright when status is "0" and this build's channel entry is
                        // "1.1". Otherwise, for the two channels named below, a closeAd other than
                        // -1 decides. In every other case the channel entry decides: with channel
                        // x and map {x: "1.1"} ads close, and with {x: "1.2"} or no x they stay
                        // on.
                        if ("0".equals(status) && "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                            AdConfig.adClosed = true;
                        } else {
                            String channel = getString(R.string.channel);
                            if (model.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                AdConfig.adClosed = model.getCloseAd() == 1;
                            } else {
                                AdConfig.adClosed = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                            }
                        }
                        // Order matters here. The model value is taken first, status "0" then
                        // forces 0, and the override key wins last with 1 or 2; any other override
                        // value keeps the earlier result.
                        AdConfig.vacation = model.getVacation();
                        if ("0".equals(status)) {
                            AdConfig.vacation = 0;
                        }
                        //特殊配置
                        String meizu = map.get("meizu");
                        if ("1".equals(meizu)) {
                            AdConfig.vacation = 1;
                        } else if ("2".equals(meizu)) {
                            AdConfig.vacation = 2;
                        }
                        // The interval arrives in minutes and is stored in milliseconds, so "5"
                        // gives 5 * 60 * 1000 = 300000. Text that is not an int is caught and
                        // leaves the old interval. Values above 35791 overflow int and wrap.
                        String adIntervalMinutes = map.get("baidu");
                        if (!TextUtils.isEmpty(adIntervalMinutes)) {
                            try {
                                AdBaseActivity.adIntervalMillis = Integer.parseInt(adIntervalMinutes) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AdConfig.adClosed = model.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adClosed = model.getCloseAd() == 1;
                }
                // Reached on every reply, so the splash flow continues whatever the config said.
                scheduleAdLoad();
            }

            @Override
            public void onError(Throwable throwable) {
                if (retryCount > 2) {
                    scheduleAdLoad();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts the analytics SDK with this build's channel and automatic page collection. It is only
     * reached from initAdSdk while ads are on.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AdConfig.umengKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        // With ads closed, neither analytics nor the ad SDK is started and the app goes straight
        // on.
        if (!AdConfig.adClosed) {
            //初始化友盟统计
            initAnalytics();

            Log.i("广告TAG", "开始初始化");

            //初始化广告SDK
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");

                loadSplashAd();
            } else {
                // If the SDK has not started yet, loading waits for its callback. A failed start
                // sets adClosed before leaving, so the flag reflects the failure.
                AdPermissionHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");

                        AdConfig.adClosed = true;
                        startMainActivity();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    private void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // The express size is given in dp and the image size in px, both taken from the full
        // screen size.
        float expressWidth = AdSizeHelper.getScreenWidthDp(this);

        int adWidth = AdSizeHelper.getScreenWidthPx(this);
        int adHeight = AdSizeHelper.getScreenHeightPx(this);
        float expressHeight = AdSizeHelper.pxToDp(this, adHeight);

        if (compactSplash) {
            // With compactSplash set, both heights shrink to four fifths: a 2400 px screen asks
            // for 1920 px.
            expressHeight = expressHeight * 4.0f / 5.0f;
            adHeight = (int) (adHeight * 4 / 5.0f);
        }

        //创建开屏广告请求参数AdSlot
        adNative = AdPermissionHelper.getAdManager().createAdNative(this);
        // In the shown flow this only runs with a non-empty code id, since scheduleAdLoad closes
        // ads when the id is empty.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();
        //请求开屏广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad goes straight on to MainActivity.
                if (ttSplashAd == null) {
                    startMainActivity();
                    return;
                }
                //获取SplashView
                final View view = ttSplashAd.getSplashView();
                // The ad view is shown only if it exists, the bound container exists and this
                // screen is not already finishing; otherwise MainActivity opens instead.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    //广告关闭时禁止点击
                    if (AdConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);

                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                // Skip and time-over both end the splash by opening MainActivity, while click and
                // show are only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // A download listener is attached only for download-type ads, and its callbacks
                // only set a flag on the first active update.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean started = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!started) {
                                started = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                // If no ad arrives within the 3000 ms limit, the app goes straight on.
                startMainActivity();
            }
        }, 3000);
    }

    /**
     * Fallback config lookup under a fixed key, used when getConfigKey() is "1" or no splash code
     * id is set. Besides the ad flags, it stores the app name and five more map values through
     * AdConfig setters.
     */
    private void fetchDefaultConfig() {
        r request = r.q("api/queryConfigByKey");
        request.g("key", "com.zallera.znine");

        request.b(AdConfigModel.class).g(h_2.c(this)).c(new h.a.a.g.a<AdConfigModel>() {
            @Override
            public void d(AdConfigModel model) {
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> map = model.getObj();
                    if (map != null) {
                        //保存应用信息
                        AdConfig.setAppName(map.get("appName"));
                        AdConfig.setHuawei(map.get("huawei"));
                        AdConfig.setVivo(map.get("vivo"));
                        AdConfig.setXiaomi(map.get("xiaomi"));
                        AdConfig.setOppo(map.get("oppo"));
                        AdConfig.setThree(map.get("three"));

                        String channel = getString(R.string.channel);
                        // Unlike fetchAdConfig, there is no status-"0" shortcut. Either the
                        // closeAd rule for the two named channels decides, or the channel entry
                        // being "1.1" does.
                        if (model.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                            AdConfig.adClosed = model.getCloseAd() == 1;
                        } else {
                            AdConfig.adClosed = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                        }
                        AdConfig.vacation = model.getVacation();
                        if ("0".equals(map.get("status"))) {
                            AdConfig.vacation = 0;
                        }
                        //特殊配置
                        String meizu = map.get("meizu");
                        if ("1".equals(meizu)) {
                            AdConfig.vacation = 1;
                        } else if ("2".equals(meizu)) {
                            AdConfig.vacation = 2;
                        }
                        // Same minutes-to-milliseconds conversion as in fetchAdConfig: "2" gives
                        // 120000, and bad text keeps the old value.
                        String adIntervalMinutes = map.get("baidu");
                        if (!TextUtils.isEmpty(adIntervalMinutes)) {
                            try {
                                AdBaseActivity.adIntervalMillis = Integer.parseInt(adIntervalMinutes) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AdConfig.adClosed = model.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adClosed = model.getCloseAd() == 1;
                }
                scheduleAdLoad();
            }

            @Override
            public void onError(Throwable throwable) {
                // Same three-attempt limit as fetchAdConfig, on the same counter.
                if (retryCount > 2) {
                    scheduleAdLoad();
                } else {
                    //重试
                    retryCount++;
                    fetchDefaultConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void scheduleAdLoad() {
        // An empty splash code id leaves nothing to request, so ads are marked closed and
        // initAdSdk goes straight to MainActivity.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }

        // A Handler on the main looper; the 500 ms delay runs initAdSdk on the UI thread, unless
        // the splash was left in the meantime.
        new Handler().postDelayed(()->{
            if (!isFinishing() && !isDestroyed()) {
                initAdSdk();
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // When the task is only brought to the front, this extra launcher instance finishes at
        // once instead of running the splash again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // On each fresh launch, the last show time is reset to 0 and the cold-start flag to true.
        AdBaseActivity.lastAdShowTime = 0;
        AdBaseActivity.coldStart = true;

        // Key "1" or an empty splash code id selects the fixed-key fallback; otherwise the
        // configured key is used.
        if ("1".equals(AdConfig.getConfigKey()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            fetchDefaultConfig();
        } else {
            fetchAdConfig();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every exit, including the one to MainActivity, happens with
        // no transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // setup comes before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the splash ad view from the container when the screen is destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
