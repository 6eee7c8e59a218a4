/*
 * Fills ArticleDetailActivity1's top bar, image, content and banner fields by looking up each id
 * in the root view and checking its type. Any of the four views missing or of another type makes
 * the lookup throw with the quoted field name. The banner is typed only as ViewGroup, so any
 * container layout fits.
 */
package com.zallera.znine.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallera.znine.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity1_ViewBinding implements Unbinder {
  public ArticleDetailActivity1_ViewBinding(ArticleDetailActivity1 target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
