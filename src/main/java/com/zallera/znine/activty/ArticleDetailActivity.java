/*
 * Shows an article passed in the intent by downloading its page, keeping only the markup inside
 * elements with class "single-content", and loading that into a web view. Download and parsing run
 * on a new background thread. Results come back to the UI thread through topBar.post, which closes
 * the loading dialog and shows either the page or a failure tip. A banner ad is shown in
 * bannerView.
 */
package com.zallera.znine.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zallera.znine.R;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.entity.ArticleModel;
import com.zallera.znine.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdBaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // The caller must put an ArticleModel under the "model" extra; otherwise articleModel is
        // null and reading url fails.
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(articleModel.url);
        showBanner(bannerView);
    }
    private void loadArticle(String url) {
        showLoading("加载中...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // A blocking network fetch, so it runs on this background thread. Network and
                    // HTTP failures surface as IOException, handled below.
                    Document document = Jsoup.connect(url).get();
                    Elements single_body = document.getElementsByClass("single-content");
                    Elements imgs = document.getElementsByTag("img");
                    // Edits are applied to the whole document, but only the single-content markup
                    // is kept later. Each image loses its inline style and gets width 100% and
                    // height auto so it fits the view width.
                    for (Element img : imgs) {
                        img.removeAttr("style");
                        img.attr("width", "100%").attr("height", "auto");
                    }
                    Elements links = document.getElementsByTag("a");
                    // Removing href leaves the link text in place but makes tapping it do nothing.
                    for (Element link : links) {
                        link.removeAttr("href");
                    }
                    Elements tip = document.getElementsByClass("reply-read");
                    if(tip!=null){
                        tip.remove();
                    }
                    // Joins the inner HTML of every matched element; with no match, the page
                    // loaded is empty.
                    String html = single_body.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            // With a null base URL, relative image or link paths in the markup
                            // have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    // Views may only be touched on the main thread, so the failure tip is posted
                    // just like the success path.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            showFailTip(topBar,"加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
