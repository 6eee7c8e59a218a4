/*
 * Gives activities a fixed startup order and shared tip dialogs. onCreate sets the status-bar mode
 * from isLightStatusBar, plays the enter animation and calls beforeSetContentView. It then
 * inflates getLayoutId, binds views with ButterKnife and finally calls initViews, so subclasses
 * can use bound views there. A loading dialog and a timed tip dialog are kept in two fields and
 * released in onDestroy, which also unregisters the activity from the default EventBus when it is
 * registered.
 */
package com.zallera.znine.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zallera.znine.R;
import com.qmuiteam.qmui.arch.b;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseActivity extends b {

    /**
     * Set to this activity in onCreate before any subclass hook runs.
     */
    protected Context context;

    protected BaseActivity activity;

    private QMUITipDialog dialog;

    private QMUITipDialog tipDialog;

    protected boolean isLightStatusBar() {
        return false;
    }


    protected abstract int getLayoutId();

    protected abstract void initViews();
    /**
     * 在setContentView(@LayoutRes)之前执行的操作
     */
    protected void beforeSetContentView() {

    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示提示信息
     *
     * 默认以1000毫秒后自动消失
     *
     */
    protected void showFailTip(View view, String str) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(str);
        tipDialog = builder.create();
        tipDialog.show();
        // The dismiss runs on the given view after 1000 ms and closes whichever tip tipDialog
        // holds by then, which may be a newer one.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 显示加载中提示信息
     */
    protected void showLoading(String str) {
        // The earlier loading dialog is dropped from the field without being dismissed, so
        // dismissDialog can close only the latest one.
        dialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(str);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示提示信息
     *
     * 默认以1000毫秒后自动消失
     *
     */
    protected void showInfoTip(View view, String str) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(str);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 从系统设置页返回（requestCode 1025）时的回调
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation runs after finishing and pairs with the push-in animation set in
        // onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 triggers the hook, and every other result goes only to the
        // superclass.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = BaseActivity.this;
        activity = BaseActivity.this;
        // The enter animation is set before the layout is inflated, right after super.onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContentView();
        setContentView(getLayoutId());
        ButterKnife.bind(activity);
        initViews();
    }



    @Override
    protected void onDestroy() {
        // Subclasses that register with EventBus rely on this for cleanup, and the check skips any
        // that never registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);// 注销EventBus
        }
        super.onDestroy();
        // Both dialogs are cancelled and nulled so the activity no longer holds them after
        // destruction.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
