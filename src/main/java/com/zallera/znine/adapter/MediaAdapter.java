package com.zallera.znine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.MediaModel;

/**
 * 多媒体列表适配器
 *
 */
public class MediaAdapter extends g.a.a.a.a.a<MediaModel, BaseViewHolder> {

    /**
     * List of media thumbnails loaded from the file path, with the quesheng image shown while
     * loading.
     */
    public MediaAdapter() {
        super(R.layout.item_wdsp);
    }

    @Override
    protected void j(BaseViewHolder helper, MediaModel item) {
        //加载图片
        com.bumptech.glide.i_2 requestBuilder = (com.bumptech.glide.i_2) com.bumptech.glide.b.t(getContext())
                .s(item.getPath())
                .Q(R.mipmap.quesheng);
        requestBuilder.p0((ImageView) helper.getView(R.id.img));

    }


}
