/*
 * Home screen with two tabs, each backed by a fragment in a pager that cannot be swiped, plus a
 * camera button and banner ads. A camera click does not open the camera at once. It records a
 * pending request and shows an ad, and onAdClosed opens CameraActivity only if that request is
 * set, then clears it. Tabs and fragments are added in the same order, so tab index and page index
 * match.
 */
package com.zallera.znine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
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

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AdBaseActivity {
    /**
     * 待打开相机标识[1:打开相机; -1:无]
     */
    private int pendingCameraOpen = -1;

    @BindView(R.id.camera)
    QMUIAlphaImageButton camera;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The order of this list is the page order: index 0 is HomeFrament and index 1 is
     * SettingFragment, matching the tabs added in initTabs.
     */
    private ArrayList<BaseFragment> fragments;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out); // 开启淡入淡出动画效果
        initTabs();
        initViewPager();
        initAds();
        camera.setOnClickListener(this::onCameraClick);
    }
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting to the button's queue runs the check in a later message on the UI thread, not
        // inside the ad-close callback itself.
        camera.post(new Runnable() {
            @Override
            public void run() {
                if(pendingCameraOpen==1){
                    startActivity(new Intent(activity, CameraActivity.class));
                }
                // The flag is cleared whether or not the camera opened, so each click opens the
                // camera at most once.
                pendingCameraOpen = -1;
            }
        });
    }

    private void onCameraClick(View v) {
        pendingCameraOpen = 1;
        // The camera is opened from onAdClosed, not here. The flag tells that callback that this
        // close follows a click.
        showAd();
    }

    private void initTabs() {
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // A scale of 1 keeps the selected icon the same size as the normal one.
        tabBuilder.setSelectedIconScale(1f);
        // The normal and selected text sizes are both 14dp converted to pixels, so the title does
        // not change size when its tab is selected.
        tabBuilder.setTextSize(QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 14));
        // Shared settings are set once on the builder; each tab below then changes only its icons
        // and title before build(this) builds it.
        tabBuilder.setDynamicChangeIconColor(false);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab firstTab = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab secondTab = tabBuilder.build(this);

        // Add order sets the tab index: firstTab is 0 and secondTab is 1, lining up with the
        // fragment list built in initViewPager.
        tabSegment.addTab(firstTab);
        tabSegment.addTab(secondTab);

        // Lays out the segment again with the tabs just added.
        tabSegment.notifyDataChanged();
    }
    private void initViewPager() {
        fragments = new ArrayList<>();
        // note Add Fragments to your ViewPagerAdapter
        fragments.add(new HomeFrament());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only when a tab is tapped.
        viewPager.setSwipeable(false);
        // Passing false means titles are not taken from the adapter, which defines none, so the
        // tabs built in initTabs stay in place.
        tabSegment.setupWithViewPager(viewPager, false);
    }
    /**
     * 管理viewPager里面所有的fragment
     */
    private class MainFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the list passed in, which getCount and getItem both read. The fragments are
         * therefore created up front and returned by position, not created inside getItem.
         */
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**初始化广告***/
    private void initAds() {
        // When ads are switched off in AdConfig, neither the permission request nor any banner
        // happens.
        if(AdConfig.adClosed)return;
        AdPermissionHelper.get().requestPermissionIfNecessary(this);
        BannerAdManager bannerManager = BannerAdManager.getInstance();
        bannerManager.setActivity(this);
        // Auto show is turned off, and the banners are placed in both containers explicitly by
        // showBanner.
        bannerManager.setAutoShow(false);
        // The banner goes into two containers. The second is found by id because no field is bound
        // to it.
        showBanner(bannerView, findViewById(R.id.bannerView2));
    }
}
