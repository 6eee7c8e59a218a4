/*
 * Loads each MediaModel's path with Glide into the img view of an item_wdsp row, with quesheng
 * shown while loading. The list starts empty because the constructor passes only the layout.
 */
package com.zallera.znine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.MediaModel;

/**
 * 多媒体列表适配器
 *
 */
public class MediaAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediaAdapter() {
        super(R.layout.item_wdsp);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        //加载图片
        com.bumptech.glide.Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.quesheng)
                .into((ImageView) helper.getView(R.id.img));

    }


}
