/*
 * Loads each Scmodel's getImg() with Glide into the iv view of an item_sc row, showing ic_empty
 * until it finishes. The constructor passes only the layout, so data must be supplied later.
 */
package com.zallera.znine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.Scmodel;

public class SceneAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Scmodel, BaseViewHolder> {

    public SceneAdapter() {
        super(R.layout.item_sc);
    }

    @Override
    protected void convert(BaseViewHolder helper, Scmodel item) {
        com.bumptech.glide.Glide.with(getContext()).load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
