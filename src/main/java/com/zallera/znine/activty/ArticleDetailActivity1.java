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
    @BindView
    QMUITopBarLayout topbar;
    @BindView
    ImageView img;
    @BindView
    TextView content;
    @BindView
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab2_ui;
    }

    @Override
    protected void initView() {
        // The "model" extra must be an ArticleModel1; its url field is shown as the body text and
        // is not loaded as a link.
        ArticleModel1 articleModel = (ArticleModel1) getIntent().getSerializableExtra("model");
        topbar.x(articleModel.name);
        content.setText(articleModel.url);
        Glide.with(this).load(articleModel.img).into(img);
        topbar.t(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        showBanner(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

}
