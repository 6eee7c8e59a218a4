package com.zallera.znine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.Scmodel;

/**
 * Scene thumbnails, with ic_empty shown while each one loads.
 */
public class SceneAdapter extends g.a.a.a.a.a<Scmodel, BaseViewHolder> {

    public SceneAdapter() {
        super(R.layout.item_sc);
    }

    @Override
    protected void j(BaseViewHolder helper, Scmodel item) {
        com.bumptech.glide.i_2 requestBuilder = (com.bumptech.glide.i_2) com.bumptech.glide.b.t(getContext()).s(item.getImg())
                .Q(R.mipmap.ic_empty);
        requestBuilder.p0((ImageView) helper.getView(R.id.iv));
    }
}
