/*
 * First screen of the launch sequence. It shows the privacy dialog on first launch and, once the
 * dialog is accepted or when none is needed, opens LauncherActivity and finishes. Declining closes
 * this screen without going on.
 */
package com.zallera.znine.activty;

import android.content.Intent;

import com.zallera.znine.R;
import com.zallera.znine.base.BaseActivity;
import com.zallera.znine.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        //隐私政策弹框
        boolean isFirst = PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                // 用户同意隐私政策，继续启动流程
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                // 用户不同意隐私政策，关闭页面
                finish();
            }
        });
        // A false result means no dialog was shown, so the launch goes on here instead of in
        // onAgree.
        if (!isFirst) {
            // 未弹出隐私弹框时直接继续启动流程
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
