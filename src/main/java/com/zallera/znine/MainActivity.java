package com.zallera.znine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.zallera.znine.activty.CameraActivity;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.ad.AdConfig;
import com.zallera.znine.ad.AdPermissionHelper;
import com.zallera.znine.ad.BannerAdManager;
import com.zallera.znine.base.BaseFragment;
import com.zallera.znine.fragment.HomeFrament;
import com.zallera.znine.fragment.SettingFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import lib.ui.util.screen.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AdBaseActivity {
    /**
     * 待打开相机标识[1:打开相机; -1:无]
     */
    private int pendingCameraOpen = -1;

    @BindView
    QMUIAlphaImageButton camera;
    @BindView
    QMUIViewPager viewPager;
    @BindView
    QMUITabSegment tabSegment;
    @BindView
    FrameLayout bannerView;

    private ArrayList<BaseFragment> fragments;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out); // 开启淡入淡出动画效果
        initTabs();
        initViewPager();
        initAds();
        camera.setOnClickListener(this::onCameraClick);
    }
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted to the camera view so the activity is started on the UI thread after the ad close
        // callback has finished, and not from inside it.
        camera.post(new Runnable() {
            @Override
            public void run() {
                if(pendingCameraOpen==1){
                    startActivity(new Intent(activity, CameraActivity.class));
                }
                // Reset on every close, even when no camera was pending, so a later ad close that
                // was not started by the camera button opens nothing.
                pendingCameraOpen = -1;
            }
        });
    }

    /**
     * The camera is not opened here; it opens only from onAdClosed, so the camera flow depends on
     * showAd eventually calling onAdClosed.
     */
    private void onCameraClick(View v) {
        pendingCameraOpen = 1;
        showAd();
    }

    private void initTabs() {
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder tabBuilder = tabSegment.H();
        tabBuilder.j(null, Typeface.DEFAULT_BOLD);
        tabBuilder.g(1f);
        tabBuilder.i(DisplayUtil.dpToPx(this, 14), DisplayUtil.dpToPx(this, 14));
        // Shared settings are set once on the builder; each tab below then changes only its icons
        // and title before a(this) builds it.
        tabBuilder.b(false);

        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.h("首页");
        tabBuilder.b(false);
        tabBuilder.k(false);
        com.qmuiteam.qmui.widget.tab.QMUITab firstTab = tabBuilder.a(this);

        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        tabBuilder.h("我的");
        tabBuilder.b(false);
        tabBuilder.k(false);
        com.qmuiteam.qmui.widget.tab.QMUITab secondTab = tabBuilder.a(this);

        tabSegment.q(firstTab);
        tabSegment.q(secondTab);

        // Called after both tabs are added, so the segment shows them.
        tabSegment.B();
    }
    /**
     * Fragment order must match tab order: index 0 is the home tab and index 1 is the settings
     * tab.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        // note Add Fragments to your ViewPagerAdapter
        fragments.add(new HomeFrament());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Swiping is turned off, so pages change only through the tab segment bound below.
        viewPager.setSwipeable(false);
        tabSegment.N(viewPager, false);
    }
    /**
     * 管理viewPager里面所有的fragment
     */
    private class MainFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public MainFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }
    }

    /**初始化广告***/
    private void initAds() {
        // With ads disabled, no permission request is made and no banner is shown.
        if(AdConfig.adDisabled)return;
        AdPermissionHelper.get().requestPermissionIfNecessary(this);
        BannerAdManager bannerManager = BannerAdManager.getInstance();
        bannerManager.setActivity(this);
        // Auto show is turned off, and the banners are placed in both containers explicitly by
        // showBanners.
        bannerManager.setAutoShow(false);
        showBanners(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }
}
