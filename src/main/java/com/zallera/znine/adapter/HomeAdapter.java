package com.zallera.znine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.zallera.znine.entity.Scmodel;

/**
 * Loads each item's image from its URL or path, and shows the ic_empty image while it loads.
 */
public class HomeAdapter extends g.a.a.a.a.a<Scmodel, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void j(BaseViewHolder helper, Scmodel item) {
        com.bumptech.glide.i_2 requestBuilder = (com.bumptech.glide.i_2) com.bumptech.glide.b.t(getContext()).s(item.getImg())
                .Q(R.mipmap.ic_empty);
        requestBuilder.p0((ImageView) helper.getView(R.id.iv));
    }
}
