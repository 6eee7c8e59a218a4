/*
 * Works like the item_filter adapter but inflates item_filterc instead. Each g.e.a.h.b.c.b item
 * gets an image resource id for iv_item and a text for tv_item from two static helper calls.
 */
package com.zallera.znine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;

import java.util.List;

public class FilterCAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<g.e.a.h.b.c.b, BaseViewHolder> {

    public FilterCAdapter(List<g.e.a.h.b.c.b> data) {
        super(R.layout.item_filterc, data);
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
