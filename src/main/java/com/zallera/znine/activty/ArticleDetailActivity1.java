/*
 * Detail screen for an ArticleModel1 passed under the "model" intent extra. Its name becomes the
 * top bar title, its url field's text fills the content view, and Glide loads its img into the
 * image view. A back button finishes the activity, and a banner ad is shown in bannerView.
 */
package com.zallera.znine.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zallera.znine.R;
import com.zallera.znine.ad.AdBaseActivity;
import com.zallera.znine.entity.ArticleModel1;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 *   文章详情界面
 */
public class ArticleDetailActivity1 extends AdBaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab2_ui;
    }

    @Override
    protected void initViews() {
        ArticleModel1 articleModel = (ArticleModel1) getIntent().getSerializableExtra("model");
        topbar.setTitle(articleModel.name);
        // The url field is shown as plain body text; nothing is opened or fetched from it.
        content.setText(articleModel.url);
        Glide.with(this).load(articleModel.img).into(img);
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        showBanner(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

}
