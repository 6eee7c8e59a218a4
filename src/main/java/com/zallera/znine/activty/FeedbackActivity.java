package com.zallera.znine.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallera.znine.R;
import com.zallera.znine.ad.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 *  意见反馈
 */
public class FeedbackActivity extends AdBaseActivity {
    @BindView
    QMUITopBarLayout topbar;
    @BindView
    EditText etContent;
    @BindView
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topbar.x("问题反馈");
        // r() on the top bar returns the back button view that this screen wires to finish().
        topbar.r().setOnClickListener(this::onBackClick);
        showBanners(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    @OnClick
    public void onViewClick(View v){
        if(v.getId()==R.id.btnSubmit){
            // Input made only of whitespace counts as empty. Non-empty text is thanked and the
            // screen is closed; the text is not sent or stored.
            if(etContent.getText().toString().trim().isEmpty()){
                Toast.makeText(activity,"未输入内容",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(activity,"谢谢您的反馈",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
