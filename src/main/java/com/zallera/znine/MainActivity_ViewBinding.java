/*
 * Fills MainActivity's four @BindView fields by looking up each id in the given root view. If a
 * view is missing or has another type, Utils.findRequiredViewAsType throws, using the quoted field
 * description in its message. unbind clears none of the fields.
 */
package com.zallera.znine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
