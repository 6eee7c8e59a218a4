/*
 * Binds each g.e.a.h.b.c.b item into an item_filter row, taking the image resource id for iv_item
 * and the text for tv_item from two static helper calls on that item.
 */
package com.zallera.znine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;

import java.util.List;

public class FilterAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<g.e.a.h.b.c.b, BaseViewHolder> {

    public FilterAdapter(List<g.e.a.h.b.c.b> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, g.e.a.h.b.c.b item) {
        //设置预览图
        helper.setImageResource(R.id.iv_item, g.e.a.g.b.b.b(item));
        //设置滤镜名称
        TextView tvName = helper.getView(R.id.tv_item);
        tvName.setText(g.e.a.g.b.b.a(item));
    }
}
