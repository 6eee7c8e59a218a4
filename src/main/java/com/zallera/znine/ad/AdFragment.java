package com.zallera.znine.ad;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zallera.znine.base.BaseFragment;

/**
 * Fragment base with ads: a full-screen ad before a pending action, and initView() once the
 * fragment's view exists.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Runs each time the view is created; the view is available through requireView().
     */
    protected abstract void initView();

    @Override
    protected void Y(View view) {
        super.Y(view);
        initView();
    }

    /**
     * Shows a full-screen ad when one is due (same rules as AdBaseActivity.showAd), then calls
     * handlePendingAction().
     */
    protected void runPendingAction() {
        // A fragment without a host shows no ad and runs no pending action.
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        AdBaseActivity.showFullScreenAd(host, () -> {
            // The ad can close after the view is destroyed, so the pending action runs only while
            // a view exists.
            if (getView() != null) {
                handlePendingAction();
            }
        });
    }

    /**
     * Does nothing unless overridden.
     */
    protected void handlePendingAction() {
    }

    protected void dismissLoading() {
        dismissDialog();
    }

    protected void showTipOn(View view, String text) {
        showInfoTip(view, text);
    }
}
