/*
 * Shows one row per colour integer and tints riv_item2 with that value. The riv_item1 marker is
 * shown only on the row at the single-select position, which starts at the first row.
 */
package com.zallera.znine.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zallera.znine.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class GraffitiColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter(List<Integer> data) {
        super(R.layout.item_graffiti_color, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The row index comes from looking the item up in the data, so rows with equal colour
        // values resolve to the first match's index.
        helper.setGone(R.id.riv_item1, getItemPosition(item) != selectedPosition);
        //圆角矩形图片
        QMUIRadiusImageView imageView = helper.getView(R.id.riv_item2);
        imageView.setColorFilter(item.intValue());
    }
}
