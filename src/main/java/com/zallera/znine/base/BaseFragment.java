/*
 * Base for fragments built on QMUIFragment's overridden methods N and Y. N inflates getLayoutId,
 * binds it with ButterKnife and calls initViews on every view creation, while Y calls initData
 * only the first time, guarded by needInit. Tip and loading dialogs work as in the activity base.
 * They are released in onDestroy, together with any EventBus registration.
 */
package com.zallera.znine.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Stays true until the first Y call, so initData runs once per fragment instance even when the
     * view is rebuilt and initViews runs again.
     */
    private boolean needInit = true;

    private QMUITipDialog dialog;

    private QMUITipDialog tipDialog;

    protected FragmentActivity activity;

    @Override
    protected View N() {
        activity = getActivity();
        getContext();
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against a container.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    protected abstract int getLayoutId();

    @Override
    protected void Y(View view) {
        super.Y(view);
        // Runs after the superclass handling of the same view.
        if (needInit) {
            initData();
            needInit = false;
        }
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    /**
     * 显示提示信息
     *
     * 默认以1000毫秒后自动消失
     *
     */
    protected void showFailTip(View view, String str) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(str);
        tipDialog = builder.create();
        tipDialog.show();
        // The dismiss runs on the given view after 1000 ms and closes whichever tip tipDialog
        // holds then, since each call replaces that field.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 显示加载中提示信息
     */
    protected void showLoading(String str) {
        // The earlier loading dialog is dropped without being dismissed, so dismissDialog reaches
        // only the latest one.
        dialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 reaches onSystemPermissionBack.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    /**
     * 从系统设置页返回（requestCode 1025）时的回调
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onDestroy() {
        // Subclasses that register with EventBus rely on this cleanup, and the check skips any
        // that never registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);// 注销EventBus
        }
        super.onDestroy();
        // Both dialogs are cancelled and nulled so the fragment no longer references them after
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
