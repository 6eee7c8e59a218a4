/*
 * Feedback form that accepts text only when it is not blank. The submit button is wired through
 * @OnClick, so the binding class calls onViewClick. Blank input gets a toast and the screen stays
 * open; any other input gets a thank-you toast and the activity finishes.
 */
package com.zallera.znine.activty;

import android.view.View;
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
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("问题反馈");
        // addLeftBackImageButton() on the top bar returns the back button view that this screen wires to finish().
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Banners go into two containers; the second is found by id because only bannerView is
        // bound.
        showBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View v){
        if(v.getId()==R.id.btnSubmit){
            // Because of trim, input of only spaces or line breaks counts as empty and keeps the
            // screen open.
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
