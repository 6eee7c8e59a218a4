/*
 * Launches MainActivity before each test, after resetting the ad switches, and checks its tab
 * layout and where its buttons lead. tap clicks a view by id and returns the Intent of the
 * activity that the click started. Each assertion reads the target class and extras from that
 * Intent. The setting entries are reachable only after the second tab is selected and the pager
 * has had time to settle.
 */
package com.zallera.znine;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zallera.znine.activty.AboutActivity;
import com.zallera.znine.activty.CameraActivity;
import com.zallera.znine.activty.FeedbackActivity;
import com.zallera.znine.activty.PrivacyActivity;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.ad.AdConfig;
import com.zallera.znine.fragment.HomeFrament;
import com.zallera.znine.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** MainActivity: its two tabs, the camera button, and the entries of the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // The static ad switches are reset so values from earlier tests do not carry over into
        // this launch.
        AdConfig.adClosed = false;
        AdBaseActivity.adIntervalMillis = 0;
        AdBaseActivity.lastAdShowTime = 0;
        main = TestSupport.launch(MainActivity.class);
    }

    /** Taps the view and returns the screen it opened. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // nextStarted returns the next started Intent, so each tap is expected to start exactly
        // one activity.
        return TestSupport.nextStarted(main);
    }

    @Test
    public void twoTabsHoldHomeAndSettings() {
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("我的", tabs.getTab(1).getText().toString());
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // The cast holds only while the pager uses a FragmentPagerAdapter. getItem is called
        // directly to check each page's fragment type.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFrament);
        assertTrue(adapter.getItem(1) instanceof SettingFragment);

        tabs.selectTab(1);
        // Lets the tab switch and the pager scroll finish before the current item is read.
        TestSupport.idle(500);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cameraButtonOpensTheCamera() {
        assertEquals(CameraActivity.class.getName(), tap(R.id.camera).getComponent().getClassName());
    }

    @Test
    public void settingEntriesOpenTheirScreens() {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        // The settings fragment's views are found through the activity only after its page is
        // shown.
        TestSupport.idle(500);

        assertEquals(AboutActivity.class.getName(), tap(R.id.tv_about).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(R.id.tv_feedback).getComponent().getClassName());
        Intent agreement = tap(R.id.tv_agreement);
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement and privacy entries both open PrivacyActivity and differ only in the type
        // extra: 1 for the agreement and 0 for privacy. A value of -1 means the extra is missing.
        assertEquals(1, agreement.getIntExtra("type", -1));
        Intent privacy = tap(R.id.tv_privacy);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
    }
}
