/*
 * About screen: it sets the top bar title, adds a back button that finishes the activity, and puts
 * a fixed version string in the version text view.
 */
package com.zallera.znine.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zallera.znine.R;
import com.zallera.znine.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;
    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        // The version is a literal string, not read from the package, so it changes only when this
        // line is edited.
        version.setText("V1.1");
    }

    private void onBackClick(View v) {
        finish();
    }

}
