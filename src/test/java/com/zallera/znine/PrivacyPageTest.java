/*
 * Robolectric tests that open PrivacyActivity with each "type" extra and check three things: the
 * top bar title, the asset page loaded into the WebView, and the JavaScript run once that page
 * finishes loading. Each test passes one type with its expected title and asset name to
 * assertPage. assertPage launches the activity through TestSupport and reads the WebView's shadow
 * for the last loaded URL and the last evaluated script.
 */
package com.zallera.znine;

import android.content.Intent;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zallera.znine.activty.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PrivacyActivity: each type shows its title and its bundled page, then fills in the app name. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {

    private static void assertPage(int type, String title, String page) throws Exception {
        PrivacyActivity activity = TestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type));

        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals(title, topBar.getTitleView().getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("file:///android_asset/" + page, web.getLastLoadedUrl());
        // Opening and closing the asset throws if no file of that name is bundled, so the test
        // checks the asset itself and not only the URL string.
        activity.getAssets().open(page).close();

        // The page finishes loading: the app fills in its name.
        webView.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        // The client that the activity set on the WebView must answer the finished page by passing
        // the app name as a quoted JavaScript string; e.g. a name X gives textModify('X').
        assertEquals("textModify('" + activity.getString(R.string.app_name) + "')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void type0IsThePrivacyPolicy() throws Exception {
        assertPage(0, "隐私政策", "privacy_policy.html");
    }

    @Test
    public void type1IsTheUserAgreement() throws Exception {
        assertPage(1, "用户协议", "user_agreement.html");
    }

    @Test
    public void type2IsThePurchaseNotice() throws Exception {
        assertPage(2, "购买须知", "vip.html");
    }
}
