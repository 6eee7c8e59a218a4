package com.zallera.znine;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zallera.znine.activty.ArticleDetailActivity;
import com.zallera.znine.activty.ArticleDetailActivity1;
import com.zallera.znine.entity.ArticleModel;
import com.zallera.znine.entity.ArticleModel1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The two article screens: the web article cut to its body, and the picture article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Around the single-content body, the page has a nav block and a footer that must be dropped.
     * Inside the body it has an img with an inline style, an absolute link and a reply-read block,
     * and onlyTheArticleBodyIsShown expects each of them to be rewritten or removed.
     */
    private static final String PAGE = "<html><body><div class='nav'>站点导航</div>"
            + "<div class='single-content'><p>春天的第一张照片</p>"
            + "<img src='/a.png' style='width:30px'><a href='http://127.0.0.1/next'>下一篇</a>"
            + "<div class='reply-read'>回复后可见</div></div>"
            + "<div class='footer'>版权所有</div></body></html>";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and server.url(...) builds addresses with it,
        // so no test hard-codes a port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the Glide singleton so each test starts with a fresh instance.
        Glide.tearDown();
        server.shutdown();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Serializable model) {
        // Both article screens receive their model under the "model" extra.
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("model", model));
    }

    @Test
    public void onlyTheArticleBodyIsShown() {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(PAGE));
        ArticleDetailActivity activity = open(ArticleDetailActivity.class,
                new ArticleModel("春天", "", server.url("/post/1.html").toString()));
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));

        // The HTML arrives some time after launch, so the test polls for the loadDataWithBaseURL
        // call instead of asserting at once.
        TestSupport.waitUntil("the article is loaded", () -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("春天的第一张照片"));
        assertFalse(html, html.contains("站点导航") || html.contains("版权所有"));
        // Together with the next three checks: the img's inline style is replaced by width="100%",
        // the link keeps its text but loses its href, and the reply-read block is removed along
        // with its text.
        assertTrue(html, html.contains("width=\"100%\""));
        assertFalse(html, html.contains("style"));
        assertTrue(html, html.contains("下一篇"));
        assertFalse(html, html.contains("href"));
        assertFalse(html, html.contains("回复后可见"));
        // The screen shows a dialog during the load and has closed it once the HTML is handed
        // over.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedLoadShowsTheTip() {
        server.enqueue(new MockResponse().setResponseCode(500));
        ArticleDetailActivity activity = open(ArticleDetailActivity.class,
                new ArticleModel("春天", "", server.url("/post/1.html").toString()));

        TestSupport.waitUntil("the failure tip shows", () -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            // The tip is found by its text anywhere under the dialog's decor view.
            return tip.isShowing() && ScreenViews.withText(tip.getWindow().getDecorView(), "加载失败，请重试！") != null;
        });
        // After a failed load, no HTML reaches the WebView.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void pictureArticleShowsTitleTextAndImage() throws Exception {
        // Flag 0 is Base64.DEFAULT.
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));
        ArticleModel1 model = new ArticleModel1();
        model.name = "花海";
        // In ArticleModel1, the url field holds the body text that R.id.content shows.
        model.url = "四月的花海适合拍照。";
        model.img = server.url("/img/1.png").toString();
        ArticleDetailActivity1 activity = open(ArticleDetailActivity1.class, model);

        assertEquals("花海", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals("四月的花海适合拍照。", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        // takeRequest waits up to 10 seconds and returns null on timeout, which the assertNotNull
        // then reports.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the image was requested", request);
        assertEquals("/img/1.png", request.getPath());
        ImageView img = activity.findViewById(R.id.img);
        // The request arriving does not mean the image is set, so the test also waits for a
        // drawable.
        TestSupport.waitUntil("the image is shown", () -> img.getDrawable() != null);
    }
}
