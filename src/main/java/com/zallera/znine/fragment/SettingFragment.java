/*
 * Wires four rows of the settings layout to their screens: two open activities by class, and two
 * open PrivacyActivity, with 1 for the agreement row and 0 for the privacy row.
 */
package com.zallera.znine.fragment;

import android.content.Intent;
import android.view.View;

import com.zallera.znine.R;
import com.zallera.znine.activty.AboutActivity;
import com.zallera.znine.activty.FeedbackActivity;
import com.zallera.znine.activty.PrivacyActivity;
import com.zallera.znine.base.BaseFragment;

/**
 * The "我的" tab: about, feedback, user agreement and privacy policy.
 */
public class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void Y(View view) {
        // The parent's Y runs before the listeners are set. Each id looked up here must exist in
        // fragment_setting, or setOnClickListener is called on null and throws.
        super.Y(view);
        view.findViewById(R.id.tv_about).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AboutActivity.class)));
        view.findViewById(R.id.tv_feedback).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), FeedbackActivity.class)));
        view.findViewById(R.id.tv_agreement).setOnClickListener(v ->
                PrivacyActivity.start(requireContext(), 1));
        view.findViewById(R.id.tv_privacy).setOnClickListener(v ->
                PrivacyActivity.start(requireContext(), 0));
    }
}
