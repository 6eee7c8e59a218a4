/*
 * Binds the splash_container FrameLayout into LauncherActivity.mSplashContainer.
 * findRequiredViewAsType throws if the view is missing or of another type, and unbind leaves the
 * field set.
 */
package com.zallera.znine.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallera.znine.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
